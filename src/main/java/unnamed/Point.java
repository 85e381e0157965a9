package unnamed;

/**
 * Creates a pair of coordinates to locate a point in space.
 */
public final class Point {

    public int x, y;

    /**
     * Initialises a 'Point' object with the given X and Y coordinates.
     */
    public Point(int x, int y) { this.x = x; this.y = y; }

    // Fixed groups of four coordinate values: the exits, doors and areas of the map.

    private static final int[] PLAYER_DOWN = {501, 0, 142, 0};

    private static final int[] FLOWER_SPRITE = {366, 372, 331, 337};

    private static final int[] TREE_SPRITE = {288, 300, 300, 303};

    private static final int[] GRASS_SPRITE = {351, 357, 45, 49};

    private static final int[] WATER_SPRITE = {264, 276, 264, 267};

    private static final int[] BRIDGE_SPRITE = {270, 276, 45, 49};

    private static final int[] ROCK_SPRITE = {166, 181, 264, 267};

    private static final int[] HOUSE_SPRITE = {66, 72, 427, 496};

    private static final int[] DOOR_SPRITE = {411, 417, 424, 481};

    private static final int[] ELDER_SPRITE = {90, 390, 397, 403};

    private static final int[] PLAYER_LEFT_SPRITE = {396, 408, -2, 1};

    private static final int[] CAVE_SPRITE = {0, 258, 292, 496};

    private static final int[] PLAYER_UP_SPRITE = {0, 175, 0, 193};

    private static final int[] SHOP_SPRITE = {429, 0, 441, 496};

    private static final int[] FENCE_SPRITE = {45, 54, 25, 31};

    private static final int[] MERCHANT_SPRITE = {237, 249, 240, 246};

    private static final int[] SIGN_SPRITE = {411, 423, 139, 145};

    private static final int[] STONE_SPRITE = {272, 277, 210, 220};

    private static final int[] BUSH_SPRITE = {429, 438, 283, 289};

    private static final int[] WOOD_SPRITE = {369, 372, 212, 218};

    private static final int[] WALL_SPRITE = {429, 0, 441, -2};

    private static final int[] CLIFF_SPRITE = {0, 0, 130, 149};

    private static final int[] PATH_SPRITE = {0, 276, 1, 217};

    private static final int[] LAKE_SPRITE = {327, 498, 217, 349};

    private static final int[] FOREST_SPRITE = {315, 390, 19, 100};

    private static final int[] RIVER_SPRITE = {0, 166, 501, 190};

    private static final int[] SWORD_SPRITE = {389, 0, 410, 496};

    static int[] zone1NorthExit() { return PLAYER_LEFT_SPRITE; }

    static int[] zone1EastExit() { return PLAYER_DOWN; }

    static int[] fishMerchantDoor() { return FLOWER_SPRITE; }

    static int[] armsDealerDoor() { return GRASS_SPRITE; }

    static int[] vitaminMerchantDoor() { return BRIDGE_SPRITE; }

    static int[] fishingArea1() { return HOUSE_SPRITE; }

    static int[] fishingArea2() { return DOOR_SPRITE; }

    static int[] fishingArea3() { return ELDER_SPRITE; }

    static int[] zone3WestExit() { return CLIFF_SPRITE; }

    static int[] zone3NorthExit() { return WALL_SPRITE; }

    static int[] zone4SouthExit() { return SWORD_SPRITE; }

    static int[] zone4EastExit() { return RIVER_SPRITE; }

    static int[] swampDangerArea1() { return PATH_SPRITE; }

    static int[] swampDangerArea2() { return LAKE_SPRITE; }

    static int[] digSpot() { return FOREST_SPRITE; }

    static int[] zone2SouthExit() { return SHOP_SPRITE; }

    static int[] zone2WestExit() { return PLAYER_UP_SPRITE; }

    static int[] hermitDoor() { return FENCE_SPRITE; }

    static int[] blacksmithDoor() { return SIGN_SPRITE; }

    static int[] potionShopDoor() { return BUSH_SPRITE; }

    static int[] forestDangerArea() { return CAVE_SPRITE; }

    static int[] fishMerchantExit() { return TREE_SPRITE; }

    static int[] armsDealerExit() { return WATER_SPRITE; }

    static int[] vitaminMerchantExit() { return ROCK_SPRITE; }

    static int[] hermitExit() { return MERCHANT_SPRITE; }

    static int[] blacksmithExit() { return STONE_SPRITE; }

    static int[] potionShopExit() { return WOOD_SPRITE; }
}
