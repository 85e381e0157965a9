package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Os dados do ET: moedas, itens carregados, item em mãos, registro do que
 * adquiriu ou fez, peças da nave, peixes, saúde e batalhas vencidas.
 */
public final class PlayerStats {

    // Tempo que leva para pegar um peixe (ms).
    private static final int FISH_TIME = 3000;

    // Intervalo entre as chances de batalha numa área perigosa (ms).
    private static final int BATTLE_WAIT = 3000;

    /**
     * Health starts at 10 out of 10.
     */
    private int health = 10, maxHealth = 10;
    private int points, gold, energy, speed;
    private int fishCount, battlesWon, selectedOption;
    private boolean fishing, breakingRock;
    private Item selectedItem, selectedWeapon, armor;
    private Vector items = new Vector();
    private Vector itemLog = new Vector();
    private Vector spaceshipPieces = new Vector();
    private SkillPoints skillPoints = new SkillPoints();
    private Random random = new Random();
    private static PlayerStats instance;

    /**
     * Pontos de habilidade do jogador (apenas guardados no jogo salvo).
     */
    public static final class SkillPoints {
        private int current, max;

        public int getCurrent() { return current; }

        public void setCurrent(int current) { this.current = current; }

        public int getMax() { return max; }

        public void setMax(int max) { this.max = max; }
    }

    public static PlayerStats getInstance() {
        if (instance == null) {
            instance = new PlayerStats();
        }
        return instance;
    }

    private PlayerStats() { }

    // MOEDAS

    public int getGold() { return gold; }

    public void setGold(int gold) { this.gold = gold; }

    // ITENS

    public Vector getItems() { return items; }

    /**
     * Substitui os itens carregados (jogo carregado) e recalcula o peso.
     */
    public void setItems(Vector items) {
        // The given Vector itself is kept, so later changes by the caller show here. The weight is
        // recomputed from fish and items without checking capacity.
        this.items = items;
        int weight = fishCount * Item.FISH.getWeight();
        for (int i = 0; i < items.size(); i++) {
            weight += ((Item) items.elementAt(i)).getWeight();
        }
        ItemInfo.getInstance().setWeight(weight);
        if (!items.contains(selectedItem)) {
            // If the item in hand is gone, the first item takes its place, or null when the bag is
            // empty.
            selectedItem = items.isEmpty() ? null : (Item) items.firstElement();
        }
    }

    /**
     * Carrega o item, se couber na capacidade, e o registra no log.
     */
    public void addItem(Item item) throws CapacityExceededException {
        // carry runs first. If it throws, nothing is added, logged or selected.
        carry(item.getWeight());
        items.addElement(item);
        logItem(item);
        if (selectedItem == null) {
            selectedItem = item;
        }
    }

    public void removeItem(Item item) {
        // Only the first equal element is removed, and weight drops only if something was removed.
        if (items.removeElement(item)) {
            ItemInfo.removeWeight(ItemInfo.getInstance(), item.getWeight());
            if (item.equals(selectedItem)) {
                selectedItem = items.isEmpty() ? null : (Item) items.firstElement();
            }
        }
    }

    // A vitamina e a poção se esgotam ao serem usadas.
    public void useItem(Item item) {
        removeItem(item);
    }

    public boolean hasItem(Item item) {
        // Ship parts also count as owned.
        return items.contains(item) || spaceshipPieces.contains(item);
    }

    private void carry(int weight) throws CapacityExceededException {
        ItemInfo info = ItemInfo.getInstance();
        // The test uses >, so reaching capacity exactly is allowed: with capacity 100 and weight
        // 90, an item of 10 fits and one of 11 does not.
        if (ItemInfo.weightOf(info) + weight > ItemInfo.capacityOf(info)) {
            throw new CapacityExceededException("Sem capacidade para " + weight + "g");
        }
        ItemInfo.addWeight(info, weight);
    }

    public ItemInfo getWeightInfo() { return ItemInfo.getInstance(); }

    // ITEM EM MÃOS

    public Item getSelectedItem() { return selectedItem; }

    public void selectItem(Item item) { selectedItem = item; }

    public Item getArmor() { return armor; }

    public void setArmor(Item armor) { this.armor = armor; }

    // LOG DO QUE FOI ADQUIRIDO OU FEITO

