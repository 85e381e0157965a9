/*
 * Walks a single game, started once, through movement, collisions, zone exits, shop doors, the
 * attributes panel and the animations. The tests run in name order, a_ to f_, and each one relies
 * on the ET starting where the previous test left him, in zone 1. A zone or room counts as showing
 * when its Inventory2 layer is visible. The camera position is read from the canvas's cameraX and
 * cameraY fields through field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The world, walked as a player walks it. The tests run in order; each ends with the ET in zone 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {

    /**
     * The Inventory2 singleton, fetched after newGame and shared by every test.
     */
    private static Inventory2 world;

    @BeforeClass
    public static void startGame() throws Exception {
        start(freshHome("world"));
        newGame();
        world = Inventory2.getInstance();
    }

    /** Walks until the ground of another zone or room shows. */
    private static void walkInto(int action, final TiledLayer ground) {
        // Walks in the given direction until the layer becomes visible, with 20000 as the limit.
        walk(action, () -> ground.isVisible(), 20000);
    }

    @Test
    public void a_theArrowsTurnTheEtThenWalkHimAndTheCameraFollows() throws Exception {
        // Zone 1 is showing when both its ground layer and its obstacle layer are visible.
        assertTrue("zone 1", world.getMainLayer().isVisible() && world.getMainObstacles().isVisible());
        walkToX(player().getX() + 30);
        int x = player().getX();
        press(Canvas.LEFT);
        // A press against his current facing only turns the ET; the second press moves him one
        // step of 3, so x becomes x - 3.
        assertEquals("a press facing elsewhere only turns him", x, player().getX());
        press(Canvas.LEFT);
        assertEquals(x - 3, player().getX());
        // The camera is read before a walk of 117 to the east, so a larger value afterwards shows
        // that the camera follows him.
        int cameraX = ((Integer) field(MainGameCanvas.getInstance(), "cameraX")).intValue();
        walkToX(x + 117);
        int followed = ((Integer) field(MainGameCanvas.getInstance(), "cameraX")).intValue();
        assertTrue("the camera follows", followed > cameraX);
        // The ET's x relative to the camera must stay below 240 - 16, the width of the 240-wide
        // view less 16.
        assertTrue("the ET stays on screen", player().getX() - followed < 240 - 16);
    }

    @Test
    public void b_treesAndTheMapEdgeStopHim() {
        walkToY(145);
        // After reaching x < 20, five more presses must leave him at x 9, so the trees block any
        // further step.
        walk(Canvas.LEFT, () -> player().getX() < 20, 20000);
        for (int i = 0; i < 5; i++) {
            press(Canvas.LEFT);
        }
        assertEquals("the trees at the west edge", 9, player().getX());
        walkToX(60);
        // The same check upward: after y < 130, extra presses leave y at 121.
        walk(Canvas.UP, () -> player().getY() < 130, 20000);
        for (int i = 0; i < 5; i++) {
            press(Canvas.UP);
        }
        assertEquals("the wall below the trees", 121, player().getY());
    }

    /** Each arrival is checked to within one step: the game may read the released arrow once more. */
    @Test
    public void c_everyExitLeadsToTheNeighbouringZoneAndBack() {
        // 1 -> 3, east over the bridge.
        walkToY(145);
        // Each leg walks to the exit's coordinates, then walks into the neighbouring layer. Going
        // east puts x at 0, going west puts x at 501, going north puts y at 496 and going south
        // puts y at 0, each within one step of 3.
        walkInto(Canvas.RIGHT, world.getPlainsLayer());
        assertEquals(0, player().getX(), 3);
        // 3 -> 2, north.
        walkToX(432);
        walkInto(Canvas.UP, world.getForestLayer());
        assertEquals(496, player().getY(), 3);
        // 2 -> 4, west over the river.
        walkToX(300);
        walkToY(178);
        walkInto(Canvas.LEFT, world.getSwampLayer());
        assertEquals(501, player().getX(), 3);
        // 4 -> 1, south, keeping to the roads.
        walkToX(306);
        walkToY(388);
        walkToX(399);
        walkInto(Canvas.DOWN, world.getMainLayer());
        assertEquals(0, player().getY(), 3);
        // 1 -> 4, north.
        walkInto(Canvas.UP, world.getSwampLayer());
        assertEquals(496, player().getY(), 3);
        // 4 -> 2, east.
        walkToY(388);
        walkToX(306);
        walkToY(178);
        walkInto(Canvas.RIGHT, world.getForestLayer());
        assertEquals(0, player().getX(), 3);
        // 2 -> 3, south.
        walkToX(372);
        walkToY(496);
        walkToX(432);
        walkInto(Canvas.DOWN, world.getPlainsLayer());
        assertEquals(0, player().getY(), 3);
        // 3 -> 1, west.
        walkToY(145);
        walkInto(Canvas.LEFT, world.getMainLayer());
        assertEquals(501, player().getX(), 3);
    }

    /** Goes up through a door and comes back down through the room's exit. */
    private static void visit(TiledLayer room, TiledLayer zone, int[] door) throws Exception {
        walkInto(Canvas.UP, room);
        assertTrue(room.isVisible());
        walkInto(Canvas.DOWN, zone);
        assertEquals("back at the door", door[3], player().getY(), 3);
        // The camera centres the ET, within the edges of the map.
        int cameraX = Math.max(0, Math.min(player().getX() - 120, zone.getWidth() - 240));
        int cameraY = Math.max(0, Math.min(player().getY() - 160, zone.getHeight() - 320));
        assertEquals("the camera on the ET", cameraX, ((Integer) field(MainGameCanvas.getInstance(), "cameraX")).intValue(), 3);
        assertEquals(cameraY, ((Integer) field(MainGameCanvas.getInstance(), "cameraY")).intValue(), 3);
    }

    @Test
    public void d_everyDoorLeadsIntoItsShopAndOutAgain() throws Exception {
        // The second door is reached by walking east to x 354 from here; the fish merchant is
        // reached by placing the ET at (369, 358).
        place(273, 70);
        visit(world.getVitaminMerchantLayer(), world.getMainLayer(), Point.vitaminMerchantDoor());
        walkToX(354);
        visit(world.getArmsDealerLayer(), world.getMainLayer(), Point.armsDealerDoor());
        place(369, 358);
        visit(world.getFishMerchantLayer(), world.getMainLayer(), Point.fishMerchantDoor());
        // To the forest, through the plains.
        place(492, 145);
        // The forest is reached by passing through the plains, as in the exit test.
        walkInto(Canvas.RIGHT, world.getPlainsLayer());
        place(432, 10);
        walkInto(Canvas.UP, world.getForestLayer());
        visit(world.getPotionShopLayer(), world.getForestLayer(), Point.potionShopDoor());
        place(414, 166);
        visit(world.getBlacksmithLayer(), world.getForestLayer(), Point.blacksmithDoor());
        place(48, 55);
        visit(world.getHermitLayer(), world.getForestLayer(), Point.hermitDoor());
        // Back to zone 1.
        place(432, 490);
        // Going back through the plains leaves the ET in zone 1, which the later tests rely on.
        walkInto(Canvas.DOWN, world.getPlainsLayer());
        place(9, 145);
        walkInto(Canvas.LEFT, world.getMainLayer());
    }

    @Test
    public void e_theAttributesPanelContinuesOrGoesToTheMenuAndTheMenuResumes() throws Exception {
        key(-6);
        // The test waits on the canvas's showStats flag rather than on a screen change.
        waitFor("the attributes panel", () -> showing("showStats"), 2000);
        int x = player().getX();
        press(Canvas.LEFT);
        // While the panel shows, an arrow press must not move the ET.
        assertEquals("the ET stays while the panel shows", x, player().getX());
        fire();
        assertTrue("Continuar Jogo closes it", !showing("showStats"));
        int y = player().getY();
        toMenu();
        // The paused game's menu offers Continuar Jogo as its first entry.
        assertEquals("Continuar Jogo", ((javax.microedition.lcdui.List) current()).getString(0));
        choose("Continuar Jogo");
        waitForScreen(MainGameCanvas.class);
        // After the pause, the canvas must still be the current screen, so resuming does not
        // switch away again.
        sleep(300);
        assertTrue("the game stays on its screen", current() instanceof MainGameCanvas);
        assertEquals(x, player().getX());
        assertEquals(y, player().getY());
        assertTrue(world.getMainLayer().isVisible());
        // On resuming, the panel is open again. A DOWN press and a fire must then close it,
        // leaving the ET in zone 1.
        assertTrue("the panel is open as it was left", showing("showStats"));
        press(Canvas.DOWN);
        fire();
        assertTrue("Continuar Jogo", !showing("showStats"));
    }

    @Test
    public void f_theWaterTilesAndTheShipPartsMove() {
        TiledLayer town = world.getPlainsLayer();
        // The lake's animated tile and ship part 1's frame are recorded first; each must change
        // within 3000.
        int water = town.getAnimatedTile(world.waterTileIndex);
        int part = world.getShipPart1().getFrame();
        waitFor("the lake's water to move", () -> town.getAnimatedTile(world.waterTileIndex) != water, 3000);
        waitFor("ship part 1 to glitter", () -> world.getShipPart1().getFrame() != part, 3000);
        int frame = player().getFrame();
        // Walking down must change the ET's own frame, so his walk is animated.
        walk(Canvas.DOWN, () -> player().getFrame() != frame, 3000);
    }
}
