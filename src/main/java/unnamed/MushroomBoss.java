/*
 * Battle boss run by a numbered state machine that update advances. Each state acts only after
 * 200, 400 or 600 ms have passed since lastFrameTime, so it moves at most one animation step per
 * interval. State 1 walks left to the target point, 2 plays the attack, 3 applies weapon damage
 * and plays the hurt animation, and 93 waits for BattleCanvas input to be disabled before choosing
 * the next state from the previous one and the health. State 4 plays the death animation and hides
 * the boss. init resets health, sprite and movement points on the single shared instance.
 */
package unnamed;

import java.io.IOException;

public final class MushroomBoss extends Enemy {

    /**
     * Set once the walk sequence is applied, so the sequence is not restarted on every step. It is
     * cleared when the idle sequence is set.
     */
    private boolean walkAnimStarted;
    /**
     * Time of the last animation step. Every state compares against it and refreshes it only when
     * it acts.
     */
    private long lastFrameTime;
    
    private static MushroomBoss instance = null;

    public static MushroomBoss getInstance() {
        if (instance == null) {
            instance = new MushroomBoss();
        }
        
        return instance;
    }

    private MushroomBoss() {
        super();
        
        setLevel(3);
        
        init();
    }
 
    public final void update() {
        
        final int spriteX = sprite.getRefPixelX();
        
        switch (getState()) {

            // Caminha até o ponto alvo:
            case 1: {

                // Example with a 240-wide screen and a 48-wide sprite: the boss starts at x 186
                // and targets 144, moves 2 px per step and stops after 21 steps, about 4.2 s or
                // more. Because the test is strictly greater, an odd gap ends 1 px past the
                // target.
                if (System.currentTimeMillis() - lastFrameTime > 200) {

                    if (spriteX > points[targetPoint].x) {
                        if (!walkAnimStarted) {
                            sprite.setFrameSequence(animations.WALK_SPRITE);
                            walkAnimStarted = true;
                        }
                        sprite.nextFrame();
                        sprite.move(-2, 0);
                        
                    } else {
                        // setFrameSequence restarts at frame 0, so while standing at the target
                        // the idle sequence is set again each interval.
                        sprite.setFrameSequence(animations.IDLE_SPRITE);
                        walkAnimStarted = false;
                    }

                    lastFrameTime = System.currentTimeMillis();
                }

                break;
            }

            // Ataque:
            case 2: {
                
                if (System.currentTimeMillis() - lastFrameTime > 200) {
                    
                    // With no health left the boss goes straight to dying. setDying(false) lets
                    // state 4 start its death sequence.
                    if (getHealth() <= 0) {
                        setDying(false);
                        setState((byte) 4);
                        return;
                    }
                    
                    if (!attackAnimStarted) {
                        System.out.println("Cogumelo está atacando...");
                        sprite.setFrameSequence(animations.ATTACK_SPRITE);
                        attackAnimStarted = true;
                    }

                    // Plays the sequence once. On the last frame it pauses and hands over to the
                    // wait state instead of looping.
                    if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
                        sprite.nextFrame();
                    } else {
                        
                        try {
                            // Thread.sleep blocks whichever thread is calling update for the whole
                            // pause.
                            Thread.sleep(500); // pausa ao fim da animação
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        setState((byte) 93);
                        
                    }

                    lastFrameTime = System.currentTimeMillis();
                }
                
                break;
            }

            // Recebendo dano:
            case 3: {

                if (System.currentTimeMillis() - lastFrameTime > 400) {

                    // damageDealt limits the weapon damage to once per hurt phase rather than once
                    // per interval.
                    if (!damageDealt) {
                        setHealth(getHealth() - Weapon.getInstance().getDamage());
                        sprite.setFrameSequence(animations.HURT_SPRITE);
                        damageDealt = true;
                    }

                    if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
                        sprite.nextFrame();
                    } else {

                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        setState((byte) 93);
                        
                    }

                    lastFrameTime = System.currentTimeMillis();
                }

                break;
            }

            // Espera:
            case 93: {
                
                // Nothing changes while the battle screen accepts input. The decision below runs
                // only once input is disabled.
                if (BattleCanvas.getInstance().isInputEnabled()) {
                    return;
                }
                
                // After being hurt (3) a living boss attacks (2), and after attacking it goes to
                // 3. With health at zero or below, either path goes to dying. Any other previous
                // state leaves the boss in 93.
                if (getPreviousState() == 3) {
                    
                    if (getHealth() > 0) {
                        setAttacking(false);
                        setState((byte) 2);
                    } else {
                        setDying(false);
                        setState((byte) 4);
                    }
                    
                } else if (getPreviousState() == 2) {
                    
                    if (getHealth() > 0) {
                        setState((byte) 3);
                    } else {
                        setDying(false);
                        setState((byte) 4);
                    }
                    
                }
                
                System.out.println("Após o WAITING_STATE:");
                System.out.println("previousState: " + getPreviousState());
                System.out.println("currentState: " + getState());
                
                break;
            }

            // Morrendo:
            case 4: {

                // Health is checked again here, so being in state 4 with health above zero does
                // nothing.
                if (getHealth() <= 0 && System.currentTimeMillis() - lastFrameTime > 600) {
                    
                    if (!isDying()) {
                        sprite.setFrameSequence(animations.DYING_SPRITE);
                        setDying(true);
                    }

                    // After the last death frame there is a 500 ms pause and the boss is hidden.
                    if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
                        sprite.nextFrame();
                    } else {
                        try {
                            Thread.sleep(500);
                            setVisible(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    lastFrameTime = System.currentTimeMillis();
                }

                break;
            }
                
        }
    }

    /**
     * Resets visibility, health, direction and speed, builds a new sprite and places it at the
     * right edge, vertically centred. Setting targetPoint to 1 makes state 1 walk toward the left
     * point.
     */
    public final void init() {
        setVisible(true);
        setHealth(getMaxHealth());
        setDirection((byte) 1);
        setSpeed((byte) 1);
        
        // Define sprite:
        try {
            sprite = animations.createSprite();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Define a posição do sprite na tela:
        sprite.setRefPixelPosition(GameConfig.screenWidth - sprite.getWidth() - (GameConfig.screenWidth / 40), (GameConfig.screenHeight / 2) - (sprite.getHeight() / 2));
        
        // Cria pontos para utilizar nas animações e posições:
        Point p1 = new Point(sprite.getRefPixelX(),
                             sprite.getRefPixelY()); // ponto à direita
        
        // The left point's x is half the screen plus half the sprite: 240/2 + 48/2 = 144. The
        // right point is the position just set, for example 240 - 48 - 6 = 186.
        Point p2 = new Point((GameConfig.screenWidth / 2) + (sprite.getWidth() / 2),
                             sprite.getRefPixelY()); // ponto à esquerda
        
        // Inicializa e salva os pontos em um array:
        points = new Point[2];
        points[0] = p1;
        points[1] = p2;
        
        // Ponto alvo inicial: o da esquerda
        targetPoint = 1;
    }
    
}
