/*
 * Drives the bridge guardian as a state machine keyed on speed: 1 patrols along one row between
 * its start and a point 40 pixels to the left, 2 holds a dialogue, 3 walks to a post and stays
 * there. Steps are 2 pixels and are undone when they overlap the player sprite. In state 1 only
 * one answer changes the game: when the sword is the selected item it is removed from the player
 * and direction is set to 3, so after that dialogue the guardian leaves the patrol for good.
 */
package unnamed;

public final class GuardianNpc extends Actor {

    private static int TALK_RANGE = 30;

    private boolean atPost = false;

    /**
     * Limits setFrameSequence to the first update of each leg, since it resets the animation to
     * frame 0.
     */
    private boolean walking = false;

    private Point postPosition;

    public GuardianNpc() {
        this.sprite = this.world.getPlayerSprite();
        // sprite is the player and target the guardian; collisions and distances compare these
        // two.
        this.target = this.world.getGuardianSprite();

        final Point pos1 = new Point(
                    this.target.getRefPixelX(),
                    this.target.getRefPixelY()
                );
        // pos2 is 40 pixels left of the start on the same row; at 2 pixels a step one unblocked
        // leg takes 20 updates.
        final Point pos2 = new Point(this.target.getRefPixelX() - 40,
                this.target.getRefPixelY());
        // Example: from a start at (x, y) the post is at (x-70, y-20).
        this.postPosition = new Point(pos2.x - 30, pos2.y - 20);

        this.points = new Point[2];
        this.points[0] = pos1;
        this.points[1] = pos2;

        this.health = 0;
        // level starts at 1, so the first leg heads left to pos2; on arrival it wraps to 0 and the
        // guardian walks right back to pos1.
        this.level = 1;
    }

