/*
 * Checks the NPCs of the four zones through the real game: each moves on its own, and FIRE beside
 * one shows a line chosen from what the ET carries. One game is shared and the tests run in name
 * order. Test c hands the sword over, which changes Lancelot's later lines, and test d walks
 * through the exits into the plains, forest and swamp. talkTo reads the dialog's lines joined by
 * spaces. fromTheTop also waits for the NPC to walk to the point its line names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The people of the four zones: they patrol, and the action key near one of them shows
 * the line its code picks for what the ET carries.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NpcTest {

    /**
     * The world singleton gives each NPC's sprite, and in test d each zone's layer.
     */
    private static Inventory2 world;

    @BeforeClass
    public static void startGame() throws Exception {
        start(freshHome("npc"));
        newGame();
        world = Inventory2.getInstance();
    }

    private static void patrols(final Sprite npc) {
        final int x = npc.getX(), y = npc.getY();
        // Any change of position within 3 s counts as a patrol.
        waitFor("a patrol", () -> npc.getX() != x || npc.getY() != y, 3000);
    }

    /** Stands beside the NPC, presses the action key and reads its line. */
    private static String talkTo(Sprite npc) throws Exception {
        // The ET is put 18 px to the left of the NPC at the same y, close enough for FIRE to reach
        // it.
        place(npc.getX() - 18, npc.getY());
        fire();
        String line = dialog();
        return line;
    }

    /**
     * Talks to the NPC at the top of its patrol, above the point that its line sends it to;
     * once the dialog ends it must walk down to that point.
     */
    private static String fromTheTop(String name, Sprite sprite, final String arrived) throws Exception {
        final Object npc = field(MainGameCanvas.getInstance(), name);
        // Actor subclasses expose their patrol points directly; the others are read from a private
        // "points" field. Index 0 is the top of the patrol.
        Point top = npc instanceof Actor ? ((Actor) npc).points[0] : ((Point[]) field(npc, "points"))[0];
        // Moving the reference pixel to the first point starts the NPC above its final point, so
        // the walk down can be observed.
        sprite.setRefPixelPosition(top.x, top.y);
        String line = talkTo(sprite);
        endDialog();
        // Polls the NPC's private flag ("reachedTarget" or "atPost"). Reflection exceptions are
        // wrapped because Condition.holds cannot throw checked ones.
        waitFor(name + " at the final point", () -> {
            try {
                return ((Boolean) field(npc, arrived)).booleanValue();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        return line;
    }

    @Test
    public void a_lancelotTalksAndHisLongLineScrolls() throws Exception {
        Sprite lancelot = world.getLancelotSprite();
        patrols(lancelot);
        // The line is long enough to wrap past the box, so it can scroll.
        assertEquals("LANCELOT: Existe uma espada igual a minha, a sudeste daqui, no limite do rio.",
                talkTo(lancelot));
        // DOWN scrolls the box by one line and UP scrolls it back to 0; while it scrolls, the
        // dialog stays open.
        press(Canvas.DOWN);
        assertEquals(1, ((Integer) field(DialogBox.getInstance(), "scrollOffset")).intValue());
        press(Canvas.UP);
        assertEquals(0, ((Integer) field(DialogBox.getInstance(), "scrollOffset")).intValue());
        endDialog();
    }

    @Test
    public void b_theGuardiansOfZoneOneSpeakTheirLines() throws Exception {
        patrols(world.getGuardianSprite());
        assertEquals("GUARDIÃO DA PONTE: Argh, minha espada está enferrujada. Você quer passar? "
                + "Desculpe, ninguém está autorizado a passar.", talkTo(world.getGuardianSprite()));
        endDialog();
        // The swamp guard refuses the ET, who has no boots.
        assertEquals("GUARDIÃO DO PÂNTANO: Desculpe, você não pode ir ao Pântano sem botas. É perigoso.",
                talkTo(world.getSwampGuardSprite()));
        endDialog();
    }

    @Test
    public void c_theSwordGoesFromTheFinderToTheGuardianAndLancelotKnows() throws Exception {
        Sprite sword = world.getSword();
        // Standing on the sword and pressing FIRE picks it up.
        place(sword.getX(), sword.getY());
        fire();
        assertEquals("ET: Uhul! Achei uma espada!", dialog());
        endDialog();
        // Once the ET holds the sword, Lancelot speaks a different line.
        assertTrue(talkTo(world.getLancelotSprite()).startsWith("LANCELOT: Oh, você pegou a espada!"));
        endDialog();
        // Talking to the bridge guardian while carrying the sword hands it over, so the ET no
        // longer has it.
        assertTrue(talkTo(world.getGuardianSprite()).startsWith("GUARDIÃO DA PONTE: Você está me dando a sua espada?"));
        endDialog();
        assertTrue(!PlayerStats.getInstance().hasItem(Item.SWORD));
        // With the sword given, Lancelot's line changes again and sends him to his final point.
        assertEquals("LANCELOT: O Guardião da Ponte ficou muito feliz com a espada, não foi?",
                fromTheTop("lancelot", world.getLancelotSprite(), "reachedTarget"));
    }

    @Test
    public void d_theOtherZonesPeopleSpeakTheirLines() throws Exception {
        // Leaves zone 1 to the right into the plains; the forest is then reached going up, and the
        // swamp going left.
        goTo(world.getPlainsLayer(), 492, 145, Canvas.RIGHT);
        patrols(world.getMolequeSprite());
        assertEquals("MOLEQUE: Vi um arbusto no limiar da ponte e outro no limiar do lago ao norte.",
                fromTheTop("moleque", world.getMolequeSprite(), "reachedTarget"));
        goTo(world.getForestLayer(), 432, 10, Canvas.UP);
        patrols(world.getElderSprite());
        patrols(world.getGarotaSprite());
        // The elder signals arrival through "atPost" rather than "reachedTarget".
        assertEquals("VELHA SÁBIA: Vi um objeto brilhoso ao leste. Algumas rochas estão impedindo a passagem.",
                fromTheTop("elder", world.getElderSprite(), "atPost"));
        // The girl is talked to in place, with no walk to check.
        assertEquals("GAROTA: Vi um objeto brilhoso na Planície, escondido em um arbusto.",
                talkTo(world.getGarotaSprite()));
        endDialog();
        goTo(world.getSwampLayer(), 9, 178, Canvas.LEFT);
        patrols(world.getWarriorSprite());
        assertEquals("GUERREIRO: Esse pântano é muito perigoso. Fora das ruas, existem monstros e áreas secretas.",
                fromTheTop("warrior", world.getWarriorSprite(), "reachedTarget"));
    }
}
