package unnamed;

import java.util.TimerTask;

/**
 * Returns from the logo screen to the menu once its time is over.
 */
final class TimeoutTask extends TimerTask
{
	private MainMenuCanvas canvas;
	
	public TimeoutTask(MainMenuCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		MainMenuCanvas.onTimeout(canvas);
	}
}
