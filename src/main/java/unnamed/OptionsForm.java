/*
 * Singleton settings form with an exclusive three-choice game speed group. Ok passes the selected
 * index to GameManager.setGameSpeed and returns to the main menu. Back returns without applying
 * the choice.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class OptionsForm extends Form implements CommandListener {
    
    /**
     * The option index, 0 to 2, is the value passed to setGameSpeed and later read back from
     * GameConfig.gameSpeed.
     */
    private ChoiceGroup speedChoice = new ChoiceGroup("Velocidade do Jogo", ChoiceGroup.EXCLUSIVE, new String[] { "Lenta", "Média", "Rápida" }, null);
    private Command backCommand, okCommand;
    private static OptionsForm instance = null;

    public static OptionsForm getInstance() {
        if (instance == null) {
            instance = new OptionsForm();
        }

        return instance;
    }



    private OptionsForm() {
        super("Opções");

        // Itens do formulário:
        append(speedChoice);

        // Comandos do formulário:
        backCommand = new Command("Voltar", Command.BACK, 0);
        okCommand = new Command("Ok", Command.OK, 0);
        addCommand(backCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }



    // TRATAMENTO DE EVENTOS

    public void commandAction(Command c, Displayable s) {
        if (s.equals(this)) {
            if (c.equals(backCommand)) {
                GameManager.getInstance().pushScreen(MainMenu.getInstance());

            } else if (c.equals(okCommand)) {
                GameManager manager = GameManager.getInstance();
                GameManager.setGameSpeed(speedChoice.getSelectedIndex());
                manager.pushScreen(MainMenu.getInstance());
            }
        }
    }
    
    // Restaura a seleção a partir da configuração atual:
    public void restoreSettings() {
        // Call before showing the form so the selection matches the stored speed.
        // GameConfig.gameSpeed must be 0 to 2, or setSelectedIndex throws
        // IndexOutOfBoundsException.
        speedChoice.setSelectedIndex(GameConfig.gameSpeed, true);
    }
    
}
