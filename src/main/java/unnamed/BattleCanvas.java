/*
 * Runs a turn-based battle in its own blocking loop that draws each frame until at most one
 * fighter is alive. Fighter 0 is the player's side: a win adds a victory and coins, and a loss
 * sets game over. startBattle() pauses the main canvas, pushes this screen, places the enemy
 * sprites in the layer manager, then polls keys, updates fighters and repaints. The loop returns
 * only after clearBattle() has reset the fighters and emptied the layers. attackSequence()
 * disables input and switches the fighters' states. The loop does not re-enable input, so that
 * happens elsewhere through setInputEnabled().
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class BattleCanvas extends GameCanvas
{
	/**
	 * Lazily created single instance returned by getInstance().
	 */
	private static BattleCanvas instance;
	private Graphics graphics;
	private MainGameCanvas gameCanvas;
	private LayerManager layers = null;
	private Image activeBackground;
	private Image forestBackground;
	private Image plainsBackground;
	/**
	 * Index 0 is the player's fighter, drawn and checked on the left. Index 1 is the opponent
	 * shown on the right of the HUD.
	 */
	private Enemy creatures[];
	private String message;
	private int messageStyle;
	private boolean battleRunning;
	private boolean inputEnabled;
	private Random random;
	private int coinsWon;
	
	private BattleCanvas() 
	{
		super(true);
		
		try
		{
			this.layers = new LayerManager();
			random = new Random();
			gameCanvas = MainGameCanvas.getInstance();
			setFullScreenMode(true);
			graphics = getGraphics();
			forestBackground = ImageLoader.loadImage(ImageAsset.forestBackground);
			forestBackground = ImageLoader.scaleImage(forestBackground, GameConfig.screenWidth, GameConfig.screenHeight);
			// Both backgrounds share the same scaled image, so choosing plains shows the forest
			// picture.
			plainsBackground = forestBackground;
			activeBackground = forestBackground;
			layers.setViewWindow(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static BattleCanvas getInstance()
	{
		if(instance == null)
			instance = new BattleCanvas();
		return instance;
	}
	
	/**
	 * Blocks the calling thread until the battle ends. The background name is matched
	 * case-insensitively against "forest", and any other name picks the plains image.
	 */
	public final void startBattle(String background, Enemy[] fighters)
	{
		creatures = fighters;
		
		if(background.toLowerCase().equals("forest"))
			activeBackground = forestBackground;
		else
			activeBackground = plainsBackground;
		
		PlayerStats playerStats = PlayerStats.getInstance();
		Vector weapons = playerStats.getWeapons();
		// The first weapon in the player's list starts selected, or none when the list is empty.
		if(weapons != null && !weapons.isEmpty())
			playerStats.setSelectedWeapon((Item) weapons.firstElement());
		else
			playerStats.setSelectedWeapon(null);
		gameCanvas.setRunning(false);
		GameManager.getInstance().pushScreen(this);
		
		for(int i = 0; i < creatures.length; i++)
		{
			Sprite creatureSprite = creatures[i].getSprite();
			// Each sprite's reference pixel is placed at the first entry of its position list.
			creatureSprite.setRefPixelPosition(creatures[i].getPositions()[0].x, creatures[i].getPositions()[0].y);
			creatureSprite.setVisible(true);
			this.layers.append(creatureSprite);
		}
		
		try
		{
			this.showMessage("BATALHA", 2);
			Thread.sleep(100);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		while(true)
		{
			//Verifies how many creatures are alive.
			int aliveCount = 0;
			for(int i = 0; i < creatures.length; i++)
				if(creatures[i].isAlive())
					aliveCount++;
			
			/*
			 * If less than two creatures are alive, the battle is finished.
			 * The player goes back to the main map.
			 */
			if(aliveCount <= 1)
			{
				System.out.println("Chegou aqui, depois do novo loop");
				clearBattle();
				this.gameCanvas.setRunning(true);
				
				// Only fighter 0's health decides between game over and a win.
				if(creatures[0].getHealth() <= 0)
				{
					System.out.println("Game Over");
					gameCanvas.setGameOver(true);
				}
				else
				{
					System.out.println("Voltando ao jogo...");
					playerStats.setBattlesWon(playerStats.getBattlesWon() + 1);
					/*
					 * The coins that the player receives at the end
					 * of every battle are restricted between 5 and 10 coins.
					 */
					coinsWon = Math.abs(random.nextInt()) % 6 + 5;
					playerStats.setGold(playerStats.getGold() + coinsWon);
					
					// The check is for exactly 5 wins, so strength advances only once, on the
					// fifth victory.
					if(playerStats.getBattlesWon() == 5)
					{
						Skill.STRENGTH.advance();
					}
				}
				gameCanvas.showResult();
				GameManager.getInstance().pushScreen(gameCanvas);
				return;
			}
			
			for(int i = 0; i < creatures.length; i++)
				creatures[i].update();
			
			// Key states are read every frame, even while input is disabled.
			int keys = getKeyStates();
			if(inputEnabled)
			{	
				// Left, right and fire are exclusive, with left taking priority. A held key steps
				// the selection once on each loop pass. If the selected weapon is not in the list,
				// indexOf gives -1: left then does nothing, and right selects element 0.
				if((keys & LEFT_PRESSED) != 0)
				{
					weapons = playerStats.getWeapons();
					int selected = weapons.indexOf(playerStats.getSelectedWeapon());
					if(selected > 0)
						playerStats.setSelectedWeapon((Item) weapons.elementAt(selected - 1));
				}
				else
				if((keys & RIGHT_PRESSED) != 0)
				{
					weapons = playerStats.getWeapons();
					int selected = weapons.indexOf(playerStats.getSelectedWeapon());
					if(selected < weapons.size() - 1)
						playerStats.setSelectedWeapon((Item) weapons.elementAt(selected + 1));
				}
				else
				if((keys & FIRE_PRESSED) != 0)
					attackSequence();
			}
			
			// The background is drawn centred, then the sprite layers are painted over it.
			graphics.setColor(0, 100, 0);
			graphics.drawImage(activeBackground, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			graphics.setColor(255);
			layers.paint(graphics, 0, 0);
			
			// The weapon panel appears only while input is enabled, meaning while the player may
			// choose.
			if(inputEnabled)
			{
				weapons = playerStats.getWeapons();
				// The margins are 1/40 of the screen; for example, a 240-pixel width gives 6
				// pixels.
				int hBorderDist = GameConfig.screenWidth / 40;
				int vBorderDist = GameConfig.screenHeight / 40;
				
				if(weapons == null || weapons.isEmpty())
				{
					TextRenderer.drawText(2, "SEM ARMA", GameConfig.screenWidth / 2, GameConfig.screenHeight - (TextRenderer.getFont(1).getHeight() << 1) - vBorderDist, Graphics.TOP | Graphics.HCENTER, graphics);
				}
				else
				{
					int selectedWeapon = weapons.indexOf(playerStats.getSelectedWeapon());
					int numberOfWeapons = weapons.size();
					
					if(numberOfWeapons == 1)
						TextRenderer.drawText(2, "1 ARMA", GameConfig.screenWidth / 2, GameConfig.screenHeight - TextRenderer.getFont(1).getHeight() - 16, Graphics.TOP | Graphics.HCENTER, graphics);
					else
						TextRenderer.drawText(2, "ARMA " + (selectedWeapon + 1) + " de " + numberOfWeapons, GameConfig.screenWidth / 2, GameConfig.screenHeight - TextRenderer.getFont(1).getHeight() - 16, Graphics.TOP | Graphics.HCENTER, graphics);
					
					graphics.setColor(255, 255, 255);
					graphics.drawRoundRect(GameConfig.screenWidth / 2 - hBorderDist - 8, GameConfig.screenHeight - TextRenderer.getFont(1).getHeight() * 3 - 16 - vBorderDist, hBorderDist * 2 + 16, vBorderDist * 2 + 16, 15, 15);
					graphics.drawImage(playerStats.getSelectedWeapon().getImage(), GameConfig.screenWidth / 2, GameConfig.screenHeight - TextRenderer.getFont(1).getHeight() * 3, Graphics.BOTTOM | Graphics.HCENTER);
					
					// The arrows are loaded again on every frame. Each arrow uses frame 1 when
					// there is another weapon in its direction and frame 0 at the end of the list.
					if(numberOfWeapons >= 2)
					{
						Sprite arrowLeft = ImageLoader.loadSprite(ImageAsset.arrowLeft);
						int arrowLeftX = GameConfig.screenWidth / 2 - hBorderDist * 2 - 8 - ImageAsset.arrowLeft.getFrameWidth();
						int arrowLeftY = (GameConfig.screenHeight - (TextRenderer.getFont(1).getHeight() << 1) - 8) - (ImageAsset.arrowLeft.getFrameHeight() / 2);
						arrowLeft.setFrame(selectedWeapon > 0 ? 1 : 0);
						arrowLeft.setRefPixelPosition(arrowLeftX, arrowLeftY);
						arrowLeft.paint(graphics);
						
						Sprite arrowRight = ImageLoader.loadSprite(ImageAsset.arrowRight);
						int arrowRightX = GameConfig.screenWidth / 2 + hBorderDist * 2 + 8;
						int arrowRightY = (GameConfig.screenHeight - (TextRenderer.getFont(1).getHeight() << 1) - 8) - (ImageAsset.arrowRight.getFrameHeight() / 2);
						arrowRight.setFrame(selectedWeapon < weapons.size() - 1 ? 1 : 0);
						arrowRight.setRefPixelPosition(arrowRightX, arrowRightY);
						arrowRight.paint(graphics);
					}
				}
			}
			
			if(message != null)
				TextRenderer.drawText(messageStyle, message, GameConfig.screenWidth / 2, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.HCENTER, graphics);
			
			drawHud();
			flushGraphics();
		}
	}
	
	/**
	 * Stores the message and its style; the loop draws it at the bottom centre on every frame
	 * until clearBattle() nulls it.
	 */
	public final void showMessage(String message, int type)
	{
		this.messageStyle = type;
		this.message = message;
	}
	
	public final boolean isInputEnabled()
	{
		return inputEnabled;
	}
	
	public final void setInputEnabled(boolean enabled)
	{
		inputEnabled = enabled;
	}
	
	/**
	 * Draws one outlined pip per point of maximum health and fills one pip per point of current
	 * health. On the left, x is advanced before each pip, so with a 240 width (hBorderDist 12) x
	 * starts at -4 and the pips land at 12, 28, 44. On the right, the first pip lands 20 pixels
	 * right of the left edge of the "Cogumelo" label.
	 */
	private void drawHud()
	{
		int hBorderDist = GameConfig.screenWidth / 20;
		int vBorderDist = GameConfig.screenHeight / 40;
		
		TextRenderer.drawText(2, "ET", hBorderDist, vBorderDist, Graphics.LEFT | Graphics.TOP, graphics);
		TextRenderer.drawText(2, "Cogumelo", GameConfig.screenWidth - hBorderDist, vBorderDist, Graphics.RIGHT | Graphics.TOP, graphics);
		int offset = TextRenderer.getFont(2).getHeight();
		
		//------------------------------------------
		//Desenha a saúde do Player 1 no lado esquerdo
		graphics.setColor(200, 200, 200);
		for(int i = 0, x = hBorderDist / 2 - 10, y = offset + vBorderDist * 3 / 2; i < creatures[0].getMaxHealth(); i++)
			graphics.drawRoundRect(x += hBorderDist / 2 + 10, y, 10, 5, 15, 15);
		graphics.setColor(0, 150, 0);
		for(int i = 0, x = hBorderDist / 2 - 10, y = offset + vBorderDist * 3 / 2; i < creatures[0].getHealth(); i++)
			graphics.fillRoundRect(x += hBorderDist / 2 + 10, y, 10, 5, 15, 15);
		
		//------------------------------------------
		//Desenha a saúde do Player 2 no lado direito
		graphics.setColor(200, 200, 200);
		for(int i = 0, x = (GameConfig.screenWidth - hBorderDist - (hBorderDist / 2 - 10) - TextRenderer.getTextWidth("Cogumelo")), y = (offset + vBorderDist * 3 / 2); i < creatures[1].getMaxHealth(); i++)
			graphics.drawRoundRect(x += hBorderDist / 2 + 10, y, 10, 5, 15, 15);
		graphics.setColor(0, 150, 0);
		for(int i = 0, x = (GameConfig.screenWidth - hBorderDist - (hBorderDist / 2 - 10) - TextRenderer.getTextWidth("Cogumelo")), y = (offset + vBorderDist * 3 / 2); i < creatures[1].getHealth(); i++)
			graphics.fillRoundRect(x += hBorderDist / 2 + 10,	y, 10, 5, 15, 15);
	}
	
	/**
	 * Turns input off so no further keys are handled. The 500 ms sleep stalls the whole battle
	 * loop. Fighter 0 is set to state 2 and every other fighter to state 3.
	 */
	private void attackSequence()
	{
		inputEnabled = false;
		
		try
		{
			Thread.sleep(500);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		showMessage("ATACANDO", 1);
		creatures[0].setAttacking(false);
		creatures[0].setState((byte) 2);
		
		for(int i = 1; i < creatures.length; i++)
		{
			creatures[i].setDamageDealt(false);
			creatures[i].setState((byte) 3);
		}
	}
	
	/**
	 * Only clears battleRunning; the loop in startBattle ends on the alive count, not on this
	 * flag.
	 */
	public final void stopBattle(boolean win)
	{
		battleRunning = false;
	}
	
	public final Enemy[] getFighters()
	{
		return creatures;
	}
	
	/**
	 * Return the last coins that were given to the player.
	 * 
	 * @return the number of coins.
	 */
	public final int getCoinsWon()
	{
		return coinsWon;
	}
	
	/**
	 * Layers are removed from the highest index down so the removals do not shift the indices
	 * still to visit. battleRunning is left true and input off for the next battle.
	 */
	private void clearBattle()
	{
		message = null;
		battleRunning = true;
		inputEnabled = false;
		for(int i = 0; i < creatures.length; i++)
			creatures[i].reset();
		for(int i = this.layers.getSize() - 1; i >= 0; i--)
			layers.remove(layers.getLayerAt(i));
	}
	
	public final boolean isBattleRunning()
	{
		return battleRunning;
	}
}
