package unnamed;

/**
 * FISHING and STRENGTH are shared static instances, so their levels are global game state.
 */
public final class Skill {

    public static final Skill FISHING = new Skill("Pesca", 3);
    public static final Skill STRENGTH = new Skill("Força", 3);

    private String label;

    private int maxLevel, level;

    /**
     * Initialises a 'Skill' object with the given name. The maximum level is
     * always 3 and the starting level is 1.
     * @param  label The skill's name.
     * @param  maxLevel Not used.
     */
    private Skill(String label, int maxLevel) {
        this.label = label;
        // Every skill caps at 3, whatever maxLevel was passed.
        this.maxLevel = 3;
        this.level = 1;
    }

    /**
     * Returns the skill's maximum level.
     * @return  The skill's maximum level.
     */
    public final int getMaxLevel() { return this.maxLevel; }

    /**
     * Returns the skill's current level.
     * @return  The skill's current level.
     */
    public final int getLevel() { return this.level; }

    /**
     * This neither clamps the value nor adjusts the capacity.
     */
    public final void setLevel(int level) { this.level = level; }

    /**
     * Advances the skill by one level, up to its maximum level.
     */
    public final void advance() {
        if (this.level < this.maxLevel) {
            this.level += 1;

            if (this.equals(STRENGTH)) {
                final ItemInfo info = ItemInfo.getInstance();
                // Capacity is multiplied by the new level and compounds. A base of C becomes 2C at
                // level 2 and 6C at level 3.
                info.setCapacity(info.getCapacity() * this.level);
            }
        }
    }

    /**
     * Converts the 'Skill' object into a string.
     * @return  The apparent object, converted to string.
     */
    public final String toString() { return this.label; }
}
