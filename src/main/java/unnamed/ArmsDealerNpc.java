/*
 * Runs the arms dealer as a state machine advanced once per frame through update(). In state 1 it
 * waits for the player to be within range and press fire, then opens the boots menu. State 2 keeps
 * the menu or a dialog on screen until the player walks away or presses fire again, then jumps to
 * previousState. State 3 acts on the menu choice: index 0 tries to buy the boots, and any other
 * index returns to state 1.
 */
package unnamed;

public final class ArmsDealerNpc extends ActorBase
{
	private OptionMenu menu = new OptionMenu();
	private static int range = 60;
	
	public ArmsDealerNpc()
	{
		menu.addOption("Botas" + " (" + Item.BOOTS.getCost() + "$)");
		menu.addOption("Nada");
		
		this.playerSprite = world.getPlayerSprite();
		this.npcSprite = world.getArmsDealerSprite();
	}
	
	public final void update()
	{
		switch(this.state)
		{
			case 1: 
				if(isNear(range) && MainGameCanvas.getInstance().isFirePressed())
				{
					menu.open(10, 10, "SENHOR DAS ARMAS: Bom dia. O que deseja COMPRAR?");
					// Setting previousState to 3 makes closing the menu in state 2 lead to
					// handling the selected option.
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
						// The thank-you text is set before buy(); if buy() throws, the matching
						// catch replaces it with the refusal text.
						showDialog("SENHOR DAS ARMAS: Obrigado! Aproveite as botas.");
						playerStats.buy(Item.BOOTS, true, false);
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
					
					// The result dialog goes back through state 2 into state 3. Moving the
					// selection away from index 0 first lets that pass drop to state 1 instead of
					// buying again.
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
