/*
 * Singleton that holds the MIDlet and routes screen changes through it, pushing each new screen
 * onto a stack. It also writes speed and screen-size settings into GameConfig and TextRenderer,
 * starts the game canvas, and wraps SaveManager's save and load calls. initialize must run before
 * getInstance, which otherwise returns null; Main calls it from its constructor.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import ralsavo.Main;

public final class GameManager {
	private Main midlet;
	private Stack screenStack;
	private static GameManager instance = null;

	private GameManager(Main midlet) {
		this.midlet = midlet;
		TextRenderer.init();
		screenStack = new Stack();

	}

	/**
	 * Later calls keep the first MIDlet and are otherwise ignored.
	 */
	public static void initialize(Main midlet) {
		if (instance == null)
			instance = new GameManager(midlet);
	}

	public static GameManager getInstance() {
		return instance;
	}

	public final synchronized void pushScreen(Displayable screen) {
		screenStack.push(screen);
		midlet.setCurrent(screen);
	}

	public final synchronized void pushAlert(Alert alert, Displayable screen) {
		screenStack.push(screen);
		midlet.setCurrent(alert, screen);
	}

	/**
	 * Always passes true to destroyApp, then tells the platform the MIDlet has ended.
	 */
	public final void quit(boolean unconditional) {
		screenStack = null;
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	public static void collectGarbage() {
		for (int i = 0; i < 5; i++)
			System.gc();
	}

	public static void setGameSpeed(int level) {
		GameConfig.gameSpeed = level;
		// Levels 0, 1 and 2 set frame rate 20, 30 or 40 and step 3, 4 or 5; any other level
		// changes only gameSpeed.
		switch (level) {
		case 0:
			GameConfig.frameRate = 20;
			GameConfig.stepSize = 3;
			return;
		case 1:
			GameConfig.frameRate = 30;
			GameConfig.stepSize = 4;
			return;
		case 2:
			GameConfig.frameRate = 40;
			GameConfig.stepSize = 5;
		}
	}

	public static void setScreenSize(int width, int height) {
		GameConfig.screenWidth = width;
		GameConfig.screenHeight = height;
		// A 176x208 screen falls in the middle tier and loads images from the 176x208 folder.
		if (height <= 160) {
			TextRenderer.fontSize = 12;
			TextRenderer.fontFace = 3;
			TextRenderer.fontStyle = 1;
			GameConfig.inventoryHeight = 128;
			GameConfig.inventoryWidth = 115;
			GameConfig.resolutionFolder = "128x160";
		} else if (height <= 208) {
			TextRenderer.fontSize = 16;
			TextRenderer.fontFace = 4;
			TextRenderer.fontStyle = 2;
			GameConfig.inventoryHeight = 166;
			GameConfig.inventoryWidth = 158;
			GameConfig.resolutionFolder = "176x208";
		} else {
			TextRenderer.fontSize = 20;
			TextRenderer.fontFace = 5;
			TextRenderer.fontStyle = 3;
			GameConfig.inventoryHeight = 256;
			GameConfig.inventoryWidth = 216;
			GameConfig.resolutionFolder = "240x320";
		}
	}

	/**
	 * Any failure is printed and swallowed, so the caller is not told.
	 */
	public final void startGame() {
		try {
			System.out.println("# Preparing game...");
			MainGameCanvas gameCanvas = MainGameCanvas.getInstance();
			gameCanvas.setFullScreenMode(true);
			pushScreen(gameCanvas);
			gameCanvas.startGame();
			System.out.println("# Game is running!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception is rewrapped as a SaveException with the same message.
	 */
	public static void load() throws SaveException {
		try {
			SaveManager.getInstance().loadGame();
		} catch (Exception e) {
			throw new SaveException(e.getMessage());
		}
	}

	public static void save() throws SaveException {
		try {
			SaveManager.getInstance().savePlayerStatus();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SaveException(e.getMessage());
		}
	}

	public static boolean isFirstRun() {
		return SaveManager.getInstance().getFirstRun();
	}
}
