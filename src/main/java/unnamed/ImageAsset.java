/*
 * Names each image file the game loads and how many frames it holds, as a fixed set of static
 * constants. ImageLoader turns an asset into an Image or Sprite through toString, and the
 * frame-size methods load the image to split its strip into equal frames.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageAsset {
    public final static ImageAsset arrowDown = new ImageAsset("arrowDown.png", 2);
    public final static ImageAsset arrowLeft = new ImageAsset("arrowLeft.png", 2);
    public static final ImageAsset arrowRight = new ImageAsset("arrowRight.png", 2);
    public final static ImageAsset arrowUp = new ImageAsset("arrowUp.png", 2);
    public static final ImageAsset forestBackground = new ImageAsset("forestBackground.png");

    static {
        new ImageAsset("swampBackground.png");
    }
    
    public final static ImageAsset icon = new ImageAsset("icon.png");
    public static final ImageAsset menuIcon = new ImageAsset("menuIcon.png");
    public static final ImageAsset bag = new ImageAsset("bag.png");
    public static final ImageAsset coins = new ImageAsset("coins.png");
    public static final ImageAsset fish = new ImageAsset("fish.png");
    public static final ImageAsset spaceship = new ImageAsset("spaceship.png", 5);
    public static final ImageAsset logo = new ImageAsset("logo.png");
    public static final ImageAsset etFighter = new ImageAsset("etFighter.png", 10);
    public static final ImageAsset mushroom = new ImageAsset("mushroom.png", 10);
    
    private final String fileName;
    /**
     * Zero for single-image assets; only values above 1 count as animated.
     */
    private int frameCount;

    private ImageAsset(String fileName) {
        this.fileName = fileName;
        this.frameCount = 0;
    }

    private ImageAsset(String fileName, int frameCount) {
        this.fileName = fileName;
        this.frameCount = frameCount;
    }

    public final boolean isAnimated() {
        return (this.frameCount > 1) ? true : false;
    }

    /**
     * Splits the height only for a vertical strip: a 2-frame image 16 wide and 32 high gives 16.
     * Returns -1 if loading fails, and loads the image again on every call.
     */
    public final int getFrameHeight() {
        int iconHeight = -1;
        try {
            Image icon = ImageLoader.loadImage(this);
            iconHeight = (this.isAnimated() && icon.getHeight() > icon.getWidth()) ? icon.getHeight() / this.frameCount : icon.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconHeight;
    }

    public final int getFrameWidth() {
        int iconWidth = -1;
        try {
            Image icon = ImageLoader.loadImage(this);
            // A horizontal strip, wider than tall, is split across its width instead.
            iconWidth = (this.isAnimated() && icon.getWidth() > icon.getHeight()) ? icon.getWidth() / this.frameCount : icon.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconWidth;
    }

    /**
     * The file name is also the key ImageLoader caches sprites under.
     */
    public final String toString() {
        return this.fileName;
    }
}
