/*
 * Holds a mutable pair of integer coordinates, which ElderNpc and GuardianNpc use for waypoints
 * and posts. The class also keeps a fixed table of four-integer groups for map exits, shop doors
 * and exits, fishing spots, danger areas and a dig spot. Each group is returned by its own
 * package-private static accessor.
 */
package unnamed;

/**
 * Creates a pair of coordinates to locate a point in space.
 */
public final class Point {

    /**
     * x and y are public and mutable; the characters read them on every update, so changing a
     * stored waypoint or post moves that character's target.
     */
    public int x, y;

    /**
     * Initialises a 'Point' object with the given X and Y coordinates.
     */
    public Point(int x, int y) { this.x = x; this.y = y; }

    // Fixed groups of four coordinate values: the exits, doors and areas of the map.

    private static final int[] ZONE1_NORTH_EXIT = {396, 408, -2, 1};

    private static final int[] ZONE1_EAST_EXIT = {501, 0, 142, 0};

    private static final int[] FISH_MERCHANT_DOOR = {366, 372, 331, 337};

    private static final int[] ARMS_DEALER_DOOR = {351, 357, 45, 49};

    private static final int[] VITAMIN_MERCHANT_DOOR = {270, 276, 45, 49};

    private static final int[] FISHING_AREA_1 = {66, 72, 427, 496};

    private static final int[] FISHING_AREA_2 = {411, 417, 424, 481};

    private static final int[] FISHING_AREA_3 = {90, 390, 397, 403};

    private static final int[] ZONE3_WEST_EXIT = {0, 0, 130, 149};

    /**
     * Nothing checks or orders these values: this group mixes 0 and -2 with larger numbers, and
     * the four entries need not be ascending.
     */
    private static final int[] ZONE3_NORTH_EXIT = {429, 0, 441, -2};

    private static final int[] ZONE4_SOUTH_EXIT = {389, 0, 410, 496};

    private static final int[] ZONE4_EAST_EXIT = {0, 166, 501, 190};

    private static final int[] SWAMP_DANGER_AREA_1 = {0, 276, 1, 217};

    private static final int[] SWAMP_DANGER_AREA_2 = {327, 498, 217, 349};

    private static final int[] DIG_SPOT = {315, 390, 19, 100};

    private static final int[] ZONE2_SOUTH_EXIT = {429, 0, 441, 496};

    private static final int[] ZONE2_WEST_EXIT = {0, 175, 0, 193};

    private static final int[] HERMIT_DOOR = {45, 54, 25, 31};

    private static final int[] BLACKSMITH_DOOR = {411, 423, 139, 145};

    private static final int[] POTION_SHOP_DOOR = {429, 438, 283, 289};

    private static final int[] FOREST_DANGER_AREA = {0, 258, 292, 496};

    private static final int[] FISH_MERCHANT_EXIT = {288, 300, 300, 303};

    private static final int[] ARMS_DEALER_EXIT = {264, 276, 264, 267};

    private static final int[] VITAMIN_MERCHANT_EXIT = {166, 181, 264, 267};

    private static final int[] HERMIT_EXIT = {237, 249, 240, 246};

    private static final int[] BLACKSMITH_EXIT = {272, 277, 210, 220};

    private static final int[] POTION_SHOP_EXIT = {369, 372, 212, 218};

    /**
     * Each accessor returns the shared array itself, not a copy, so an element written by one
     * caller changes what every later caller of that accessor sees.
     */
    static int[] zone1NorthExit() { return ZONE1_NORTH_EXIT; }

    static int[] zone1EastExit() { return ZONE1_EAST_EXIT; }

    static int[] fishMerchantDoor() { return FISH_MERCHANT_DOOR; }

    static int[] armsDealerDoor() { return ARMS_DEALER_DOOR; }

    static int[] vitaminMerchantDoor() { return VITAMIN_MERCHANT_DOOR; }

    static int[] fishingArea1() { return FISHING_AREA_1; }

    static int[] fishingArea2() { return FISHING_AREA_2; }

    static int[] fishingArea3() { return FISHING_AREA_3; }

    static int[] zone3WestExit() { return ZONE3_WEST_EXIT; }

    static int[] zone3NorthExit() { return ZONE3_NORTH_EXIT; }

    static int[] zone4SouthExit() { return ZONE4_SOUTH_EXIT; }

    static int[] zone4EastExit() { return ZONE4_EAST_EXIT; }

    static int[] swampDangerArea1() { return SWAMP_DANGER_AREA_1; }

    static int[] swampDangerArea2() { return SWAMP_DANGER_AREA_2; }

    static int[] digSpot() { return DIG_SPOT; }

    static int[] zone2SouthExit() { return ZONE2_SOUTH_EXIT; }

    static int[] zone2WestExit() { return ZONE2_WEST_EXIT; }

    static int[] hermitDoor() { return HERMIT_DOOR; }

    static int[] blacksmithDoor() { return BLACKSMITH_DOOR; }

    static int[] potionShopDoor() { return POTION_SHOP_DOOR; }

    static int[] forestDangerArea() { return FOREST_DANGER_AREA; }

    static int[] fishMerchantExit() { return FISH_MERCHANT_EXIT; }

    static int[] armsDealerExit() { return ARMS_DEALER_EXIT; }

    static int[] vitaminMerchantExit() { return VITAMIN_MERCHANT_EXIT; }

    static int[] hermitExit() { return HERMIT_EXIT; }

    static int[] blacksmithExit() { return BLACKSMITH_EXIT; }

    /**
     * Every group here has exactly four elements; nothing enforces that, so a caller reading an
     * index past 3 would throw ArrayIndexOutOfBoundsException.
     */
    static int[] potionShopExit() { return POTION_SHOP_EXIT; }
}
