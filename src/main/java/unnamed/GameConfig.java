/*
 * Mutable global settings read across the game: screen size, speed, image paths and panel sizes
 * and colours. GameManager.setGameSpeed and setScreenSize overwrite several of them at run time,
 * so these values are only starting defaults.
 */
package unnamed;

public final class GameConfig {

    public static int screenHeight = 160;
    public static int screenWidth = 128;
    public static int gameSpeed = 1;
    public static int frameRate = 40;
    public static int stepSize = 3;
    public static String imageFolder = "images/";
    public static String pathSeparator = "/";
    public static String resolutionFolder = "128x160";
    public static int inventoryHeight = 128;
    public static int inventoryWidth = 115;
    public static int statsHeight = 128;
    public static int statsWidth = 115;
    public static int[] inventoryColor = new int[]{100, 122, 128};
    public static int[] statsColor = new int[]{50, 61, 64};
}
