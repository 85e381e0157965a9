package unnamed;

/**
 * NPC which is a hermit. The hermit sells the shovel to the player.
 */
public final class HermitNpc extends ActorBase
{
	private OptionMenu dialog4 = new OptionMenu();
	private static int range = 60;
	
	public HermitNpc()
	{
		dialog4.addOption("Pá" + " (" + Item.SHOVEL.getCost() + "$)");
		dialog4.addOption("Nada");
		
		this.playerSprite = gameData.getPlayerSprite();
		this.npcSprite = gameData.getHermitSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					dialog4.open(10, 10, "ERMITÃO: Bom dia. O que deseja COMPRAR?");
					previousState = 3;
					this.state =  2;
					return;
				}
				break;
				
			case 2:
				if(dialog4.getTitle() != null)
					dialog4.setVisible(true);
				else
					dialog.setActive(true);
				
				if(!isNear(range) || MainGameCanvas.getInstance().isFirePressed())
				{
					if(dialog4.getTitle() != null)
						dialog4.setVisible(false);
					else
						dialog.setActive(false);
					this.state = previousState;
					return;
				}
				else
					return;
				
			case 3:
				if(dialog4.getSelectedIndex() == 0)
				{
					try
					{
						showDialog("ERMITÃO: Obrigado! Aproveite a pá.");
						resourceManager.buy(Item.SHOVEL, true, false);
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
					
					dialog4.selectLast();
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
		return dialog4;
	}
}
