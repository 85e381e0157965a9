/*
 * Runs the swamp guard with the speed field as its state and direction as the state to return to.
 * In state 1, fire near the guard shows a dialog, and state 2 keeps it open. With boots, direction
 * is 3, so closing the dialog starts state 3, where the guard walks 20 pixels right to
 * bridgePoint. Without boots, direction is 1, so closing returns to waiting. sprite holds the
 * player and target the guard.
 */
package unnamed;

/**
 * An NPC guarding the Swamp. It checks whether the player has boots and
 * tells the player that a pickaxe can be found in the Plains.
 */
public final class SwampGuardNpc extends Actor
{
	private static int range = 30;
	private boolean arrivedAtBridge = false;
	private boolean walkAnimationStarted = false;
	private Point bridgePoint;
	
	public SwampGuardNpc()
	{
		this.sprite = this.world.getPlayerSprite();
		this.target = world.getSwampGuardSprite();
		
		// The two points are the guard's start and the spot 20 pixels to its right; bridgePoint
		// copies the second.
		Point initialPosition = new Point(target.getRefPixelX(), target.getRefPixelY());
		Point finalPosition = new Point(target.getRefPixelX() + 20, target.getRefPixelY());
		bridgePoint = new Point(finalPosition.x, finalPosition.y);
		this.points = new Point[2];
		points[0] = initialPosition;
		points[1] = finalPosition;
		
		this.health = 0;
		this.level = 1;
	}
	
	public final void update()
	{
		// Both positions are read before any move this frame, so later checks in state 3 use the
		// guard's pre-move x.
		int playerX = sprite.getRefPixelX();
		int npcX = target.getRefPixelX();
		
		switch(this.speed)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					if(playerStats.hasItem(Item.BOOTS))
					{
						if(playerStats.getSelectedItem().equals(Item.BOOTS))
							showDialog("GUARDIÃO DO PÂNTANO: Que belas botas, pode passar! Mas tome cuidado, o Pântano é perigoso.");
						else
							showDialog("GUARDIÃO DO PÂNTANO: Vejo que você tem botas consigo, pode passar. Aconselho que as use.");
						this.direction = 3;
						this.speed = 2;
						return;
					}
					else
					{
						showDialog("GUARDIÃO DO PÂNTANO: Desculpe, você não pode ir ao Pântano sem botas. É perigoso.");
						this.direction = this.speed;
						this.speed = 2;
						return;
					}
				}
				break;
				
			case 2:
				walkAnimationStarted = false;
				
				// With direction 1 the guard idles. Otherwise it takes the walk frames toward the
				// player when they are more than range/2 (15) pixels apart. For example, player at
				// 100 and guard at 80 gives 20 > 15, so it faces right.
				if(direction == 1)
					target.setFrameSequence(world.idleFrames);
				else
				{
					if(playerX - npcX > range / 2)
						target.setFrameSequence(world.walkRightFrames);
					else
					if(npcX - playerX > range / 2)
						target.setFrameSequence(world.walkLeftFrames);
				}
				
				dialogBox.setActive(true);
				if(!isNear(range) || MainGameCanvas.getInstance().isFirePressed())
				{
					dialogBox.setActive(false);
					this.speed = this.direction;
					return;
				}
				else
					return;
				
			case 3:
				// Once arrived, the guard is pinned to bridgePoint and kept idle on every frame.
				if(arrivedAtBridge)
				{
					target.setPosition(bridgePoint.x, bridgePoint.y);
					target.setFrameSequence(world.idleFrames);
				}
				else
				if(npcX < bridgePoint.x)
				{
					if(!walkAnimationStarted)
					{
						target.setFrameSequence(world.walkRightFrames);
						walkAnimationStarted = true;
					}
					// Moves 1 pixel per frame and steps back when its bounding box (pixel-level
					// false) overlaps the player.
					target.nextFrame();
					target.move(1, 0);
					if(target.collidesWith(sprite, false))
					{
						target.setFrame(target.getFrame());
						target.move(-1, 0);
					}
					// npcX is the pre-move x: with bridgePoint.x at 70, the frame that starts at
					// 69 sets arrivedAtBridge.
					if(npcX + 1 >= bridgePoint.x)
					{
						walkAnimationStarted = false;
						arrivedAtBridge = true;
					}
				}
				// Talking while in state 3 gives the pickaxe hint. direction takes the value 3, so
				// closing that dialog resumes the walk or the stand at the bridge.
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					showDialog("GUARDIÃO DO PÂNTANO: Vi uma picareta na Planície. As picaretas podem quebrar rochas.");
					walkAnimationStarted = false;
					this.direction = this.speed;
					this.speed = 2;
				}
				break;
		}
	}
}
