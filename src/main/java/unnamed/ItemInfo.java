package unnamed;

public final class ItemInfo 
{
	private int price = 3000;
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
	
	public final int getPrice()
	{
		return price;
	}
	public final int getWeight()
	{
		return weight;
	}
	public final void setPrice(int price)
	{
		this.price = price;
	}
	public final void setWeight(int weight)
	{
		this.weight = weight;
	}
	
	static int weightOf(ItemInfo info)
	{
		return info.weight;
	}
	
	static int priceOf(ItemInfo info)
	{
		return info.price;
	}
	
	static int addWeight(ItemInfo info, int amount)
	{
		return info.weight += amount;
	}
	
	static int removeWeight(ItemInfo info, int amount)
	{
		return info.weight -= amount;
	}
}
