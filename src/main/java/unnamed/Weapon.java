package unnamed;

import java.io.IOException;

/**
 * O ET na batalha. Luta com a saúde do jogador, causa o dano da arma escolhida
 * e da sua força e, depois de cada resposta do adversário, devolve a vez ao jogador.
 */
public final class Weapon extends Enemy {

    /**
     * Set on the first walking frame so the walk sequence is set only once per walk-in. It is
     * cleared again when the target is reached.
     */
    private boolean walkAnimStarted;
    private long lastFrameTime;

    private static Weapon instance = null;

    /**
     * Created on the first call, and the constructor runs init() only then. Every later call
     * returns the same fighter, with its position and state as they were left.
     */
    public static Weapon getInstance() {
        if (instance == null) {
            instance = new Weapon();
        }

        return instance;
    }

    private Weapon() {
        super(ImageAsset.etFighter);

        init();
    }

    public final void update() {

        final BattleCanvas battle = BattleCanvas.getInstance();
        final Enemy foe = battle.getFighters()[1];

        // O adversário terminou o seu ataque: o ET recebe o dano.
        if (getState() != 4 && !battle.isInputEnabled() && foe.getState() == 93 && foe.getPreviousState() == 2) {
            // One attack cannot be applied twice. After this either input is turned on or the
            // state becomes 4, and each of these makes the condition false.
            setHealth(getHealth() - foe.getDamage());
            if (getHealth() > 0) {
                // Clearing this makes case 3 set the hurt sequence on its next tick, not advance a
                // sequence that is already showing.
                setDamageDealt(false);
                setState((byte) 3);
                battle.setInputEnabled(true); // vez do jogador
            } else {
                // Cleared so that case 4 first sets the dying sequence before stepping through its
                // frames.
                setDying(false);
                setState((byte) 4);
            }
        }

        switch (getState()) {

            // Caminha até o ponto alvo e então começa a vez do jogador:
            case 1: {
                // One walk step every 200 ms, 2 px each. This case only moves right, so the target
                // point must lie to the right of the start.
                if (System.currentTimeMillis() - lastFrameTime > 200) {
                    if (sprite.getRefPixelX() < points[targetPoint].x) {
                        if (!walkAnimStarted) {
                            sprite.setFrameSequence(animations.WALK_SPRITE);
                            walkAnimStarted = true;
                        }
                        sprite.nextFrame();
                        sprite.move(2, 0);
                    } else {
                        sprite.setFrameSequence(animations.IDLE_SPRITE);
                        walkAnimStarted = false;
                        // The walk-in ends in waiting (93) with input on, so the player acts
                        // first.
                        setState((byte) 93);
                        battle.setInputEnabled(true);
                    }
                    lastFrameTime = System.currentTimeMillis();
                }
                break;
            }

            // Ataque:
            case 2: {
                if (System.currentTimeMillis() - lastFrameTime > 200) {
                    // The flag is passed before it is set. The first tick therefore sets the
                    // attack sequence, and later ticks advance it until playOnce sends the state
                    // to 93.
                    playOnce(animations.ATTACK_SPRITE, attackAnimStarted);
                    attackAnimStarted = true;
                    lastFrameTime = System.currentTimeMillis();
                }
                break;
            }

            // Recebendo dano:
            case 3: {
                if (System.currentTimeMillis() - lastFrameTime > 400) {
                    // Same pattern as the attack, but slower: one hurt frame every 400 ms.
                    playOnce(animations.HURT_SPRITE, damageDealt);
                    damageDealt = true;
                    lastFrameTime = System.currentTimeMillis();
                }
                break;
            }

            // Morrendo:
            case 4: {
                if (System.currentTimeMillis() - lastFrameTime > 600) {
                    if (!isDying()) {
                        sprite.setFrameSequence(animations.DYING_SPRITE);
                        setDying(true);
                    } else if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
                        sprite.nextFrame();
                    } else {
                        // After the last dying frame the ET is hidden and stays in state 4, so the
                        // damage check above no longer applies.
                        setVisible(false);
                    }
                    lastFrameTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }

    /**
     * Mostra a sequência uma vez, um quadro por chamada, e então espera (93).
     */
    private void playOnce(int[] sequence, boolean started) {
        // The caller passes false only on the first tick. On each later tick this shows the next
        // frame, and after the last frame it returns to idle and 93.
        if (!started) {
            sprite.setFrameSequence(sequence);
        } else if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
            sprite.nextFrame();
        } else {
            sprite.setFrameSequence(animations.IDLE_SPRITE);
            setState((byte) 93);
        }
    }

    /**
     * O dano do ET: a sua força, mais 1 com a espada ou 2 com o machado.
     */
    public int getDamage() {
        final Item weapon = playerStats.getSelectedWeapon();
        // For example, strength level 2 with the axe gives 2 + 2 = 4. Unarmed, the damage is the
        // strength level alone.
        int damage = Skill.STRENGTH.getLevel();
        if (Item.SWORD.equals(weapon)) {
            damage += 1;
        } else if (Item.AXE.equals(weapon)) {
            damage += 2;
        }
        return damage;
    }

    // O ET luta com a saúde do jogador, que se mantém de uma batalha para outra.
    public int getHealth() { return playerStats.getHealth(); }

    /**
     * Health never goes below 0. Only heal() limits it to the maximum.
     */
    public void setHealth(int health) { playerStats.setHealth(Math.max(health, 0)); }

    public int getMaxHealth() { return playerStats.getMaxHealth(); }

    public void heal(int amount) {
        // For example, health 4, max 10 and an amount of 10 give min(14, 10) = 10.
        setHealth(Math.min(getHealth() + amount, getMaxHealth()));
    }

    /**
     * The heal amount is the whole maximum, so one heal always fills health to the top.
     */
    public int getHealAmount() { return getMaxHealth(); }

    public final void init() {
        setVisible(true);
        setDirection((byte) 1);
        setSpeed((byte) 1);

        // Define sprite:
        try {
            sprite = animations.createSprite();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Entra pela esquerda da tela:
        sprite.setRefPixelPosition(GameConfig.screenWidth / 40, (GameConfig.screenHeight / 2) - (sprite.getHeight() / 2));

        points = new Point[2];
        points[0] = new Point(sprite.getRefPixelX(), sprite.getRefPixelY()); // ponto à esquerda
        // For a 32 px wide sprite this gives x = 120 - 48 = 72, which is left of centre and right
        // of points[0].
        points[1] = new Point((GameConfig.screenWidth / 2) - (sprite.getWidth() * 3 / 2), sprite.getRefPixelY()); // ponto ao centro

        // Case 1 walks toward points[1].
        targetPoint = 1;
    }
}
