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
}
