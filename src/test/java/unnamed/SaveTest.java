/*
 * Checks that a saved game survives a real process restart and that a corrupted store yields a
 * load error. Each test runs this class's main in a child JVM through session, passing "first" or
 * another word plus the home directory. Main runs firstSession or the unreadable-store check and
 * exits with 0 only if every step passed, which session asserts. The restart test then starts the
 * game in the test JVM on the same home and checks that the values firstSession set come back
 * after loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/**
 * Saving and continuing across a real restart: the first session and the unreadable store
 * run in JVMs of their own, the second session in this one.
 */
public class SaveTest {

    /**
     * Waits until an Alert is the current screen, so the cast on the next line holds, then returns
     * its text.
     */
    private static String alert() {
        waitForScreen(Alert.class);
        return ((Alert) current()).getString();
    }

    /** The first session: nothing saved yet; a game played a little, then saved. */
    static void firstSession() throws Exception {
        // This only shows the "nothing saved" alert because every test passes a home from
        // freshHome.
        choose("Continuar Jogo Salvo");
        assertEquals("Não há nenhum jogo salvo.", alert());
        newGame();
        Inventory2 world = Inventory2.getInstance();
        PlayerStats stats = PlayerStats.getInstance();
        // Places the ET on the fishing rod and then the sword, firing at each; the restart test
        // expects exactly these two items, with the sword selected.
        place(world.getFishingRod().getX(), world.getFishingRod().getY());
        fire();
        fire();
        place(world.getSword().getX(), world.getSword().getY());
        fire();
        fire();
        key(-7);
        press(javax.microedition.lcdui.Canvas.RIGHT);
        key(-7);
        // These exact values are what aSavedGameGoesOnAfterARestart checks after loading: gold 42,
        // health 7, one ship part and strength level 2.
        stats.setGold(42);
        stats.setHealth(7);
        stats.addShipPart(Item.SPACESHIP_ONE);
        Skill.STRENGTH.advance();
        assertEquals(Item.SWORD, stats.getSelectedItem());
        toMenu();
        choose("Salvar Jogo");
        assertEquals("Jogo salvo com sucesso!", alert());
    }

    /** Runs one session of the game in a JVM of its own, on the given record stores. */
    private static void session(String which, File home) throws Exception {
        // The child uses the same Java home and classpath, runs headless and inherits this
        // process's output so its stack traces show; its two arguments become args[0] and args[1]
        // in main.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                SaveTest.class.getName(), which, home.getAbsolutePath()).inheritIO().start();
        // Exit code 0 means every check in the child passed; the message names the failing
        // session.
        assertEquals(which + " session", 0, process.waitFor());
    }

    public static void main(String[] args) {
        // The status stays 1 unless the try block completes, so any Throwable, assertion errors
        // included, is printed and the child exits with 1.
        int status = 1;
        try {
            start(new File(args[1]));
            if (args[0].equals("first")) {
                firstSession();
            } else {
                choose("Continuar Jogo Salvo");
                assertEquals("Não foi possível carregar o jogo.", alert());
            }
            status = 0;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The explicit exit ends the child JVM and hands the status to session's waitFor.
        System.exit(status);
    }

    @Test
    public void aSavedGameGoesOnAfterARestart() throws Exception {
        File home = freshHome("save");
        session("first", home);
        // The game starts in this JVM on the home the child saved into, so loading reads the first
        // session's store.
        start(home);
        choose("Continuar Jogo Salvo");
        assertEquals("Jogo carregado com sucesso!", alert());
        PlayerStats stats = PlayerStats.getInstance();
        assertEquals(42, stats.getGold());
        assertEquals(7, stats.getHealth());
        Vector items = stats.getItems();
        assertEquals(2, items.size());
        assertTrue(items.contains(Item.FISHING_ROD) && items.contains(Item.SWORD));
        assertEquals(Item.SWORD, stats.getSelectedItem());
        assertEquals(1, stats.getSpaceshipPieces().size());
        assertTrue(stats.hasCollected(Item.SWORD) && stats.hasCollected(Item.SPACESHIP_ONE));
        assertEquals(2, Skill.STRENGTH.getLevel());
        choose("Iniciar Jogo");
        waitForScreen(MainGameCanvas.class);
    }

    @Test
    public void anUnreadableStoreCannotBeLoaded() throws Exception {
        File home = freshHome("unreadable");
        session("first", home);
        // Replaces the store file in that home with bytes that are not a record store, between the
        // saving session and the loading one.
        FileOutputStream store = new FileOutputStream(new File(home, ".microemulator/suite-null/SilvesterMob.rs"));
        store.write("not a record store".getBytes());
        store.close();
        session("unreadable", home);
    }
}
