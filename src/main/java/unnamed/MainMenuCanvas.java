/*
 * Shows a logo screen and leaves it either on any key press or after a 2-second timer started each
 * time the canvas is shown. Both paths run returnToMenu(), which stops the timer, initialises the
 * main game canvas, requests garbage collection and pushes the main menu. onTimeout() is the
 * static hook that TimeoutTask can call with this canvas.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MainMenuCanvas extends Canvas
{
	private static MainMenuCanvas instance = null;
	private Displayable nextScreen;
	private Timer timer;
	private GameManager gameManager = GameManager.getInstance();
	
	private MainMenuCanvas()
	{
		nextScreen = MainMenu.getInstance();
	}
	
	public static MainMenuCanvas getInstance()
	{
		if(instance == null)
			instance = new MainMenuCanvas();
		return instance;
	}
	
	protected final void sizeChanged(int iW, int iH)
	{
		GameManager.setScreenSize(iW, iH);
	}

	protected final void paint(Graphics g)
	{
			ImageLoader.clearScreen(g, 0);
			ImageLoader.drawLogo(g);
	}
	
	/**
	 * Return to the menu screen.
	 */
	protected final void keyPressed(int keyCode)
	{
		returnToMenu();
	}
	
	private void returnToMenu()
	{
		// Cancelling the timer stops a pending timeout from running the return a second time after
		// a key press.
		if(timer != null)
			timer.cancel();
		
		try 
		{
			MainGameCanvas.getInstance().init();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		GameManager.collectGarbage();
		gameManager.pushScreen(nextScreen);
	}

	/**
	 * Runs each time the canvas becomes visible, so each showing gets a fresh timer.
	 */
	protected final void showNotify()
	{
		timer = new Timer();
		timer.schedule(new TimeoutTask(this), 2000L);
	}
	
	/**
	 * Lets other classes trigger the return to the menu screen.
	 */
	static void onTimeout(MainMenuCanvas canvas)
	{
		canvas.returnToMenu();
	}
}
