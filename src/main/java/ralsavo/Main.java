package ralsavo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameManager;
import unnamed.MainMenuCanvas;

public class Main extends MIDlet {
	private Display display;
	private boolean initialized;
	private Displayable currentScreen;

    /**
     * Registers this MIDlet with GameManager before startApp runs, so screens can be pushed
     * through the manager from the first menu on.
     */
    public Main() {
        display = Display.getDisplay(this);
        initialized = false;

		//Inicializa o gerenciador do jogo
		GameManager.initialize(this);
	}

	//Inicializa o jogo
    public void startApp() {
		//Define a tela principal como nível corrente
		MainMenuCanvas mainMenuScreen = MainMenuCanvas.getInstance();
		mainMenuScreen.setFullScreenMode(true);
		setCurrent(mainMenuScreen);
    }

	//Pausa o jogo
    public void pauseApp() {
    }

	//Encerra o jogo
    public void destroyApp(boolean unconditional) {
    }

	//Define a tela corrente
	public void setCurrent(Displayable next) {
		currentScreen = next;
		display.setCurrent(next);
	}

	//Define a tela corrente com uma mensagem de alerta
	public void setCurrent(Alert alert, Displayable next) {
		// Records the screen shown after the alert is dismissed, not the alert itself.
		currentScreen = next;
		display.setCurrent(alert, next);
	}
}
