/*
 * Walks through the logo and each of the main menu's screens in the real MIDlet. Every test but
 * the first starts from MainMenu, reaches its screen through Phone.choose and command labels, and
 * returns to the menu. Name order matters because the phone is started once: test a measures the
 * logo's time from the start, and test f ends the MIDlet, so it must come last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The logo and the main menu's screens, in order; each test ends on the menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * Taken right after start returns, while the logo shows; test a measures the logo's stay from
     * this moment.
     */
    private static long started;

    @BeforeClass
    public static void startPhone() {
        start(freshHome("menu"));
        started = System.currentTimeMillis();
    }

    @Test
    public void a_theLogoSetsTheGameUpAndGivesWayToTheMenuAfterTwoSeconds() throws Exception {
        assertTrue(current() instanceof MainMenuCanvas);
        waitForScreen(MainMenu.class);
        // Checks a lower bound of 1.5 s, which allows for the time start already spent waiting for
        // the logo.
        assertTrue("the logo stays about 2 s", System.currentTimeMillis() - started >= 1500);
        // The game is already built by the time the menu shows: MainGameCanvas's private world
        // field is set.
        assertNotNull("the game was set up", field(MainGameCanvas.getInstance(), "world"));
    }

    @Test
    public void b_optionsSetTheGameSpeedAndKeepIt() throws Exception {
        choose("Opções");
        waitForScreen(OptionsForm.class);
        // This ChoiceGroup object is set again after the form reopens, so the test relies on
        // OptionsForm keeping the same one each time.
        ChoiceGroup speed = (ChoiceGroup) field(current(), "speedChoice");
        assertEquals("Média", speed.getString(speed.getSelectedIndex()));
        // Index 2, shown as "Rápida", is applied by Ok as a frameRate of 40.
        speed.setSelectedIndex(2, true);
        command("Ok");
        waitForScreen(MainMenu.class);
        assertEquals(40, GameConfig.frameRate);
        choose("Opções");
        waitForScreen(OptionsForm.class);
        speed.setSelectedIndex(0, true);
        // Voltar discards the choice of index 0, so frameRate stays at 40 and the form keeps
        // showing "Rápida".
        command("Voltar");
        waitForScreen(MainMenu.class);
        assertEquals("Voltar changes nothing", 40, GameConfig.frameRate);
        choose("Opções");
        waitForScreen(OptionsForm.class);
        assertEquals("Rápida", speed.getString(speed.getSelectedIndex()));
        // Index 0 applied with Ok gives a frameRate of 20, which the following tests keep.
        speed.setSelectedIndex(0, true);
        command("Ok");
        waitForScreen(MainMenu.class);
        assertEquals(20, GameConfig.frameRate);
    }

    @Test
    public void c_helpShowsTheObjectiveAndMoreTheControls() throws Exception {
        choose("Ajuda");
        waitForScreen(ObjectiveScreen.class);
        // From ControlsForm, Voltar steps back to ObjectiveScreen, while Menu goes straight to
        // MainMenu. ObjectiveScreen's own Voltar also returns to the menu.
        command("Mais");
        waitForScreen(ControlsForm.class);
        command("Voltar");
        waitForScreen(ObjectiveScreen.class);
        command("Mais");
        waitForScreen(ControlsForm.class);
        command("Menu");
        waitForScreen(MainMenu.class);
        choose("Ajuda");
        waitForScreen(ObjectiveScreen.class);
        command("Voltar");
        waitForScreen(MainMenu.class);
    }

    @Test
    public void d_aboutOpensItsScreenAndComesBack() throws Exception {
        choose("Sobre");
        waitForScreen(AboutScreen.class);
        assertEquals("Sobre", current().getTitle());
        command("Voltar");
        waitForScreen(MainMenu.class);
    }

    @Test
    public void e_startingAGameTellsTheStoryThenPlays() throws Exception {
        choose("Iniciar Jogo");
        waitForScreen(StoryScreen.class);
        command("Jogar");
        waitForScreen(MainGameCanvas.class);
        // The main layer is visible, so the game starts in zone 1.
        assertTrue("zone 1", Inventory2.getInstance().getMainLayer().isVisible());
        final int y = player().getY();
        // Holding UP must lower y within 5 s; this shows the game screen reads the keys.
        walk(javax.microedition.lcdui.Canvas.UP, () -> player().getY() < y, 5000);
    }

    @Test
    public void f_exitEndsTheMidlet() throws Exception {
        // Leaves the game from test e through the attributes panel, since choose needs the menu.
        toMenu();
        final Object game = MIDletBridge.getCurrentMIDlet();
        choose("Sair");
        // Once Sair ends the MIDlet, the bridge's current MIDlet is no longer the one saved
        // before.
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game, 5000);
    }
}
