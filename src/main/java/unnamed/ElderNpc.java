/*
 * Drives the elder character as a state machine keyed on the inherited speed field. State 1
 * patrols up and down between two waypoints, 2 holds a dialogue, and 3 walks to a fixed post and
 * stays there. The constructor places the sprite and builds the waypoints and post that update
 * reads, so it must run first. Each call to update advances one step of 3 pixels, and a step that
 * overlaps the player sprite is undone. Every path into state 2 first stores the state to resume
 * in direction, so closing the dialogue goes back to the patrol or to the post.
 */
package unnamed;

public final class ElderNpc extends Actor {

    /**
     * Distance passed to isNear; halved to 15 pixels in state 2 to decide whether the elder turns
     * sideways toward the player.
     */
    private static int TALK_RANGE = 30;

    /**
     * Set once the elder reaches the post; from then on each state-3 update snaps the sprite to
     * postPosition instead of walking.
     */
    private boolean atPost = false;

    /**
     * True while a walking leg is under way, so setFrameSequence runs only when a leg starts;
     * Sprite.setFrameSequence resets the frame index to 0, so calling it every update would hold
     * the animation on its first frame.
     */
    private boolean walking = false;

    private Point postPosition;

    public ElderNpc() {
        // sprite holds the player and target the elder; every collision test and distance check
        // compares these two.
        this.sprite = this.world.getPlayerSprite();
        this.target = this.world.getElderSprite();
        // The elder is placed before the waypoints are read from its reference pixel, so the
        // patrol is anchored to this spot.
        this.target.setPosition(108, 46);

        // pos1 is the starting reference pixel and pos2 lies 45 pixels below it, so the patrol is
        // vertical only; at 3 pixels a step one unblocked leg takes 15 updates.
        final Point pos1 = new Point
                (this.target.getRefPixelX(), this.target.getRefPixelY()),
        pos2 = new Point(this.target.getRefPixelX(),
                this.target.getRefPixelY() + 45);
        // Example: with the reference pixel at (x, y), pos2 is (x, y+45) and the post is (x+30,
        // y+30).
        this.postPosition = new Point(pos2.x + 30, pos2.y - 15);

        this.points = new Point[2];
        this.points[0] = pos1;
        this.points[1] = pos2;

        // level is the index of the waypoint being walked to and starts at 1, so the first leg
        // heads down to pos2; health starts one step behind it, and both wrap to 0 at
        // points.length.
        this.health = 0;
        this.level = 1;
    }

