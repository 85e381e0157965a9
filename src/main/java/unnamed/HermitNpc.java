/*
 * Runs the hermit as a per-frame state machine. Pressing fire within range opens a menu offering
 * the shovel, and state 2 keeps it shown until the player leaves range or presses fire. Closing
 * the menu enters state 3, where index 0 attempts the purchase and reports the outcome in a
 * dialog. Any other index resets to state 1.
 */
package unnamed;

/**
 * NPC which is a hermit. The hermit sells the shovel to the player.
 */
public final class HermitNpc extends ActorBase
{
	private OptionMenu menu = new OptionMenu();
	private static int range = 60;
	
	public HermitNpc()
	{
		menu.addOption("Pá" + " (" + Item.SHOVEL.getCost() + "$)");
		menu.addOption("Nada");
		
		this.playerSprite = world.getPlayerSprite();
		this.npcSprite = world.getHermitSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					menu.open(10, 10, "ERMITÃO: Bom dia. O que deseja COMPRAR?");
					// previousState 3 routes the menu's close into the purchase handling.
					previousState = 3;
					this.state =  2;
					return;
				}
				break;
				
			case 2:
				if(menu.getTitle() != null)
					menu.setVisible(true);
				else
					dialog.setActive(true);
				
				if(!isNear(range) || MainGameCanvas.getInstance().isFirePressed())
				{
					if(menu.getTitle() != null)
						menu.setVisible(false);
					else
						dialog.setActive(false);
					this.state = previousState;
					return;
				}
				else
					return;
				
			case 3:
				if(menu.getSelectedIndex() == 0)
				{
					try
					{
						// If buy() throws after this line, the catch overwrites the thanks text
						// with the reason for refusal.
						showDialog("ERMITÃO: Obrigado! Aproveite a pá.");
						playerStats.buy(Item.SHOVEL, true, false);
					} 
					catch (GameException e) 
					{
						showDialog("ERMITÃO: Você não tem moedas suficientes. A pá custa $" + Item.SHOVEL.getCost() + ".");
					}
					catch(CapacityExceededException e)
					{
						showDialog("ERMITÃO: Você não tem capacidade suficiente. A pá pesa " + Item.SHOVEL.getWeight() + "g.");
					}
					catch(AlreadyOwnedException e)
					{
						showDialog("ERMITÃO: Você já tem essa pá!");
					}
					
					// After the result dialog closes, state 3 runs again. With the selection moved
					// off index 0, it resets to state 1 instead of buying again.
					menu.selectLast();
					this.previousState = this.state;
					this.state = 2;
					return;
				}
				
				this.state = 1;
				break;
		}
	}
	
	public final OptionMenu getMenu()
	{
		return menu;
	}
}
