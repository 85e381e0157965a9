/*
 * Singleton form that shows the game's objective text with Back and More commands. It is its own
 * command listener: Back pushes the main menu and More pushes the controls form, both through
 * GameManager, so the manager's screen stack grows with every press.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ObjectiveScreen extends Form implements CommandListener {
    private Command backCommand;
    private Command moreCommand;
    private static ObjectiveScreen instance;

    private ObjectiveScreen() {
        super("Objetivo");
        append("Seu objetivo é ajudar o ET a retornar para o seu planeta de origem. Para isso, você deve capturar as quatro partes de sua nave que estão espalhadas pelo mapa. Preste atenção nas dicas dos personagens, elas são muito úteis para a sua missão.");
        this.backCommand = new Command("Voltar", Command.BACK, 0);
        // Both commands share priority 0; their types decide where the device places them.
        this.moreCommand = new Command("Mais", Command.OK, 0);
        this.addCommand(this.backCommand);
        this.addCommand(this.moreCommand);
        this.setCommandListener(this);
    }

    public static ObjectiveScreen getInstance() {
        if (instance == null) {
            instance = new ObjectiveScreen();
        }
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands arriving from any other displayable are ignored.
        if (d.equals(this)) {
            if (c.equals(this.backCommand)) {
                GameManager.getInstance().pushScreen(MainMenu.getInstance());
            } else if (c.equals(this.moreCommand)) {
                GameManager.getInstance().pushScreen(ControlsForm.getInstance());
            }
        }
    }
}