    public Vector getItemLog() { return itemLog; }

    public void setItemLog(Vector itemLog) { this.itemLog = itemLog; }

    public void logItem(Item item) {
        // The log keeps each item only once, even after it is sold or used.
        if (!itemLog.contains(item)) {
            itemLog.addElement(item);
        }
    }

    public boolean hasCollected(Item item) { return itemLog.contains(item); }

    // PEÇAS DA NAVE

    public Vector getSpaceshipPieces() { return spaceshipPieces; }

    public void setSpaceshipPieces(Vector pieces) { this.spaceshipPieces = pieces; }

    /**
     * Ship parts add no weight and are not checked for duplicates.
     */
    public void addShipPart(Item part) {
        spaceshipPieces.addElement(part);
        logItem(part);
    }

    // LOJAS

    /**
     * Compra o item: já possuído ('once': já adquirido alguma vez), moedas insuficientes
     * ou sem capacidade, cada caso com a sua exceção.
     *
     * @param carry Se verdadeiro, o item vai para a bolsa; senão, só fica registrado.
     */
    public void buy(Item item, boolean carry, boolean once)
            throws GameException, CapacityExceededException, AlreadyOwnedException {
        // With once set, anything ever acquired is refused; otherwise only what is held now is
        // refused. Gold is taken last, so a capacity failure costs nothing.
        if (once ? hasCollected(item) : hasItem(item)) {
            throw new AlreadyOwnedException(item.toString());
        }
        if (gold < item.getCost()) {
            throw new GameException("Moedas insuficientes: " + gold);
        }
        if (carry) {
            addItem(item);
        } else {
            logItem(item);
        }
        gold -= item.getCost();
    }

    public void sellFish(int count) throws NoFishException {
        if (fishCount < count) {
            throw new NoFishException("Peixes: " + fishCount);
        }
        // Weight is freed for exactly count fish, and each fish pays Item.FISH's cost.
        fishCount -= count;
        ItemInfo.removeWeight(ItemInfo.getInstance(), count * Item.FISH.getWeight());
        gold += count * Item.FISH.getCost();
    }

    // PESCA

    public boolean isFishing() { return fishing; }

    public void setFishing(boolean fishing) { this.fishing = fishing; }

    public int getFishTime() { return FISH_TIME; }

    public void catchFish() throws CapacityExceededException, NoFishException {
        // If the bag is full, carry throws before the count changes.
        carry(Item.FISH.getWeight());
        fishCount++;
    }

    public int getFishCount() { return fishCount; }

    // BATALHAS

    public int getBattleWait() { return BATTLE_WAIT; }

    /**
     * Each call has a 1 in 2 chance.
     */
    public boolean hasRandomBattle() { return random.nextInt(2) == 0; }

    public Vector getWeapons() {
        // This builds a new Vector on every call. An item held twice appears twice.
        Vector weapons = new Vector();
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < Item.WEAPONS.length; j++) {
                if (items.elementAt(i).equals(Item.WEAPONS[j])) {
                    weapons.addElement(items.elementAt(i));
                }
            }
        }
        return weapons;
    }

    public Item getSelectedWeapon() { return selectedWeapon; }

    public void setSelectedWeapon(Item weapon) { this.selectedWeapon = weapon; }

    public int getBattlesWon() { return battlesWon; }

    public void setBattlesWon(int battlesWon) { this.battlesWon = battlesWon; }

    // SAÚDE E ATRIBUTOS

    public int getHealth() { return health; }

    public void setHealth(int health) { this.health = health; }

    public int getMaxHealth() { return maxHealth; }

    public void setMaxHealth(int maxHealth) { this.maxHealth = maxHealth; }

    public int getPoints() { return points; }

    public void setPoints(int points) { this.points = points; }

    public int getEnergy() { return energy; }

    public void setEnergy(int energy) { this.energy = energy; }

    public int getSpeed() { return speed; }

    public void setSpeed(int speed) { this.speed = speed; }

    public SkillPoints getSkillPoints() { return skillPoints; }

    // MENUS E ROCHAS

    public int getSelectedOption() { return selectedOption; }

    public void setSelectedOption(int option) { this.selectedOption = option; }

    public boolean isBreakingRock() { return breakingRock; }

    public void setBreakingRock(boolean breakingRock) { this.breakingRock = breakingRock; }
}
