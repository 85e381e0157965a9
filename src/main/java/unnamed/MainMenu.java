package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * There is a single shared instance. 'gameStarted' switches rows 0 and 1 between the new-game and
 * in-game actions.
 */
public final class MainMenu extends List implements CommandListener {

	private boolean gameStarted;

	private static MainMenu instance;

	/**
	 * Returns the instance of 'MainMenu' that is being used in the application.
	 * 
	 * @return The 'MainMenu' object.
	 */
	public static MainMenu getInstance() {
		if (MainMenu.instance == null) {
			MainMenu.instance = new MainMenu();
		}
		return MainMenu.instance;
	}

	/**
	 * Initialises a 'MainMenu' object.
	 */
	private MainMenu() {
		super("SilvesterMob", List.IMPLICIT);

		this.append("Iniciar Jogo", null);
		this.append("Continuar Jogo Salvo", null);
		this.append("Opções", null);
		this.append("Ajuda", null);
		this.append("Sobre", null);
		this.append("Sair", null);

		final Command selectCommand = new Command("Selecionar", Command.OK, 0);
		this.addCommand(selectCommand);
		this.setCommandListener(this);
		// In an IMPLICIT list, choosing a row fires the select command. Making it an OK command
		// lets commandAction accept row choices.
		this.setSelectCommand(selectCommand);
	}

	/**
	 * Performs an action according to user activity.
	 * 
	 * @param c The 'Command' object related to the action.
	 * @param s The 'Displayable' object that was acted upon.
	 */
	public final void commandAction(Command c, Displayable s) {
		// Other screens and non-OK commands are ignored.
		if (!s.equals(this) || c.getCommandType() != Command.OK) {
			return;
		}

		// Row indexes follow the append order. refreshMenu renames rows but keeps their positions.
		switch (this.getSelectedIndex()) {
		case 0: // 'Iniciar Jogo'
			// After a game has started or been loaded, row 0 resumes it instead of showing the
			// story.
			if (this.gameStarted) {
				GameManager.getInstance().startGame();
			} else {
				GameManager.getInstance().pushScreen(StoryScreen.getInstance());
			}
			break;

		case 1: // 'Continuar Jogo Salvo' / 'Salvar Jogo'
			// Row 1 saves during a game and loads before one starts.
			if (this.gameStarted) {

				System.out.println("#1");

				try {
					GameManager.getInstance().save();
					final Alert information = new Alert("Informação",
							"Jogo salvo com sucesso!", null,
							AlertType.INFO);
					information.setTimeout(3000);

					GameManager.getInstance()
							.pushAlert(information, this);

					System.out.println("#2");

				} catch (SaveException ex) {
					ex.printStackTrace();
					final Alert alert = new Alert("Erro",
							"Não foi possível salvar o jogo.", null,
							AlertType.ERROR);
					alert.setTimeout(3000);

					GameManager.getInstance().pushAlert(alert, this);
				}
			} else {
				final GameManager gm = GameManager.getInstance();

				try {
					if (!GameManager.isFirstRun()) {
						System.out.println("Carregando jogo...");

						gm.load();
						final Alert info = new Alert("Informação",
								"Jogo carregado com sucesso!", null,
								AlertType.INFO);
						info.setTimeout(3000);

						gm.pushAlert(info, this);

						// This is set only after a successful load, so a failed load leaves row 0
						// showing the story.
						this.gameStarted = true;
					} else {
						final Alert alert = new Alert("Aviso",
								"Não há nenhum jogo salvo.", null,
								AlertType.WARNING);
						alert.setTimeout(3000);

						gm.pushAlert(alert, this);
					}
				} catch (SaveException se) {
					final Alert alert = new Alert("Erro",
							"Não foi possível carregar o jogo.", null,
							AlertType.ERROR);
					alert.setTimeout(3000);

					gm.pushAlert(alert, this);
				}
			}
			break;

		case 2: // 'Opções'
			final OptionsForm options = OptionsForm.getInstance();
			options.restoreSettings();
			GameManager.getInstance().pushScreen(options);
			break;

		case 3: // 'Ajuda'
			GameManager.getInstance().pushScreen(ObjectiveScreen.getInstance());
			break;

		case 4: // 'Sobre'
			GameManager.getInstance().pushScreen(AboutScreen.getInstance());
			break;

		case 5: // 'Sair'
			GameManager.getInstance().quit(true);
			break;
		}
	}

	/**
	 * Re-writes the menu for the player to see the new options available
	 * 
	 * @param isAFreshStart The value that tells if it is the beginning of the
	 *                      game.
	 */
	public final void refreshMenu(boolean isAFreshStart) {
		// A fresh start relabels only row 0. In both cases the canvas is stopped before the menu
		// is shown.
		if (isAFreshStart) {
			this.set(0, "Iniciar Jogo", null);
			MainGameCanvas.getInstance().setRunning(false);
		} else {
			this.set(0, "Continuar Jogo", null);
			this.set(1, "Salvar Jogo", null);
			this.gameStarted = true;
		}

		this.setCommandListener(this);
		MainGameCanvas.getInstance().stopGame();

		GameManager.getInstance().pushScreen(this);
	}
}
