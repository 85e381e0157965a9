/*
 * Timer task that, while running, moves the sprite one frame forward or back on each timer tick.
 * start switches to forward playback, and setRunning pauses or resumes it.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class SpriteAnimator extends TimerTask {
    
    private Sprite sprite;
    private boolean running = false;
    private boolean forward = true;

    
    
    public SpriteAnimator(MainGameCanvas canvas, Sprite sprite, boolean forward) {
        this.sprite = sprite;
        this.forward = forward;
    }

    public void run() {
        if (!running) { return; }
        
        if (forward) {
            sprite.nextFrame();
        } else {
            sprite.prevFrame();
        }
    }
    
    public void start() {
        forward = true;
        running = true;
    }

    public void setRunning(boolean b) {
        running = b;
    }
    
}
