package unnamed;

/**
 * NPC which is a fish merchant. The merchant buys the fish from the player.
 */
public final class FishMerchantNpc extends ActorBase
{
	private OptionMenu dialog5 = new OptionMenu();
	private static int range = 60;
	
	public FishMerchantNpc()
	{
		dialog5.addOption("Vender peixe" + " (" + Item.FISH.getCost() + "$)");
		dialog5.addOption("Nada");
		
		this.playerSprite = gameData.getPlayerSprite();
		this.npcSprite = gameData.getFishMerchantSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					if(this.resourceManager.hasItem(Item.FISHING_ROD))
					{
						dialog5.open(10, 10, "ANCIÃO: Bom dia. O que deseja?");
						previousState = 3;
						this.state =  2;
						return;
					}
					else
					{
						showDialog("ANCIÃO: Compro peixes. Existe uma vara de pescar a oeste daqui.");
						previousState = this.state;
						this.state = 2;
						return;
					}
				}
				break;
				
			case 2:
				if(dialog5.getTitle() != null)
					dialog5.setVisible(true);
				else
					dialog.setActive(true);
				
				if(!isNear(range) || MainGameCanvas.getInstance().isFirePressed())
				{
					if(dialog5.getTitle() != null)
						dialog5.setVisible(false);
					else
						dialog.setActive(false);
					this.state = previousState;
					return;
				}
				else
					return;
				
			case 3:
				if(dialog5.getSelectedIndex() == 0)
				{
					try 
					{
						showDialog("ANCIÃO: Que belo peixe. Obrigado!");
						resourceManager.sellFish(1);
					} 
					catch(NoFishException e)
					{
						showDialog("ANCIÃO: Você não tem peixes para me vender.");
					}
					
					dialog5.selectLast();
					this.previousState = this.state;
					this.state = 2;
					return;
				}
				
				this.state = 1;
				break;
		}
	}
	
	public final OptionMenu getDialog()
	{
		return dialog5;
	}
}