    /**
     * Both reference pixels are read before any move; the state-3 arrival tests use these old
     * values, which is why they add or subtract the 3-pixel step.
     */
    public final void update() {
        final int playerX = this.sprite.getRefPixelX(),
                playerY = this.sprite.getRefPixelY(),
                actorX = this.target.getRefPixelX(),
                actorY = this.target.getRefPixelY();

        // speed holds the state: 1 patrolling, 2 talking, 3 returning to the post; any other value
        // makes update do nothing.
        switch (this.speed) {
            case 1: // --------------------------------------------------------- Moving
                // Being above the current waypoint means walk down, otherwise walk up; at level 0
                // (pos1, above) the elder therefore climbs back.
                if (actorY < this.points[this.level].y) { // Moving down
                    if (!this.walking) {
                        this.target.setFrameSequence(this.world.elderDownFrames);
                        this.walking = true;
                    }

                    this.target.nextFrame();
                    this.target.move(0, 3);
                    // With pixelLevel false, collidesWith compares bounding rectangles; the step
                    // is undone, so the elder waits in place while the player blocks her.
                    if (this.target.collidesWith(this.sprite, false)) {
                        this.target.setFrame(this.target.getFrame());
                        this.target.move(0, -3);
                    }

                    // Arrival is tested on the moved position and ends the leg; e.g. level 1
                    // becomes 0 because 2 is not less than points.length 2.
                    if (this.target.getRefPixelY() >= this.points[this.level].y) {
                        this.walking = false;
                        this.health = this.health + 1 < this.points.length ?
                                this.health + 1 : 0;
                        this.level = this.level + 1 < this.points.length ?
                                this.level + 1 : 0;
                    }
                } else { // Moving up
                    if (!this.walking) {
                        this.target.setFrameSequence(this.world.elderUpFrames);
                        this.walking = true;
                    }

                    this.target.nextFrame();
                    this.target.move(0, -3);
                    if (this.target.collidesWith(this.sprite, false)) {
                        this.target.setFrame(this.target.getFrame());
                        this.target.move(0, 3);
                    }

                    if (this.target.getRefPixelY() <= this.points[this.level].y) {
                        this.walking = false;
                        this.health = this.health + 1 < this.points.length ?
                                this.health + 1 : 0;
                        this.level = this.level + 1 < this.points.length ?
                                this.level + 1 : 0;
                    }
                }

                // A dialogue starts only when the player is within TALK_RANGE and presses fire;
                // the branch taken also sets, through direction, which state follows it.
                if (this.isNear(TALK_RANGE) && MainGameCanvas.getInstance()
                        .isFirePressed()) { // Begin the dialogue

                    if (this.playerStats.getSelectedItem() != null &&
                            this.playerStats.getSelectedItem().equals(Item.PICK)) {
                        this.showDialog("VELHA SÁBIA: " +
                                "Com essa picareta, e com uma certa força, " +
                                "você consegue quebrar as rochas ao leste.");
                        this.direction = this.speed;
                        this.speed = 2;
                    } else {
                        // Until SPACESHIP_FOUR is collected the elder sets direction to 3, so once
                        // this dialogue closes she leaves the patrol for her post.
                        if (!this.playerStats.hasCollected(Item.SPACESHIP_FOUR)) {
                            this.showDialog("VELHA SÁBIA: " +
                                    "Vi um objeto brilhoso ao leste. " +
                                    "Algumas rochas estão impedindo a passagem.");
                            this.direction = 3;
                            this.speed = 2;
                        } else {
                            this.showDialog("VELHA SÁBIA: " +
                                    "Compre um machado no Ferreiro. " +
                                    "Ele será muito útil nas batalhas.");
                            this.direction = this.speed;
                            this.speed = 2;
                        }
                    }
                }
                break;
            case 2: // --------------------------------------------------------- Talking
                this.walking = false;

                // More than 15 pixels of horizontal gap picks a side-facing sequence, otherwise
                // the vertical offset picks up or down; equal positions keep the current sequence.
                if (playerX - actorX > TALK_RANGE / 2) {
                    this.target.setFrameSequence(this.world.elderRightFrames);
                } else if (actorX - playerX > TALK_RANGE / 2) {
                    this.target.setFrameSequence(this.world.elderLeftFrames);
                } else if (playerY < actorY) {
                    this.target.setFrameSequence(this.world.elderUpFrames);
                } else if (playerY > actorY) {
                    this.target.setFrameSequence(this.world.elderDownFrames);
                }
                this.dialogBox.setActive(true);

                // Leaving range or pressing fire closes the dialogue and resumes the state saved
                // in direction.
                if (!this.isNear(TALK_RANGE) || MainGameCanvas
                        .getInstance().isFirePressed()) {
                    this.dialogBox.setActive(false);
                    this.speed = this.direction;
                }
                break;
            case 3: // ----------------------------------------------------------- Returning
                if (this.atPost) {
                    this.target.setPosition(this.postPosition.x,
                            this.postPosition.y);
                    this.target.setFrameSequence(this.world.elderDownFrames);
                } else {
                    // The walk to the post goes right first, then up or down; only the vertical
                    // legs set atPost.
                    if (actorX < this.postPosition.x) { // Moving right
                        if (!this.walking) {
                            this.target.setFrameSequence(this.world.elderRightFrames);
                            this.walking = true;
                        }

                        this.target.nextFrame();
                        this.target.move(3, 0);
                        if (this.target.collidesWith(this.sprite, false)) {
                            this.target.setFrame(this.target.getFrame());
                            this.target.move(-3, 0);
                        }

                        // actorX is from before the move, so adding the step tells whether this
                        // step reached the post column; it only clears walking, so the vertical
                        // leg sets its own sequence.
                        if (actorX + 3 >= this.postPosition.x) {
                            this.walking = false;
                        }
                    } else if (actorY > this.postPosition.y) { // Moving up
                        if (!this.walking) {
                            this.target.setFrameSequence(this.world.elderUpFrames);
                            this.walking = true;
                        }

                        this.target.nextFrame();
                        this.target.move(0, -3);
                        if (this.target.collidesWith(this.sprite, false)) {
                            this.target.setFrame(this.target.getFrame());
                            this.target.move(0, 3);
                        }

                        // Arriving from below turns the elder to face down and marks the post as
                        // reached.
                        if (actorY - 3 <= this.postPosition.y) {
                            this.target.setFrameSequence(this.world.elderDownFrames);
                            this.walking = false;
                            this.atPost = true;
                        }
                    } else if (actorY < this.postPosition.y) { // Moving down
                        if (!this.walking) {
                            this.target.setFrameSequence(this.world.elderDownFrames);
                            this.walking = true;
                        }

                        this.target.nextFrame();
                        this.target.move(0, 3);
                        if (this.target.collidesWith(this.sprite, false)) {
                            this.target.setFrame(this.target.getFrame());
                            this.target.move(0, -3);
                        }

                        if (actorY + 3 >= this.postPosition.y) {
                            this.walking = false;
                            this.atPost = true;
                        }
                    }
                }

                // At the post she still talks; direction takes speed, which is 3 here, so she
                // returns to state 3 afterwards.
                if (this.isNear(TALK_RANGE) && MainGameCanvas
                        .getInstance().isFirePressed()) {

                    this.showDialog("VELHA SÁBIA: " +
                            "A Floresta possui uma grande densidade de árvores. " +
                            "Ao sul, pode-se ver árvores de vários tamanhos.");
                    this.walking = false;
                    this.direction = this.speed;
                    this.speed = 2;
                }
                break;
        }
    }
}
