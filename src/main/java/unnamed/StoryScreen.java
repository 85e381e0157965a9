package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * There is a single shared instance. MainMenu shows it only when no game has started yet.
 */
public final class StoryScreen extends Form implements CommandListener {

    private Command playCommand;

    private static StoryScreen instance;

    /**
     * Returns the instance of 'StoryScreen' that is being used in the
     * application.
     * @return  The 'StoryScreen' object.
     */
    public static StoryScreen getInstance() {
        if (StoryScreen.instance == null) {
            StoryScreen.instance = new StoryScreen();
        }
        return StoryScreen.instance;
    }

    /**
     * Initialises a 'StoryScreen' object.
     */
    private StoryScreen() {
        super("Estória");
        this.append("ETzinho estava viajando pela galáxia " +
                "na sua nave quando, de repente, aconteceu um defeito na nave. " +
                "A nave caiu fortemente no planeta Terra e seus pedaços voaram " +
                "para lugares distantes. Felizmente, ETzinho sobreviveu e está " +
                "bem. Contudo, ele precisa recuperar as partes da nave para " +
                "que possa retornar ao seu planeta de origem. " +
                "Só você pode ajudá-lo!"
            );

        this.playCommand = new Command("Jogar", Command.OK, 0);
        this.addCommand(this.playCommand);
        this.setCommandListener(this);
    }

    /**
     * Performs an action according to user activity.
     * @param  c The 'Command' object related to the action.
     * @param  d The 'Displayable' object that was acted upon.
     */
    public final void commandAction(Command c, Displayable d) {
        // Only the play command created in the constructor starts the game. Other commands or
        // screens are ignored.
        if (!d.equals(this) || !c.equals(this.playCommand)) {
            return;
        }
        GameManager.getInstance().startGame();
    }
}
