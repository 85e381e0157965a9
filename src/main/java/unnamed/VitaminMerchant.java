/*
 * Runs a shop character that sells the vitamin through a two-option menu, as a state machine on
 * the inherited state field. State 1 waits for the player, 2 shows the menu or a dialog, and 3
 * acts on the menu choice. Pressing fire within 80 pixels opens the menu and enters state 2 with 3
 * saved as previousState, so closing the menu hands the selection to state 3. A purchase shows a
 * message and returns to state 2 with previousState 3; when that message closes, state 3 finds the
 * last option selected and falls back to state 1.
 */
package unnamed;

public final class VitaminMerchant extends ActorBase {

    private OptionMenu menu;

    /**
     * Wider than the 30-pixel range of the patrolling characters.
     */
    private static int TALK_RANGE = 80;

    public VitaminMerchant() {
        this.menu = new OptionMenu();
        // Item.VITAMIN costs 5, so this reads "Vitamina (5$)"; its index 0 is the one state 3
        // treats as a purchase.
        this.menu.addOption("Vitamina (" + Item.VITAMIN.getCost() + "$)");
        this.menu.addOption("Nada");

        this.playerSprite = this.world.getPlayerSprite();
        this.npcSprite = this.world.getVitaminMerchantSprite();
    }

    public final void update() {
        switch (this.state) {
            case 1: // -------------------------------------------------------------- Inactive State
                if (this.isNear(TALK_RANGE) && MainGameCanvas.getInstance()
                        .isFirePressed()) {
                    this.menu.open(10, 10, "MUAMBEIRO: " +
                            "Bom dia. O que deseja COMPRAR?");
                    this.previousState = 3;
                    this.state = 2;
                }
                break;
            case 2: // -------------------------------------------------------------- Dialog State
                // The menu is shown while it has a title, otherwise the dialog box; the close
                // check below hides whichever one this picked.
                if (this.menu.getTitle() != null) {
                    this.menu.setVisible(true);
                } else {
                    this.dialog.setActive(true);
                }

                if (!this.isNear(TALK_RANGE) || MainGameCanvas.getInstance()
                        .isFirePressed()) {
                    if (this.menu.getTitle() != null) {
                        this.menu.setVisible(false);
                    } else {
                        this.dialog.setActive(false);
                    }
                    // Returns to the saved state, which is 3 both after the menu and after a
                    // purchase message.
                    this.state = this.previousState;
                }
                break;
            case 3: // ----------------------------------------------------------- 'BUY' State
                switch (this.menu.getSelectedIndex()) {
                    case 0: // 1a. opção: 'Vitamina'
                        // The thank-you is shown before buy; if buy throws, the matching catch
                        // replaces it with the reason, e.g. the 150 g weight when capacity is
                        // exceeded.
                        try {
                            this.showDialog("MUAMBEIRO: " +
                                    "Obrigado! Aproveite a vitamina.");

                            this.playerStats.buy(Item.VITAMIN, true, true);
                        } catch (GameException ge) {
                            this.showDialog("MUAMBEIRO: " +
                                    "Você não tem moedas suficientes. " +
                                    "A vitamina custa $" +
                                    Item.VITAMIN.getCost() + ".");
                        } catch (CapacityExceededException cee) {
                            this.showDialog("MUAMBEIRO: " +
                                    "Você não tem capacidade suficiente. " +
                                    "A vitamina pesa " + Item.VITAMIN.getWeight() +
                                    "g.");
                        } catch (AlreadyOwnedException aoe) {
                            this.showDialog("MUAMBEIRO: " +
                                    "Você só pode adquirir essa vitamina " +
                                    "uma única vez!");
                        }
                        // Selecting the last option makes the next pass through state 3 take the
                        // default branch and go idle instead of buying again.
                        this.menu.selectLast();
                        this.previousState = this.state;
                        this.state = 2;
                        break;
                    default:
                        // "Nada" or any other index ends the visit without a message.
                        this.state = 1;
                        break;
                }
                break;
        }
    }

    /**
     * Returns the object's option menu.
     * @return  The 'OptionMenu' object owned by 'VitaminMerchant'.
     */
    public final OptionMenu getMenu() { return this.menu; }
}
