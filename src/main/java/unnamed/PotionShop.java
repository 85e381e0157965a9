/*
 * Potion seller NPC driven by a three-state loop advanced once per update. It stays idle until the
 * player is within range and presses fire, then opens a one-item purchase menu and waits while it
 * is shown. Leaving the wait runs the purchase step, which either buys and waits again or returns
 * to idle. The selection is moved to the last option after each attempt, so a second pass through
 * the purchase step ends the interaction.
 */
package unnamed;

public final class PotionShop extends ActorBase {
    
    private OptionMenu menu = new OptionMenu();

    /**
     * Pixels passed to isNear, wider than the blacksmith's 60.
     */
    private static int interactRange = 80;


    public PotionShop() {
        // Itens de diálogo:
        menu.addOption("Poção da Cura" + " (" + Item.POTION.getCost() + "$" + ")");
        menu.addOption("Nada");
        
        this.playerSprite = world.getPlayerSprite();
        this.npcSprite = world.getPotionSellerSprite();
    }
    
    
    
    public void update() {
        switch (state) {
            // Ocioso:
            case 1: {
                if (!isNear(interactRange)) {
                    return;
                }
                
                
                if (!MainGameCanvas.getInstance().isFirePressed()) {
                    return;
                }
                

                
                // open also resets the selection to the last option. Setting previousState to 3
                // makes the wait continue to the purchase step.
                menu.open(10, 10, "FEITICEIRO: Bom dia. O que deseja COMPRAR?");
                previousState = 3;
                state = 2;

                break;
            }
                
            // Espera:
            case 2: {
                
                if (menu.getTitle() != null) {
                    menu.setVisible(true);
                } else {
                    dialog.setActive(true);
                }

                // The same check keeps the wait going and ends it: leaving range or pressing fire
                // both fall through.
                if (isNear(interactRange) && !MainGameCanvas.getInstance().isFirePressed()) {
                    return;
                }

                if (menu.getTitle() != null) {
                    menu.setVisible(false);
                } else {
                    dialog.setActive(false);
                }
                
                // Goes back to the state stored before the wait. After opening the menu this is
                // the purchase step; after a purchase it is the purchase step again, where the
                // reset selection sends it to idle.
                state = previousState;

                break;
            }
                
            // Confirmação de compra:
            case 3: {
                    
                switch (menu.getSelectedIndex()) {
                        
                    case 0: {
                        try {
                            // The thanks text is set first, and a failed buy replaces it in
                            // whichever catch matches the thrown exception.
                            showDialog("FEITICEIRO: Obrigado! Aproveite a poção.");
                            playerStats.buy(Item.POTION, true, true);
                        } catch (GameException ge) {
                            showDialog("FEITICEIRO: Você não tem moedas suficientes. A poção custa $" + Item.POTION.getCost() + ".");
                        } catch (CapacityExceededException cee) {
                            showDialog("FEITICEIRO: Você não tem capacidade suficiente. A poção pesa " + Item.POTION.getWeight() + "g.");
                        } catch (AlreadyOwnedException aoe) {
                            showDialog("FEITICEIRO: Você só pode adquirir essa poção uma única vez!");
                        }

                        // Stops the next pass through state 3 from buying again, since that pass
                        // takes the default branch.
                        menu.selectLast(); // seleciona a última opção ("Nada")
                        
                        previousState = state;
                        state = 2;
                        
                        break;
                    }
    
                    // Any index other than 0 goes back to idle.
                    default: {
                        state = 1;
                        break;
                    }
                        
                }
                    
                break;
            }
                
        }
    }
    
    // Acessa o menu de opções:
    public OptionMenu getMenu() {
        return menu;
    }
    
}
