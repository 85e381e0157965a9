package unnamed;

public final class PotionShop extends ActorBase {
    
    private OptionMenu dialog2 = new OptionMenu();

    private static int interactRange = 80;


    public PotionShop() {
        // Itens de diálogo:
        dialog2.addOption("Poção da Cura" + " (" + Item.POTION.getCost() + "$" + ")");
        dialog2.addOption("Nada");
        
        this.playerSprite = gameData.getPlayerSprite();
        this.npcSprite = gameData.getPotionSellerSprite();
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
                

                
                dialog2.open(10, 10, "FEITICEIRO: Bom dia. O que deseja COMPRAR?");
                previousState = 3;
                state = 2;

                break;
            }
                
            // Espera:
            case 2: {
                
                if (dialog2.getTitle() != null) {
                    dialog2.setVisible(true);
                } else {
                    dialog.setActive(true);
                }

                if (isNear(interactRange) && !MainGameCanvas.getInstance().isFirePressed()) {
                    return;
                }

                if (dialog2.getTitle() != null) {
                    dialog2.setVisible(false);
                } else {
                    dialog.setActive(false);
                }
                
                state = previousState;

                break;
            }
                
            // Confirmação de compra:
            case 3: {
                    
                switch (dialog2.getSelectedIndex()) {
                        
                    case 0: {
                        try {
                            showDialog("FEITICEIRO: Obrigado! Aproveite a poção.");
                            resourceManager.buy(Item.POTION, true, true);
                        } catch (GameException ge) {
                            showDialog("FEITICEIRO: Você não tem moedas suficientes. A poção custa $" + Item.POTION.getCost() + ".");
                        } catch (CapacityExceededException cee) {
                            showDialog("FEITICEIRO: Você não tem capacidade suficiente. A poção pesa " + Item.POTION.getWeight() + "g.");
                        } catch (AlreadyOwnedException aoe) {
                            showDialog("FEITICEIRO: Você só pode adquirir essa poção uma única vez!");
                        }

                        dialog2.selectLast(); // seleciona a última opção ("Nada")
                        
                        previousState = state;
                        state = 2;
                        
                        break;
                    }
    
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
    public OptionMenu getDialog() {
        return dialog2;
    }
    
}
