/*
 * Runs the fish merchant as a per-frame state machine. Without a fishing rod, fire near the
 * merchant shows a hint dialog, and previousState is left at 1 so closing it goes back to waiting.
 * With a rod it opens a sell menu, and closing that menu leads to state 3, where index 0 tries to
 * sell one fish and any other index returns to state 1.
 */
package unnamed;

/**
 * NPC which is a fish merchant. The merchant buys the fish from the player.
 */
public final class FishMerchantNpc extends ActorBase
{
	private OptionMenu menu = new OptionMenu();
	private static int range = 60;
	
	public FishMerchantNpc()
	{
		menu.addOption("Vender peixe" + " (" + Item.FISH.getCost() + "$)");
		menu.addOption("Nada");
		
		this.playerSprite = world.getPlayerSprite();
		this.npcSprite = world.getFishMerchantSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					if(this.playerStats.hasItem(Item.FISHING_ROD))
					{
						menu.open(10, 10, "ANCIÃO: Bom dia. O que deseja?");
						previousState = 3;
						this.state =  2;
						return;
					}
					else
					{
						showDialog("ANCIÃO: Compro peixes. Existe uma vara de pescar a oeste daqui.");
						// previousState stays 1, so closing the hint dialog returns to waiting for
						// the player.
						previousState = this.state;
						this.state = 2;
						return;
					}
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
						// The thanks text is set before sellFish(1); a NoFishException replaces it
						// with the no-fish text.
						showDialog("ANCIÃO: Que belo peixe. Obrigado!");
						playerStats.sellFish(1);
					} 
					catch(NoFishException e)
					{
						showDialog("ANCIÃO: Você não tem peixes para me vender.");
					}
					
					// The result dialog returns to state 3. Moving the selection off index 0 lets
					// that pass fall back to state 1 rather than sell again.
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
