/*
 * Drives the swamp warrior as a three-state machine, advanced once per update call. State 1
 * patrols up and down between two points and opens a hint when the player is near and presses
 * fire; state 2 keeps the dialog open and turns to face the player until the player leaves or
 * presses fire again, then restores the saved state; state 3 walks to a fixed resting point and
 * stays there. Every step is 3 pixels and is undone if it would overlap the player sprite.
 */
package unnamed;

public final class WarriorNpc extends ActorBase {
	/**
	 * Distance in pixels for isNear; half of it decides facing in state 2.
	 */
	private static int alertRange = 30;
	private boolean reachedTarget = false;
	private boolean sequenceSet = false;
	/**
	 * Lies 30 pixels right of and 30 below the starting reference pixel, since p2 is 45 below the
	 * start and this point is 15 above p2.
	 */
	private Point finalPoint;
	private Point[] points;
	/**
	 * level indexes points as the current patrol target; starting at 1 sends the warrior first to
	 * the lower point.
	 */
	private int health, level;

	public WarriorNpc() {
        playerSprite = world.getPlayerSprite();
        npcSprite = world.getWarriorSprite();
        npcSprite.setPosition(161, 310);
        Point p1 = new Point(npcSprite.getRefPixelX(), npcSprite.getRefPixelY());
        Point p2 = new Point(npcSprite.getRefPixelX(), npcSprite.getRefPixelY() + 45);
		finalPoint = new Point(p2.x + 30, p2.y - 15);
        points = new Point[2];
        points[0] = p1;
        points[1] = p2;
        health = 0;
        level = 1;
	}

	public final void update() {
        int playerX = this.playerSprite.getRefPixelX();
        int playerY = this.playerSprite.getRefPixelY();
        int npcX = this.npcSprite.getRefPixelX();
        int npcY = this.npcSprite.getRefPixelY();
        switch (this.state) {
            case 1:
                // Moves down while above the target, otherwise up; the target then toggles, since
                // with two points the index runs 1, 0, 1.
                if (npcY < this.points[level].y) {
                    // sequenceSet makes the walking animation be set once per leg instead of
                    // restarting every call.
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(world.downFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, 3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        // Undoing the step keeps the warrior from walking into the player.
                        this.npcSprite.move(0, -3);
                    }
                    if (this.npcSprite.getRefPixelY() >= this.points[level].y) {
                        this.sequenceSet = false;
                        this.health = (this.health + 1 < this.points.length) ? this.health + 1 : 0;
                        this.level = (this.level + 1 < this.points.length) ? this.level + 1 : 0;
                    }
                } else {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(world.upFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, -3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, 3);
                    }
                    if (this.npcSprite.getRefPixelY() <= this.points[level].y) {
                        this.sequenceSet = false;
                        this.health = (this.health + 1 < this.points.length) ? this.health + 1 : 0;
                        this.level = (this.level + 1 < this.points.length) ? this.level + 1 : 0;
                    }
                }
                if (this.isNear(alertRange) && MainGameCanvas.getInstance().isFirePressed()) {
                    // The shovel hint is checked before the others.
                    if (this.playerStats.getSelectedItem() != null && this.playerStats.getSelectedItem().equals(Item.SHOVEL)) {
                        this.showDialog("GUERREIRO: Com essa pá você pode cavar aqui perto, na direção nordeste.");
                        this.previousState = this.state;
                        this.state = 2;
                        return;
                    }
                    if (!this.playerStats.hasItem(Item.SPACESHIP_THREE)) {
                        this.showDialog("GUERREIRO: Esse pântano é muito perigoso. Fora das ruas, existem monstros e áreas secretas.");
                        // Stores 3 rather than the current state, so once this dialog closes the
                        // warrior leaves its patrol and walks to the resting point.
                        this.previousState = 3;
                        this.state = 2;
                        return;
                    }
                    this.showDialog("GUERREIRO: Use armas contra os monstros, como espadas ou machados.");
                    this.previousState = this.state;
                    this.state = 2;
                    return;
                }
                break;
            case 2:
                this.sequenceSet = false;
                // Faces sideways when the player is more than 15 pixels off horizontally,
                // otherwise up or down; with equal y and a small horizontal offset the facing
                // stays as it was.
                if (playerX - npcX > alertRange / 2) {
                    this.npcSprite.setFrameSequence(world.rightFrames);
                } else if (npcX - playerX > alertRange / 2) {
                    this.npcSprite.setFrameSequence(world.leftFrames);
                } else if (playerY < npcY) {
                    this.npcSprite.setFrameSequence(world.upFrames);
                } else if (playerY > npcY) {
                    this.npcSprite.setFrameSequence(world.downFrames);
                }
                dialog.setActive(true);
                // The dialog stays open only while the player is near and fire is released;
                // holding fire or walking away closes it.
                if (this.isNear(alertRange) && !MainGameCanvas.getInstance().isFirePressed()) {
                    break;
                }
                dialog.setActive(false);
                this.state = this.previousState;
                break;
            case 3:
                // Once the target is reached the warrior is pinned there facing down on each call.
                if (this.reachedTarget) {
                    this.npcSprite.setPosition(finalPoint.x, finalPoint.y);
                    npcSprite.setFrameSequence(world.downFrames);
                } else if (npcX < finalPoint.x) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(world.rightFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(3, 0);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(-3, 0);
                    }
                    // npcX was read before the move, so adding 3 tests the position after this
                    // step.
                    if (npcX + 3 >= finalPoint.x) {
                        this.sequenceSet = false;
                    }
                } else if (npcY > finalPoint.y) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(world.upFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, -3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, 3);
                    }
                    if (npcY - 3 <= finalPoint.y) {
                        this.npcSprite.setFrameSequence(world.downFrames);
                        this.sequenceSet = false;
                        reachedTarget = true;
                    }
                } else if (npcY < finalPoint.y) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(world.downFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, 3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, -3);
                    }
                    if (npcY + 3 >= finalPoint.y) {
                        this.sequenceSet = false;
                        reachedTarget = true;
                    }
                }
                if (this.isNear(alertRange) && MainGameCanvas.getInstance().isFirePressed()) {
                    this.showDialog("GUERREIRO: O problema daqui do Pântano é que ele fica inundado a maior parte do tempo!");
                    this.sequenceSet = false;
                    // previousState becomes 3, so after this dialog the warrior keeps its resting
                    // behaviour.
                    this.previousState = this.state;
                    this.state = 2;
                }
        }
	}
}
