/*
 * Blacksmith NPC run by a three-state loop that update advances once per call. It stays idle until
 * the player is in range and presses fire, then opens a one-item purchase menu, waits while the
 * menu is shown, and then runs the purchase step. After a purchase attempt the selection moves to
 * the last option, so the next pass through the purchase step drops back to idle.
 */
package unnamed;

public final class BlacksmithShop extends ActorBase {
    
    private OptionMenu menu = new OptionMenu();

    /**
     * Pixel distance passed to isNear, both to start an interaction and to keep the wait state
     * open.
     */
    private static int interactRange = 60;


    public BlacksmithShop() {
        // Itens de diálogo:
        menu.addOption("Machado" + " (" + Item.AXE.getCost() + "$" + ")");
        menu.addOption("Nada");
        
        this.playerSprite = world.getPlayerSprite();
        this.npcSprite = world.getBlacksmithSprite();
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
                

                
                // open sets a title, so from here on state 2 shows the menu rather than the
                // dialog. Setting previousState to 3 tells the wait state to continue to the
                // purchase step.
                menu.open(10, 10, "FERREIRO: Bom dia. O que deseja COMPRAR?");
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

                // The wait lasts while the player stays in range without pressing fire. Walking
                // away or pressing fire both hide the menu and continue to previousState.
                if (isNear(interactRange) && !MainGameCanvas.getInstance().isFirePressed()) {
                    return;
                }

                if (menu.getTitle() != null) {
                    menu.setVisible(false);
                } else {
                    dialog.setActive(false);
                }
                
                state = previousState;

                break;
            }
                
            // Confirmação de compra:
            case 3: {
                    
                switch (menu.getSelectedIndex()) {
                        
                    case 0: {
                        try {
                            // The thanks text is configured before buying. If buy throws, the
                            // matching catch configures the dialog box again, so the failure
                            // reason replaces the thanks.
                            showDialog("FERREIRO: Obrigado! Aproveite o machado.");
                            playerStats.buy(Item.AXE, true, false);
                        } catch (GameException ge) {
                            showDialog("FERREIRO: Você não tem moedas suficientes. O machado custa $" + Item.AXE.getCost() + ".");
                        } catch (CapacityExceededException cee) {
                            showDialog("FERREIRO: Você não tem capacidade suficiente. O machado pesa " + Item.AXE.getWeight() + "g.");
                        } catch (AlreadyOwnedException aoe) {
                            showDialog("FERREIRO: Você já tem esse machado!");
                        }

                        // Without this, the next pass through state 3 would read index 0 again and
                        // repeat the purchase.
                        menu.selectLast(); // seleciona a última opção ("Nada")
                        
                        previousState = state;
                        state = 2;
                        
                        break;
                    }
    
                    // Any index other than 0 returns to idle.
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
