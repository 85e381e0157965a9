/*
 * Holds the state shared by non-player characters: a small byte state machine, the player and NPC
 * sprites, and singleton handles to the dialog box, world and player stats. Subclasses set both
 * sprites, then use isNear to detect the player and showDialog to fill the shared box.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public abstract class ActorBase {
	protected byte state;
	protected byte previousState;
	protected DialogBox dialog;
	protected Sprite npcSprite;
	protected Sprite playerSprite;
	protected Inventory2 world;
	protected PlayerStats playerStats;

	/**
	 * State 1 is the starting value for both state fields.
	 */
	protected ActorBase() {
		state = 1;
		previousState = 1;
		playerStats = PlayerStats.getInstance();
		world = Inventory2.getInstance();
		dialog = DialogBox.getInstance();
	}

	// Always switches to state 3; the argument is ignored
	public final void suspend(byte cause) {
		if (state != 3) {
			previousState = state;
			state = 3;
		}
	}

	protected final void showDialog(String message) {
		int boxHeight = TextRenderer.getFont(1).getHeight()*2 + TextRenderer.getFont(1).getHeight()/2;
        dialog.configure(GameConfig.screenWidth/10, GameConfig.screenHeight - GameConfig.screenHeight/10 - boxHeight, GameConfig.screenWidth-GameConfig.screenWidth/10*2, boxHeight, message);
	}

	/**
	 * Tests a square around the reference pixels, not a circle: with distance 30, offsets of 30
	 * and 10 count as near.
	 */
	public final boolean isNear(int distance) {
        boolean near = false;
        int centerPX = playerSprite.getRefPixelX();
        int centerPY = playerSprite.getRefPixelY();
        int centerNpcX = npcSprite.getRefPixelX();
        int centerNpcY = npcSprite.getRefPixelY();
        if (Math.abs(centerPX - centerNpcX) <= distance && Math.abs(centerPY - centerNpcY) <= distance) {
			near = true;
		}
		return near;
	}
}
