/*
 * Singleton help form showing one fixed block of control instructions. Back pushes the objective
 * screen and Menu pushes the main menu, both through GameManager.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ControlsForm extends Form implements CommandListener {

    private Command backCommand, menuCommand;
    private static ControlsForm instance = null;

    /**
     * Creates the form on the first call and returns that same object afterwards, so the commands
     * and listener are set up only once.
     */
    public static ControlsForm getInstance() {
        if (instance == null) {
            instance = new ControlsForm();
        }

        return instance;
    }



    private ControlsForm() {
        super("Controles");

        // Itens de controle do ET:
        append("Movimente o ET utilizando as direcionais do celular e realize uma tarefa (como capturar um item) com o botão de ação. Para acessar o inventário, utilize a tecla de navegação direita (Right Soft Key) e, para ver o Menu, utilize a tecla de navegação esquerda (Left Soft Key). Nas batalhas, selecione sua arma com as direcionais (se possuir mais de uma) e confirme o seu ataque com o botão de ação. Por fim, para salvar o jogo, acesse o Menu e selecione a opção Salvar Jogo. A partir do Menu inicial, você poderá continuar o último jogo salvo.");

        // Comandos do formulário:
        backCommand = new Command("Voltar", Command.BACK, 0);
        menuCommand = new Command("Menu", Command.OK, 0);
        addCommand(backCommand);
        addCommand(menuCommand);
        setCommandListener(this);
    }




    // TRATAMENTO DE EVENTOS

    public void commandAction(Command c, Displayable s) {
        // Reacts only to commands from this form, matched against the two Command objects built in
        // the constructor. Any other command is ignored.
        if (s.equals(this)) {
            if (c.equals(backCommand)) {
                GameManager.getInstance().pushScreen(ObjectiveScreen.getInstance());
                return;

            } else if (c.equals(menuCommand)) {
                GameManager.getInstance().pushScreen(MainMenu.getInstance());
                return;
            }
        }
    }

}