    public final void update() {
        final int playerX = this.sprite.getRefPixelX(),
                playerY = this.sprite.getRefPixelY(),
                actorX = this.target.getRefPixelX(),
                actorY = this.target.getRefPixelY();

        // speed holds the state: 1 patrolling, 2 talking, 3 returning; other values do nothing.
        switch (this.speed) {
            case 1: // ----------------------------------------------------------- Moving
                // Only x is compared because the patrol stays on one row; right of or on the
                // waypoint means walk left.
                if (actorX < this.points[this.level].x) { // Moving right
                    if (!this.walking) {
                        this.target.setFrameSequence(this.world.guardianRightFrames);
                        this.walking = true;
                    }

                    this.target.nextFrame();
                    this.target.move(2, 0);
                    if (this.target.collidesWith(this.sprite, false)) {
                        this.target.setFrame(this.target.getFrame());
                        this.target.move(-2, 0);
                    }

                    // Arrival advances both indices, wrapping at points.length 2, e.g. level 0
                    // becomes 1.
                    if (this.target.getRefPixelX() >= this.points[this.level].x) {
                        this.walking = false;
                        this.health = this.health + 1 < this.points.length ?
                                this.health + 1 : 0;
                        this.level = this.level + 1 < this.points.length ?
                                this.level + 1 : 0;
                    }
                } else { // Moving left
                    if (!this.walking) {
                        this.target.setFrameSequence(this.world.guardianLeftFrames);
                        this.walking = true;
                    }

                    this.target.nextFrame();
                    this.target.move(-2, 0);

                    if (this.target.collidesWith(this.sprite, false)) {
                        this.target.setFrame(this.target.getFrame());
                        this.target.move(2, 0);
                    }

                    if (this.target.getRefPixelX() <= this.points[this.level].x) {
                        this.walking = false;
                        this.health = this.health + 1 < this.points.length ?
                                this.health + 1 : 0;
                        this.level = this.level + 1 < this.points.length ?
                                this.level + 1 : 0;
                    }
                }

                if (this.isNear(TALK_RANGE) && MainGameCanvas.getInstance()
                        .isFirePressed()) { // Begin the dialogue
                    // Three outcomes: no sword owned, a sword owned but not selected, or the sword
                    // selected.
                    if (this.playerStats.hasItem(Item.SWORD)) {
                        if (this.playerStats.getSelectedItem().equals(Item.SWORD)) {
                            // The sword is removed before the thanks are shown, and direction 3
                            // sends the guardian to the post once the dialogue closes.
                            this.playerStats.removeItem(Item.SWORD);

                            this.showDialog("GUARDIÃO DA PONTE: " +
                                    "Você está me dando a sua espada? " +
                                    "Muito obrigado! " +
                                    "Pode passar para a Planície.");

                            this.direction = 3;
                            this.speed = 2;
                        } else {
                            this.showDialog("GUARDIÃO DA PONTE: " +
                                    "Infelizmente você não pode passar aqui. " +
                                    "Meu Deus, preciso de uma espada nova!");
                            this.direction = this.speed;
                            this.speed = 2;
                        }
                    } else {
                        this.showDialog("GUARDIÃO DA PONTE: " +
                                "Argh, minha espada está enferrujada. " +
                                "Você quer passar? Desculpe, ninguém está " +
                                "autorizado a passar.");
                        this.direction = this.speed;
                        this.speed = 2;
                    }
                }
                break;
            case 2: // ------------------------------------------------------- Talking
                this.walking = false;

                // A dialogue opened from the patrol keeps the guardian facing left; from the post
                // it turns toward the player with the 15-pixel threshold, and has no downward
                // choice, so a close player below keeps the current sequence.
                if (this.direction == 1) {
                    this.target.setFrameSequence(this.world.guardianLeftFrames);
                } else {
                    if (playerX - actorX > TALK_RANGE / 2) {
                        this.target.setFrameSequence(this.world.guardianRightFrames);
                    } else if (actorX - playerX > TALK_RANGE / 2) {
                        this.target.setFrameSequence(this.world.guardianLeftFrames);
                    } else if (playerY < actorY) {
                        this.target.setFrameSequence(this.world.guardianUpFrames);
                    }
                }
                
                this.dialogBox.setActive(true);

                // Out of range or fire ends the dialogue and resumes the state saved in direction.
                if (!this.isNear(TALK_RANGE) || MainGameCanvas
                        .getInstance().isFirePressed()) {
                    this.dialogBox.setActive(false);
                    this.speed = this.direction;
                }
                break;
            case 3: // ----------------------------------------------------------- Returning
                // At the post the guardian is pinned to postPosition and shown with its post
                // sequence on every update.
                if (this.atPost) {
                    this.target.setPosition(this.postPosition.x,
                            this.postPosition.y);
                    this.target.setFrameSequence(this.world.guardianPostFrames);
                } else {
                    // Returning moves left to the post column first, then up to its row; only the
                    // upward leg sets atPost.
                    if (actorX > this.postPosition.x) { // Moving left
                        if (!this.walking) {
                            this.target.setFrameSequence(this.world.guardianLeftFrames);
                            this.walking = true;
                        }

                        this.target.nextFrame();
                        this.target.move(-2, 0);
                        if (this.target.collidesWith(this.sprite, false)) {
                            this.target.setFrame(this.target.getFrame());
                            this.target.move(2, 0);
                        }

                        // Uses actorX from before the move, so subtracting the 2-pixel step tells
                        // whether this step reached the column; it only ends the leg.
                        if (actorX - 2 <= this.postPosition.x) {
                            this.walking = false;
                        }
                    } else if (actorY > this.postPosition.y) { // Moving up
                        if (!this.walking) {
                            this.target.setFrameSequence(this.world.guardianUpFrames);
                            this.walking = true;
                        }

                        this.target.nextFrame();
                        this.target.move(0, -2);
                        if (this.target.collidesWith(this.sprite, false)) {
                            this.target.setFrame(this.target.getFrame());
                            this.target.move(0, 2);
                        }

                        // Arriving at the post row switches to the post sequence and marks the
                        // post as reached.
                        if (actorY - 2 <= this.postPosition.y) {
                            this.target.setFrameSequence(this.world.guardianPostFrames);
                            this.walking = false;
                            this.atPost = true;
                        }
                    }

                }

                // At the post a fixed line is shown; direction becomes 3, so the guardian stays in
                // state 3 afterwards.
                if (this.isNear(TALK_RANGE) && MainGameCanvas
                        .getInstance().isFirePressed()) {

                    this.showDialog("GUARDIÃO DA PONTE: " +
                            "Eu fico mesmo elegante com esta espada!");
                    this.walking = false;
                    this.direction = this.speed;
                    this.speed = 2;
                }
                break;
        }
    }
}
