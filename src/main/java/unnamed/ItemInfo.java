/*
 * Holds one shared record of the player's carrying capacity, starting at 3000, and current carried
 * weight, starting at 0, reached through getInstance(). The static helpers read the fields
 * directly and change the weight, returning the new total.
 */
package unnamed;

public final class ItemInfo 
{
	private int capacity = 3000;
	private int weight = 0;
	private static ItemInfo instance;
	
	private ItemInfo()
	{
		
	}
	
	public static ItemInfo getInstance()
	{
		if(instance == null)
			instance = new ItemInfo();
		return instance;
	}
	
	public final int getCapacity()
	{
		return capacity;
	}
	public final int getWeight()
	{
		return weight;
	}
	public final void setCapacity(int capacity)
	{
		this.capacity = capacity;
	}
	public final void setWeight(int weight)
	{
		this.weight = weight;
	}
	
	static int weightOf(ItemInfo info)
	{
		return info.weight;
	}
	
	static int capacityOf(ItemInfo info)
	{
		return info.capacity;
	}
	
	/**
	 * Returns the updated total: a weight of 200 plus 50 stores and returns 250. Nothing here
	 * compares the result against capacity.
	 */
	static int addWeight(ItemInfo info, int amount)
	{
		return info.weight += amount;
	}
	
	static int removeWeight(ItemInfo info, int amount)
	{
		return info.weight -= amount;
	}
}
