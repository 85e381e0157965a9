/*
 * Shows a single "Sobre" form with the game's description and a Voltar command. getInstance
 * creates it on first use and returns that same object afterwards, and the form listens to its own
 * commands.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AboutScreen extends Form implements CommandListener {
    private Command backCommand;
    private static AboutScreen instance;

    private AboutScreen() {
        super("Sobre");
        append("SilvesterMob: um jogo para celular em que você ajuda o ET a encontrar as quatro partes da sua nave e voltar ao seu planeta.");
        this.backCommand = new Command("Voltar", Command.BACK, 0);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public static AboutScreen getInstance() {
        if (instance == null) {
            instance = new AboutScreen();
        }
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        // Only this form's own Voltar command reacts here, and it pushes the main menu through
        // GameManager.
        if (d.equals(this) && c.equals(this.backCommand)) {
            GameManager.getInstance().pushScreen(MainMenu.getInstance());
        }
    }
}
