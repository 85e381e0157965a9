package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * Loops between frames of animated tiles.
 */
final class AnimatedTileTask extends TimerTask {

    private TiledLayer layer;

    private int tileIndex;

    private int[] frames;

    private int frame;

    private boolean running = true, forward = true;

    /**
     * Initialises an 'AnimatedTileTask' object with the specified tiled layer,
     * animated tile and frame sequence. The animation always runs forward;
     * the 'forward' argument is not used.
     */
    public AnimatedTileTask(MainGameCanvas canvas, TiledLayer layer,
            int tileIndex, int[] frames, boolean forward) {
        this.layer = layer;
        this.tileIndex = tileIndex;
        this.frames = frames;

        this.forward = true;
    }

    /**
     * Advances the animation by one frame.
     */
    public final void run() {
        // While paused, the frame index stays where it is, and the timer keeps calling this
        // method.
        if (!this.running) {
            return;
        }

        if (this.forward) {
            // Wraps to 0 after the last frame, so 'frames' must hold at least one entry. With
            // three frames the shown sequence runs 1, 2, 0, 1, and so on.
            if (++this.frame >= this.frames.length) {
                this.frame = 0;
            }
        } else if (--this.frame < 0) {
            this.frame = this.frames.length - 1;
        }

        this.layer.setAnimatedTile(this.tileIndex, this.frames[this.frame]);
    }

    /**
     * Allows this task to execute.
     * @param running The value that informs if this task will be executing or not.
     */
    public final void setRunning(boolean running) { this.running = running; }

    /**
     * Resets the animation back to the first frame; the 'frame' argument is not used.
     */
    static void resetFrame(AnimatedTileTask task, int frame) {
        // Shows frame 0 immediately instead of waiting for the next tick.
        task.frame = 0;
        task.layer.setAnimatedTile(task.tileIndex, task.frames[task.frame]);
    }
}
