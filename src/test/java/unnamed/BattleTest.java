/*
 * Plays three battles against the mushroom through the real MIDlet, driving it with Phone's key
 * presses and reading private state by reflection. All tests share one game started in startGame,
 * so they run in name order and each starts where the last one left the ET's health, items and
 * zone. fightIn walks back and forth at a spot until the battle screen takes over and the player's
 * turn comes. attack presses FIRE and waits out one full exchange. closeTheResult closes the
 * result dialog back on the map. Health traces through the tests: the mushroom goes 3 → 2 → 1 → 0
 * and the ET goes 10 → 7 → 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Three battles against the mushroom, in order: one won unarmed in the forest, one won
 * with the axe in the swamp (the fifth win), one lost.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

    /**
     * Singletons fetched once in startGame; every test reads the same instances, so health, gold
     * and items carry over from test to test.
     */
    private static Inventory2 world;
    private static PlayerStats stats;
    private static BattleCanvas battle;
    private static Enemy et, mushroom;

    @BeforeClass
    public static void startGame() throws Exception {
        // freshHome deletes and recreates the folder, so the record stores start empty for this
        // class.
        start(freshHome("battle"));
        newGame();
        world = Inventory2.getInstance();
        stats = PlayerStats.getInstance();
        battle = BattleCanvas.getInstance();
        // The ET's fighter comes from Weapon.getInstance(); test a checks that it is the first
        // entry of battle.getFighters().
        et = Weapon.getInstance();
        mushroom = MushroomBoss.getInstance();
    }

    /** Walks to and fro in a danger area until a battle starts, then waits for the player's turn. */
    private static void fightIn(int x, int y) throws Exception {
        place(x, y);
        // The two-minute limit covers the whole search. Each pass holds an arrow for 700 ms, and
        // alternating LEFT and RIGHT keeps the ET near (x, y).
        long end = System.currentTimeMillis() + 120000;
        for (int i = 0; !(current() instanceof BattleCanvas); i++) {
            assertTrue("no battle came", System.currentTimeMillis() < end);
            final long until = System.currentTimeMillis() + 700;
            walk(i % 2 == 0 ? Canvas.LEFT : Canvas.RIGHT,
                    () -> current() instanceof BattleCanvas || System.currentTimeMillis() > until, 5000);
            if (!(current() instanceof BattleCanvas)) {
                // When a pass ends with no battle, the map's message must read "PERIGO!". This
                // checks that the placed spot really is a danger area, so the loop is not waiting
                // on ground where no battle can come.
                assertEquals("PERIGO!", field(MainGameCanvas.getInstance(), "message"));
            }
        }
        // The battle screen shows before the fighters have walked in; input stays off until the
        // player's turn.
        waitFor("the player's turn", () -> battle.isInputEnabled(), 15000);
    }

    /** The action key on the player's turn; returns when the turn comes back or the battle ends. */
    private static void attack() {
        press(Canvas.FIRE);
        // The first wait sees input switch off once the attack starts, so the second wait cannot
        // pass on the old turn.
        waitFor("the attack", () -> !battle.isInputEnabled(), 2000);
        // The second wait ends when input returns for the next turn, or when a fighter at zero
        // sends the game back to the map; 20 s covers both animations.
        waitFor("the answer", () -> battle.isInputEnabled() || current() instanceof MainGameCanvas, 20000);
    }

    /** The result closes on the map; the arrow held as the battle began is up there too, so the ET stands. */
    private static void closeTheResult() {
        endDialog();
        // The position is taken after the dialog ends and compared 300 ms later; any movement
        // would mean the key held during fightIn still drives the ET.
        int x = player().getX(), y = player().getY();
        sleep(300);
        assertEquals("the ET stands still", x, player().getX());
        assertEquals(y, player().getY());
    }

    @Test
    public void a_theForestBringsABattleBothFightersWalkInAndTakeTurns() throws Exception {
        // Leaves zone 1 through the right-hand exit into the plains, then goes up into the forest,
        // where (120, 400) is a danger spot.
        goTo(world.getPlainsLayer(), 492, 145, Canvas.RIGHT);
        goTo(world.getForestLayer(), 432, 10, Canvas.UP);
        fightIn(120, 400);
        final javax.microedition.lcdui.game.Sprite fighter = et.getSprite();
        // Waits until the colour 16 px in from the sprite's corner differs from the colour at (4,
        // 160), which shows the ET has been drawn on the battle screen.
        waitFor("the ET on the battle screen",
                () -> pixel(fighter.getX() + 16, fighter.getY() + 16) != pixel(4, 160), 3000);
        assertSame(et, battle.getFighters()[0]);
        assertSame(mushroom, battle.getFighters()[1]);
        // A sprite x greater than its first position's x means the ET has moved rightwards from
        // where it started.
        assertTrue("the ET walked in from the left", et.getSprite().getX() > et.getPositions()[0].x);
        assertTrue("the mushroom from the right", mushroom.getSprite().getX() < mushroom.getPositions()[0].x);
        // No weapon is carried yet, so none is selected.
        assertNull("SEM ARMA", stats.getSelectedWeapon());
        assertEquals(3, mushroom.getHealth());
        attack();
        // Unarmed, one attack takes one point: 3 − 1 = 2.
        assertEquals("the ET's damage, unarmed", 2, mushroom.getHealth());
        // The mushroom answers each turn for 3: 10 − 3 = 7, then 7 − 3 = 4 after the second
        // attack.
        assertEquals("one answer", 10 - 3, stats.getHealth());
        attack();
        assertEquals(1, mushroom.getHealth());
        assertEquals(4, stats.getHealth());
    }

    @Test
    public void b_theMushroomAtZeroSendsTheEtBackRicher() throws Exception {
        // Gold is read before the winning blow, so the check below measures exactly this battle's
        // reward.
        int coins = stats.getGold();
        attack();
        waitForScreen(MainGameCanvas.class);
        String won = dialog();
        // The reward is 5 to 10 coins, going by the regular expression.
        assertTrue(won, won.matches("Você venceu a batalha e ganhou ([5-9]|10) moedas!"));
        // Gold grows by exactly the amount the battle reports through getCoinsWon.
        assertEquals(coins + battle.getCoinsWon(), stats.getGold());
        assertEquals("the ET keeps his health", 4, stats.getHealth());
        closeTheResult();
    }

    @Test
    public void c_theFifthWinMakesTheEtStrongerAndTheWeaponsAreChosen() throws Exception {
        // The weapons and the win count are set directly, so this battle becomes the fifth win
        // without fighting four times.
        stats.addItem(Item.SWORD);
        stats.addItem(Item.AXE);
        stats.setBattlesWon(4);
        goTo(world.getSwampLayer(), 9, 178, Canvas.LEFT);
        fightIn(400, 300);
        // A new battle restores the mushroom to 3, while the ET keeps the 4 he ended test b with.
        assertEquals("the mushroom is whole again", 3, mushroom.getHealth());
        assertEquals(4, stats.getHealth());
        // The sword was added first and is selected first; RIGHT steps to the axe and LEFT steps
        // back.
        assertEquals(Item.SWORD, stats.getSelectedWeapon());
        press(Canvas.RIGHT);
        assertEquals(Item.AXE, stats.getSelectedWeapon());
        press(Canvas.LEFT);
        assertEquals(Item.SWORD, stats.getSelectedWeapon());
        press(Canvas.RIGHT);
        // A single axe attack wins from the mushroom's 3 health, so no answer comes and the ET
        // stays at 4.
        attack();
        waitForScreen(MainGameCanvas.class);
        String won = dialog();
        assertTrue(won, won.startsWith("Você ficou MAIS FORTE e ganhou "));
        // The fifth win raises strength from 1 to 2.
        assertEquals(2, Skill.STRENGTH.getLevel());
        closeTheResult();
    }

    @Test
    public void d_theEtAtZeroLosesAndTheGameEnds() throws Exception {
        // Without weapons the ET hits for 1, so the mushroom survives at 2. Its answer of 3 then
        // takes health 3 to 0, which ends the game.
        stats.removeItem(Item.SWORD);
        stats.removeItem(Item.AXE);
        stats.setHealth(3);
        // The same swamp spot as test c, since the ET is still in the swamp.
        fightIn(400, 300);
        attack();
        waitForScreen(MainGameCanvas.class);
        assertEquals("Você perdeu a batalha. FIM DE JOGO!", dialog());
        // FIRE closes the game-over dialog; the ending can run for up to a minute before the menu
        // returns.
        fire();
        waitFor("the ending and the menu", () -> current() instanceof MainMenu, 60000);
    }
}
