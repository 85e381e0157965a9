package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Um lutador das batalhas: o ET (Weapon) ou o cogumelo (MushroomBoss).
 * Estados: 1 caminhando até points[targetPoint], 2 atacando, 3 recebendo dano,
 * 93 esperando e 4 morrendo. O nível dá a saúde máxima e o dano de cada ataque.
 */
public abstract class Enemy extends Actor {

    protected BattleAnimations animations;
    protected int targetPoint;
    protected boolean attackAnimStarted, damageDealt;
    private byte state = 1, previousState = 1;
    private boolean visible, dying;

    /**
     * With no sheet given, the fighter uses the mushroom sheet.
     */
    protected Enemy() {
        this(ImageAsset.mushroom);
    }

    protected Enemy(ImageAsset sheet) {
        animations = new BattleAnimations(sheet);
    }

    /**
     * Cria o sprite e define os pontos da batalha.
     */
    public abstract void init();

    /**
     * Prepara o lutador para a próxima batalha.
     */
    public void reset() {
        // Only the per-battle flags go back to walking (1). The visible flag, health and level
        // stay as they were before init runs.
        state = 1;
        previousState = 1;
        attackAnimStarted = false;
        damageDealt = false;
        dying = false;
        init();
    }

    public byte getState() { return state; }

    public byte getPreviousState() { return previousState; }

    public void setState(byte state) {
        // The old value is kept even when the same state is set again. Setting 2 twice therefore
        // leaves previousState at 2.
        previousState = this.state;
        this.state = state;
    }

    public void setAttacking(boolean started) { attackAnimStarted = started; }

    public void setDamageDealt(boolean dealt) { damageDealt = dealt; }

    public boolean isDying() { return dying; }

    public void setDying(boolean dying) { this.dying = dying; }

    /**
     * This reports the visible flag, not health. A fighter at zero health counts as alive until
     * setVisible(false).
     */
    public boolean isAlive() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public int getHealth() { return health; }

    public void setHealth(int health) { this.health = health; }

    /**
     * Maximum health and damage both equal the level. Level 3 gives 3 health and 3 damage per
     * attack.
     */
    public int getMaxHealth() { return level; }

    public int getDamage() { return level; }

    public void setLevel(int level) { this.level = level; }

    public void setDirection(byte direction) { this.direction = direction; }

    public void setSpeed(byte speed) { this.speed = speed; }

    public Point[] getPositions() { return points; }

    public Sprite getSprite() { return sprite; }
}
