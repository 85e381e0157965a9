package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The constructors are private, so these constants are the only instances, and equality is
 * identity. The second argument is weight and the third is cost: AXE weighs 1200 and costs 15.
 */
public final class Item {

    public static final Item AXE = new Item("axe", 1200, 15);

    public static final Item BOOTS = new Item("boots", 1000, 5);

    /**
     * BUSH_ONE and BUSH_TWO share the label "bush". fromLabel("bush") always returns BUSH_ONE, and
     * both load the same image.
     */
    public static final Item BUSH_ONE = new Item("bush");

    public static final Item BUSH_TWO = new Item("bush");

    public static final Item FISH = new Item("fish", 200, 2);

    public static final Item FISHING_ROD = new Item("fishingrod", 230);

    public static final Item PICK = new Item("pick", 650);

    public static final Item POTION = new Item("potion", 150, 10);

    /**
     * Spaceship parts weigh 0 and cost 0.
     */
    public static final Item SPACESHIP_ONE = new Item("spaceshipone", 0);
    public static final Item SPACESHIP_TWO = new Item("spaceshiptwo", 0);
    public static final Item SPACESHIP_THREE = new Item("spaceshipthree", 0);
    public static final Item SPACESHIP_FOUR = new Item("spaceshipfour", 0);

    public static final Item ROCK = new Item("rock");

    public static final Item ROCKS = new Item("rocks");

    public static final Item SHOVEL = new Item("shovel", 260, 5);

    public static final Item SWORD = new Item("sword", 770);

    public static final Item VITAMIN = new Item("vitamin", 150, 5);

    public static final Item[] WEAPONS = { AXE, SWORD };

    private static Item[] ALL_ITEMS;

    private final String label;

    private final int weight, cost;

    private Image image;

    /**
     * Initialises an 'Item' object with the specified name, weight and cost.
     * @param  label The item's name.
     * @param  weight The item's weight.
     * @param  cost The item's cost.
     */
    private Item(String label, int weight, int cost) {
        this.label = label;
        this.weight = weight;
        this.cost = cost;
    }

    /**
     * Initialises an 'Item' object with the specified name and weight, and sets
     * its cost as 0.
     * @param  label The item's name.
     * @param  weight The item's weight.
     */
    private Item(String label, int weight) {
        this.label = label;
        this.weight = weight;
        this.cost = 0;
    }

    /**
     * Initialises an 'Item' object with the specified name, and sets its weight
     * and cost as 0.
     */
    private Item(String label) {
        this.label = label;
        this.weight = 0;
        this.cost = 0;
    }

    /**
     * Returns the item's image.
     * @return  The item's image.
     */
    public final Image getImage() {
        // The image loads once and is cached. If loading fails it stays null, so the next call
        // retries and callers may receive null.
        if (this.image == null) {
            try {
                // The file name is the label plus ".png", for example "axe.png".
                this.image = Image.createImage
                        (GameConfig.pathSeparator + GameConfig.imageFolder +
                        this.toString() + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return this.image;
    }

    /**
     * Returns the item's cost.
     * @return  The item's cost.
     */
    public final int getCost() { return this.cost; }

    /**
     * Returns the item's weight.
     * @return  The item's weight.
     */
    public final int getWeight() { return this.weight; }

    /**
     * Returns an 'Item' object related to the given name.
     * @param  label The item's name.
     * @return  The 'Item' object that corresponds to the label argument.
     */
    public static Item fromLabel(String label) {
        // The first match wins, and an unknown label gives null.
        for (int i = 0; i < Item.ALL_ITEMS.length; i++) {
            if (Item.ALL_ITEMS[i].toString().equals(label)) {
                return Item.ALL_ITEMS[i];
            }
        }
        return null;
    }

    /**
     * Converts the 'Item' object into a string.
     * @return  The apparent object, converted to string.
     */
    public final String toString() { return this.label; }

    static {
        // Static initialisers run in textual order, so this block must follow the constants or it
        // would collect nulls.
        Item.ALL_ITEMS = new Item[] {
            AXE, BOOTS, BUSH_ONE, BUSH_TWO, FISH, FISHING_ROD, PICK, POTION,
            SPACESHIP_ONE, SPACESHIP_TWO, SPACESHIP_THREE, SPACESHIP_FOUR,
            ROCK, ROCKS, SHOVEL, SWORD, VITAMIN
        };
    }
}
