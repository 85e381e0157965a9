package unnamed;

/**
 * NPC which is a hermit. The hermit sells the shovel to the player.
 */
public final class HermitNpc extends Npc
{
	private OptionMenu dialog4 = new OptionMenu();
	private static int range = 60;
	
	public HermitNpc()
	{
		dialog4.addOption("Pá" + " (" + Items.SHOVEL.getCost() + "$)");
		dialog4.addOption("Nada");
		
		this.playerSprite = gameData.getPlayerSprite();
		this.npcSprite = gameData.getHermitSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && GameState.getInstance().isActive())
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
				
				if(!isNear(range) || GameState.getInstance().isActive())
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
						resourceManager.buy(Items.SHOVEL, true, false);
					} 
					catch (NotEnoughMoneyException e) 
					{
						showDialog("ERMITÃO: Você não tem moedas suficientes. A pá custa $" + Items.SHOVEL.getCost() + ".");
					}
					catch(TooHeavyException e)
					{
						showDialog("ERMITÃO: Você não tem capacidade suficiente. A pá pesa " + Items.SHOVEL.getWeight() + "g.");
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
