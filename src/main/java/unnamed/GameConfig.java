package unnamed;

public final class GameConfig {

    public static int screenHeight = 160;
    public static int screenWidth = 128;
    public static int difficulty = 1;
    public static int difficultyScale = 40;
    public static int difficultyBonus = 3;
    public static String imageFolder = "images/";
    public static String pathSeparator = "/";
    public static String resolutionFolder = "128x160";
    public static int mapWidth = 128;
    public static int mapHeight = 115;
    public static int viewWidth = 128;
    public static int viewHeight = 115;
    public static int[] paletteA = new int[]{100, 122, 128};
    public static int[] paletteB = new int[]{50, 61, 64};
}
