/*
 * Abstract base for game characters. It holds a sprite and a target sprite, the shared stats, and
 * the world, player-stats and dialog-box singletons, which the constructor fetches once.
 * Subclasses implement update once per frame and use showDialog and isNear.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public abstract class Actor {
    
    // Sprites:
    protected Sprite sprite;
    protected Sprite target;
    // Atributos comuns:
    protected int health;
    protected int level;
    protected byte speed = 1;
    protected byte direction = 1;
    // Referências:
    protected Inventory2 world;
    protected PlayerStats playerStats;
    protected DialogBox dialogBox;
    // Pontos de referência para determinados cálculos:
    protected Point[] points;

    
    
    protected Actor() {
        world = Inventory2.getInstance();
        playerStats = PlayerStats.getInstance();
        dialogBox = DialogBox.getInstance();
    }

    /**
     * Places the dialog near the bottom of the screen with a height of three and a half text
     * lines. With lineHeight 12 the height is 42, and on a 240x320 screen the box sits at x 24 and
     * y 320 - 32 - 42 = 246, with width 240 - 48 = 192.
     */
    protected final void showDialog(String text) {
        final int lineHeight = TextRenderer.getFont(1).getHeight();
        final int boxHeight = (lineHeight * 3) + (lineHeight / 2);
        
        dialogBox.configure(GameConfig.screenWidth / 10,                                                             // margem X
                            GameConfig.screenHeight - (GameConfig.screenHeight / 10) - boxHeight,                    // margem Y
                            GameConfig.screenWidth - ((GameConfig.screenWidth / 10) << 1),                           // substrair 2 vezes margem X
                            boxHeight,                                                                               // altura do diálogo
                            text);
    }

    public abstract void update();

    /**
     * Tests a square region, not a circle: both axis distances between the reference pixels must
     * be within range. For example, dx 50 and dy 50 count as near for range 60. Both sprite and
     * target must be set before calling.
     */
    public final boolean isNear(int range) {
        // Posição sprite:
        final int spriteX = sprite.getRefPixelX();
        final int spriteY = sprite.getRefPixelY();

        // Posição alvo:
        final int targetX = target.getRefPixelX();
        final int targetY = target.getRefPixelY();

        if (Math.abs(spriteX - targetX) <= range
                && Math.abs(spriteY - targetY) <= range) {

            return true;
        } else {
            return false;
        }
    }
    
}
