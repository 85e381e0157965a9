package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class WarriorNpc extends ActorBase {
	private static int alertRange = 30;
	private boolean reachedTarget = false;
	private boolean sequenceSet = false;
	private Point targetPoint;
	private Point[] points;
	private int health, level;

	public WarriorNpc() {
        playerSprite = gameData.getPlayerSprite();
        npcSprite = gameData.getWarriorSprite();
        npcSprite.setPosition(161, 310);
        Point v[] = new Point[2];
        Point p1 = new Point(npcSprite.getRefPixelX(), npcSprite.getRefPixelY());
        Point p2 = new Point(npcSprite.getRefPixelX(), npcSprite.getRefPixelY() + 45);
		targetPoint = new Point(p2.x + 30, p2.y - 15);
        v[0] = p1;
        v[1] = p2;
        points = v;
        health = 0;
        level = 1;
	}

	public final void update() {
        int swpx, spry, ssx, ssy;
        Sprite sprite = this.playerSprite;
        swpx = sprite.getRefPixelX();
        spry = sprite.getRefPixelY();
        sprite = this.npcSprite;
        ssx = sprite.getRefPixelX();
        ssy = sprite.getRefPixelY();
        switch (this.state) {
            case 1:
                if (ssy < this.points[level].y) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(gameData.downFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, 3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, -3);
                    }
                    if (this.npcSprite.getRefPixelY() >= this.points[level].y) {
                        this.sequenceSet = false;
                        this.health = (this.health + 1 < this.points.length) ? this.health + 1 : 0;
                        this.level = (this.level + 1 < this.points.length) ? this.level + 1 : 0;
                    }
                } else {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(gameData.upFrames);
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
                    if (this.resourceManager.getEquippedItem() != null && this.resourceManager.getEquippedItem().equals(Item.SHOVEL)) {
                        this.showDialog("GUERREIRO: Com essa pá você pode cavar aqui perto, na direção nordeste.");
                        this.previousState = this.state;
                        this.state = 2;
                        return;
                    }
                    if (!this.resourceManager.hasItem(Item.SPACESHIP_THREE)) {
                        this.showDialog("GUERREIRO: Esse pântano é muito perigoso. Fora das ruas, existem monstros e áreas secretas.");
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
                if (swpx - ssx > alertRange / 2) {
                    this.npcSprite.setFrameSequence(gameData.rightFrames);
                } else if (ssx - swpx > alertRange / 2) {
                    this.npcSprite.setFrameSequence(gameData.leftFrames);
                } else if (spry < ssy) {
                    this.npcSprite.setFrameSequence(gameData.upFrames);
                } else if (spry > ssy) {
                    this.npcSprite.setFrameSequence(gameData.downFrames);
                }
                dialog.setActive(true);
                if (this.isNear(alertRange) && !MainGameCanvas.getInstance().isFirePressed()) {
                    break;
                }
                dialog.setActive(false);
                this.state = this.previousState;
                break;
            case 3:
                if (this.reachedTarget) {
                    this.npcSprite.setPosition(targetPoint.x, targetPoint.y);
                    npcSprite.setFrameSequence(gameData.downFrames);
                } else if (ssx < targetPoint.x) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(gameData.rightFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(3, 0);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(-3, 0);
                    }
                    if (ssx + 3 >= targetPoint.x) {
                        this.sequenceSet = false;
                    }
                } else if (ssy > targetPoint.y) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(gameData.upFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, -3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, 3);
                    }
                    if (ssy - 3 <= targetPoint.y) {
                        this.npcSprite.setFrameSequence(gameData.downFrames);
                        this.sequenceSet = false;
                        reachedTarget = true;
                    }
                } else if (ssy < targetPoint.y) {
                    if (!this.sequenceSet) {
                        this.npcSprite.setFrameSequence(gameData.downFrames);
                        this.sequenceSet = true;
                    }
                    this.npcSprite.nextFrame();
                    this.npcSprite.move(0, 3);
                    if (this.npcSprite.collidesWith(this.playerSprite, false)) {
                        this.npcSprite.setFrame(npcSprite.getFrame());
                        this.npcSprite.move(0, -3);
                    }
                    if (ssy + 3 >= targetPoint.y) {
                        this.sequenceSet = false;
                        reachedTarget = true;
                    }
                }
                if (this.isNear(alertRange) && MainGameCanvas.getInstance().isFirePressed()) {
                    this.showDialog("GUERREIRO: O problema daqui do Pântano é que ele fica inundado a maior parte do tempo!");
                    this.sequenceSet = false;
                    this.previousState = this.state;
                    this.state = 2;
                }
        }
	}
}
