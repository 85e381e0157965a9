/*
 * Static image helpers: loading images with a resolution-specific folder tried first, building and
 * caching sprites, scaling images, clearing the screen and centring the logo. Sprites are cached
 * by file name, so every caller of loadSprite for one asset receives the same Sprite object and
 * shares its position and frame.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageLoader {
    private static Hashtable spriteCache = new Hashtable();

    public static void clearScreen(Graphics canvas, int color) {
        canvas.setColor(color);
        canvas.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Leaves the colour black for later drawing.
        canvas.setColor(0, 0, 0);
    }

    public static Image loadImage(ImageAsset asset) throws IOException {
        String imageName = asset.toString();
        Image image = null;
        try {
            // With defaults this reads /images/128x160/arrowUp.png, then falls back to
            // /images/arrowUp.png; a second failure is thrown to the caller.
            image = Image.createImage(GameConfig.pathSeparator + GameConfig.imageFolder + GameConfig.resolutionFolder + "/" + imageName.toString());
        } catch (IOException e) {
            image = Image.createImage(GameConfig.pathSeparator + GameConfig.imageFolder + imageName.toString());
        }
        return image;
    }

    /**
     * Nearest-neighbour scaling through ARGB pixel arrays, keeping alpha. Shrinking a 4-pixel row
     * to 2 samples source columns 0 and 2.
     */
    public static Image scaleImage(Image image, int scaledWidth, int scaledHeight) {
        int srcWidth = image.getWidth();
        int wStride = image.getWidth();
        int srcHeight = image.getHeight();
        int[] srcbuf = new int[wStride * srcHeight];
        image.getRGB(srcbuf, 0, wStride, 0, 0, wStride, srcHeight);
        int[] scrbuf = new int[scaledWidth * scaledHeight];
        for (int dy = 0; dy < scaledHeight; ++dy) {
            int dest = dy * scaledWidth;
            int src = dy * srcHeight / scaledHeight * wStride;
            for (int dx = 0; dx < scaledWidth; ++dx) {
                scrbuf[dest + dx] = srcbuf[src + dx * srcWidth / scaledWidth];
            }
        }
        Image scaledImage = Image.createRGBImage(scrbuf, scaledWidth, scaledHeight, true);
        return scaledImage;
    }

    public static Sprite loadSprite(ImageAsset asset) {
        String imageName = asset.toString();
        Sprite sprite = null;
        if (spriteCache.containsKey(imageName)) {
            sprite = (Sprite) spriteCache.get(imageName);
        } else {
            try {
                sprite = asset.isAnimated() ? new Sprite(ImageLoader.loadImage(asset), asset.getFrameWidth(), asset.getFrameHeight()) : new Sprite(ImageLoader.loadImage(asset));
                // On IOException nothing is cached and null is returned, so the next call tries
                // again.
                spriteCache.put(imageName, sprite);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sprite;
    }

    public static void drawLogo(Graphics graphics) {
        try {
            Sprite logoSprite = ImageLoader.loadSprite(ImageAsset.logo);
            // Centres the reference pixel so the logo lands in the middle of the screen.
            logoSprite.defineReferencePixel(logoSprite.getWidth() / 2, logoSprite.getHeight() / 2);
            logoSprite.setRefPixelPosition(GameConfig.screenWidth / 2, GameConfig.screenHeight / 2);
            logoSprite.paint(graphics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
