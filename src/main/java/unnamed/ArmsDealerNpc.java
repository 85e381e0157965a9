package unnamed;

public final class ArmsDealerNpc extends ActorBase
{
	private OptionMenu dialog6 = new OptionMenu();
	private static int range = 60;
	
	public ArmsDealerNpc()
	{
		dialog6.addOption("Botas" + " (" + Item.BOOTS.getCost() + "$)");
		dialog6.addOption("Nada");
		
		this.playerSprite = gameData.getPlayerSprite();
		this.npcSprite = gameData.getArmsDealerSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					dialog6.open(10, 10, "SENHOR DAS ARMAS: Bom dia. O que deseja COMPRAR?");
					previousState = 3;
					this.state =  2;
					return;
				}
				break;
				
			case 2:
				if(dialog6.getTitle() != null)
					dialog6.setVisible(true);
				else
					dialog.setActive(true);
				
				if(!isNear(range) || MainGameCanvas.getInstance().isFirePressed())
				{
					if(dialog6.getTitle() != null)
						dialog6.setVisible(false);
					else
						dialog.setActive(false);
					this.state = previousState;
					return;
				}
				else
					return;
				
			case 3:
				if(dialog6.getSelectedIndex() == 0)
				{
					try
					{
						showDialog("SENHOR DAS ARMAS: Obrigado! Aproveite as botas.");
						resourceManager.buy(Item.BOOTS, true, false);
					} 
					catch (GameException e) 
					{
						showDialog("SENHOR DAS ARMAS: Você não tem moedas suficientes. As botas custam $" + Item.BOOTS.getCost() + ".");
					}
					catch(CapacityExceededException e)
					{
						showDialog("SENHOR DAS ARMAS: Você não tem capacidade suficiente. As botas pesam " + Item.BOOTS.getWeight() + "g.");
					}
					catch(AlreadyOwnedException e)
					{
						showDialog("SENHOR DAS ARMAS: Você já tem esse par de botas!");
					}
					
					dialog6.selectLast();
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
		return dialog6;
	}
}
