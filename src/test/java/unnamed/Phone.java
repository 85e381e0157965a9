package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The player's hands: starts the real MIDlet headless in MicroEmulator, in this
 * JVM, and presses its keys and commands as a player would.
 */
final class Phone {

    interface Condition {
        boolean holds();
    }

    private Phone() { }

    /**
     * Starts SilvesterMob on a 240x320 phone whose record stores live under 'home'.
     */
    static void start(File home) {
        // Set before the emulator starts, so its file record stores go under this folder.
        System.setProperty("user.home", home.getAbsolutePath());
        // The system class loader makes the game's classes the ones the tests see, so
        // getInstance() in a test returns the game's own objects.
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
            "--resizableDevice", "240", "320", "ralsavo.Main"});
        waitFor("the logo", new Condition() {
            public boolean holds() {
                // display() is null until the MIDlet has started.
                return display() != null && current() != null;
            }
        }, 10000);
    }

    /** A folder of its own for one run's record stores. */
    static File freshHome(String name) {
        // The path is relative to the working directory. It is emptied first, so no record store
        // from an earlier run is read.
        File home = new File("target/homes/" + name);
        delete(home);
        home.mkdirs();
        return home;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles() returns null for a plain file or a missing path, which ends the recursion.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        // Callers must run after start(), because display() is null before then.
        return display().getCurrent();
    }

    static void waitFor(String what, Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                // A timeout throws AssertionError, so JUnit reports it as a failed test.
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    static void waitForScreen(final Class screen) {
        waitFor(screen.getName(), new Condition() {
            public boolean holds() {
                return screen.isInstance(current());
            }
        }, 10000);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Invokes the command with this label on the current screen. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        // getCommands is not public, so it is reached by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            // The first command with this label is the one invoked.
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Chooses an entry of the main menu. */
    static void choose(String entry) throws Exception {
        waitForScreen(MainMenu.class);
        List menu = (List) current();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(entry)) {
                menu.setSelectedIndex(i, true);
                command("Selecionar");
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** From the menu, through the story, into the game. */
    static void newGame() throws Exception {
        choose("Iniciar Jogo");
        waitForScreen(StoryScreen.class);
        command("Jogar");
        waitForScreen(MainGameCanvas.class);
        // 300 ms lets the game canvas start running before the first key.
        sleep(300);
    }

    /** Left soft key, "Ir para o Menu" in the attributes panel, the action key held as a finger does. */
    static void toMenu() {
        key(-6);
        waitFor("the attributes panel", () -> showing("showStats"), 2000);
        press(Canvas.DOWN);
        // Held for 150 ms, so the game sees FIRE down on one of its reads.
        int fire = ((Canvas) current()).getKeyCode(Canvas.FIRE);
        display().keyPressed(fire);
        sleep(150);
        display().keyReleased(fire);
        waitForScreen(MainMenu.class);
    }

    /** A tap: released before the game reads it, so that it counts once. */
    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        // The 100 ms gap keeps the next key from joining this one.
        sleep(100);
    }

    /** Presses a game key (Canvas.UP, LEFT, ..., FIRE) once. */
    static void press(int action) {
        key(((Canvas) current()).getKeyCode(action));
    }

    /** The action key; it counts once every 300 ms. */
    static void fire() {
        press(Canvas.FIRE);
        // The 100 ms in key() plus these 250 ms make 350 ms, more than the 300 ms after which the
        // action key counts again.
        sleep(250);
    }

    /** Holds a game key until the condition holds; the first step only turns the ET. */
    static void walk(int action, Condition until, long millis) {
        int code = ((Canvas) current()).getKeyCode(action);
        long end = System.currentTimeMillis() + millis;
        display().keyPressed(code);
        try {
            while (!until.holds()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("did not get there walking " + action + "; ET at "
                            + player().getX() + "," + player().getY());
                }
                // Polling every 2 ms releases the key soon after the condition holds.
                sleep(2);
            }
        } finally {
            display().keyReleased(code);
        }
        // The game reads a held key once more after its release.
        sleep(150);
    }

    static void walkToX(final int x) {
        final int action = player().getX() < x ? Canvas.RIGHT : Canvas.LEFT;
        final int sign = action == Canvas.RIGHT ? 1 : -1;
        // Walking stops within 9 px, or past the target. Single taps then close the rest, at most
        // 10 of them.
        walk(action, () -> sign * (x - player().getX()) <= 9, 20000);
        for (int i = 0; sign * (x - player().getX()) > 0; i++) {
            if (i == 10) {
                throw new AssertionError("blocked at " + player().getX() + "," + player().getY());
            }
            press(action);
        }
    }

    static void walkToY(final int y) {
        final int action = player().getY() < y ? Canvas.DOWN : Canvas.UP;
        final int sign = action == Canvas.DOWN ? 1 : -1;
        // The same as walkToX, but on the y axis.
        walk(action, () -> sign * (y - player().getY()) <= 9, 20000);
        for (int i = 0; sign * (y - player().getY()) > 0; i++) {
            if (i == 10) {
                throw new AssertionError("blocked at " + player().getX() + "," + player().getY());
            }
            press(action);
        }
    }

    /** Puts the ET near an exit and walks through it into the zone. */
    static void goTo(TiledLayer zone, int x, int y, int action) {
        place(x, y);
        walk(action, () -> zone.isVisible(), 10000);
    }

    /** The action key, and the dialog box goes away. */
    static void endDialog() {
        fire();
        waitFor("the dialog to end", () -> !DialogBox.getInstance().isActive(), 2000);
    }

    static Sprite player() {
        return Inventory2.getInstance().getPlayer();
    }

    /** Puts the ET somewhere in the current zone, as if he had walked there. */
    static void place(int x, int y) {
        // The sprite is moved directly. The 100 ms let the game notice the new place.
        player().setPosition(x, y);
        sleep(100);
    }

    /** The colour the screen shows at a point. */
    static int pixel(int x, int y) {
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
        display().paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so points are compared by RGB only.
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether the game shows one of its panels ("showStats", "showInventory"). */
    static boolean showing(String panel) {
        try {
            return ((Boolean) field(MainGameCanvas.getInstance(), panel)).booleanValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A private field of the game, read as the screen shows it. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only looks at the runtime class, so fields declared in a superclass are
        // not found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The text of the dialog box, once it shows. */
    static String dialog() throws Exception {
        waitFor("a dialog", new Condition() {
            public boolean holds() {
                return DialogBox.getInstance().isActive();
            }
        }, 5000);
        String[] text = (String[]) field(DialogBox.getInstance(), "lines");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < text.length; i++) {
            // Lines are joined with one space, which is how the tests write the expected text.
            joined.append(i == 0 ? "" : " ").append(text[i]);
        }
        return joined.toString();
    }
}
