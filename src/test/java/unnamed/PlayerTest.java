/*
 * Plays one game through the ET's items in name order; each test starts from the zone, items, gold
 * and strength the last one left. hold opens the inventory with key code -7 and steps LEFT or
 * RIGHT by list index until the item is in hand. buy waits for a shopkeeper's state to go 1, then
 * 2, then back to 1 around one purchase. into and outTo enter and leave a building by walking UP
 * or DOWN until a layer shows. Gold traces through the shops as 100 → 85 → 75 → 60.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The ET's things, played in order: the inventory, picking up, fishing, the shops, the
 * tools and the ship parts, to the ending.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayerTest {

    /**
     * Singletons fetched once; their state carries over between tests.
     */
    private static Inventory2 world;
    private static PlayerStats stats;

    @BeforeClass
    public static void startGame() throws Exception {
        start(freshHome("player"));
        newGame();
        world = Inventory2.getInstance();
        stats = PlayerStats.getInstance();
    }

    /**
     * FIRE, then the text of the dialog it opens.
     */
    private static String action() throws Exception {
        fire();
        return dialog();
    }

    /** Takes the item in hand, choosing it in the inventory panel. */
    private static void hold(Item item) {
        // Key code -7 toggles the inventory panel.
        key(-7);
        waitFor("the inventory", () -> showing("showInventory"), 2000);
        // Twenty presses at most. The direction comes from comparing list indexes; if nothing is
        // selected, indexOf gives -1, so the step is RIGHT.
        for (int i = 0; i < 20 && stats.getSelectedItem() != item; i++) {
            press(stats.getItems().indexOf(item) < stats.getItems().indexOf(stats.getSelectedItem())
                    ? Canvas.LEFT : Canvas.RIGHT);
        }
        // The second -7 closes the panel; the item must still be in hand after it closes.
        key(-7);
        waitFor("the inventory to close", () -> !showing("showInventory"), 2000);
        assertEquals(item, stats.getSelectedItem());
    }

    /** In a shop: opens its menu, chooses the first entry and reads the answer. */
    private static String buy(String shopkeeper) throws Exception {
        // The shopkeeper is read through its private field name and cast to ActorBase to reach
        // state.
        final ActorBase shop = (ActorBase) field(MainGameCanvas.getInstance(), shopkeeper);
        // State 1 is the idle shopkeeper that FIRE can open; state 2 is its open menu.
        waitFor("the shopkeeper", () -> shop.state == 1, 2000);
        fire();
        waitFor("the menu", () -> shop.state == 2, 2000);
        // UP moves the menu to its first entry before action confirms it with FIRE.
        press(Canvas.UP);
        String answer = action();
        endDialog();
        // Waiting for state 1 again means the next buy or walk starts from an idle shop.
        waitFor("the shopkeeper", () -> shop.state == 1, 2000);
        return answer;
    }

    @Test
    public void a_theInventoryShowsTheItemInHandAndChoosesAnother() throws Exception {
        key(-7);
        waitFor("the inventory", () -> showing("showInventory"), 2000);
        // A new game starts with nothing in hand.
        assertNull("NENHUM ITEM", stats.getSelectedItem());
        key(-7);
        waitFor("the inventory to close", () -> !showing("showInventory"), 2000);
        place(world.getFishingRod().getX(), world.getFishingRod().getY());
        assertEquals("ET: Uhul! Achei uma vara de pescar!", action());
        endDialog();
        place(world.getSword().getX(), world.getSword().getY());
        assertEquals("ET: Uhul! Achei uma espada!", action());
        endDialog();
        assertTrue(!world.getSword().isVisible() && !world.getFishingRod().isVisible());
        // Of the rod and the sword, the rod was found first, and it is the one in hand.
        assertEquals("the first item found goes in hand", Item.FISHING_ROD, stats.getSelectedItem());
        key(-7);
        waitFor("the inventory", () -> showing("showInventory"), 2000);
        int x = player().getX();
        press(Canvas.RIGHT);
        assertEquals(Item.SWORD, stats.getSelectedItem());
        press(Canvas.RIGHT);
        // RIGHT past the last item keeps the selection on it.
        assertEquals("no item after the last", Item.SWORD, stats.getSelectedItem());
        press(Canvas.LEFT);
        assertEquals(Item.FISHING_ROD, stats.getSelectedItem());
        // While the inventory shows, the arrows move the selection, not the ET.
        assertEquals("the ET stays while the inventory shows", x, player().getX());
        // The two items take 230 + 770 = 1000 of the 3000 capacity, leaving 2000.
        assertEquals(3000 - 230 - 770, stats.getWeightInfo().getCapacity() - stats.getWeightInfo().getWeight());
        key(-7);
    }

    @Test
    public void b_anItemPastTheCapacityStaysWhereItIs() throws Exception {
        goTo(world.getPlainsLayer(), 492, 145, Canvas.RIGHT);
        Sprite pickaxe = world.getPick();
        int carried = stats.getWeightInfo().getWeight();
        // With the weight forced to 2500, the 650 g pickaxe would make 3150, which is over 3000.
        stats.getWeightInfo().setWeight(2500);
        place(pickaxe.getX(), pickaxe.getY());
        assertEquals("ET: Sem capacidade. A picareta pesa 650g.", action());
        endDialog();
        assertTrue(pickaxe.isVisible() && !stats.hasItem(Item.PICK));
        // Restoring the real 1000 lets the same FIRE at the same spot succeed: 1000 + 650 = 1650.
        stats.getWeightInfo().setWeight(carried);
        assertEquals("ET: Uhul! Achei uma picareta!", action());
        endDialog();
        assertTrue(!pickaxe.isVisible() && stats.hasItem(Item.PICK));
    }

    @Test
    public void c_fishingWithTheRodInHandBringsAFish() throws Exception {
        // Back to zone 1, at water where the rod can be used.
        goTo(world.getMainLayer(), 9, 145, Canvas.LEFT);
        place(201, 400);
        // With the sword in hand, FIRE only gives a hint about the rod.
        hold(Item.SWORD);
        assertEquals("ET: Opa, posso usar a minha vara de pescar aqui!", action());
        endDialog();
        hold(Item.FISHING_ROD);
        // With the rod, FIRE starts fishing; the catch comes after the animated water tile
        // changes.
        fire();
        assertTrue(stats.isFishing());
        int water = world.getMainLayer().getAnimatedTile(world.fishingTileIndex);
        waitFor("the fishing water to move", () -> world.getMainLayer().getAnimatedTile(world.fishingTileIndex) != water, 2000);
        assertEquals("ET: Uhul! Peguei um peixe!", dialog());
        endDialog();
        assertEquals(1, stats.getFishCount());
        assertTrue(!stats.isFishing());
    }

    /**
     * Enters a building by walking UP from its door until the room's layer shows.
     */
    private static void into(int x, int y, TiledLayer room) {
        place(x, y);
        walk(Canvas.UP, () -> room.isVisible(), 5000);
    }

    /**
     * Leaves by walking DOWN until the zone's layer shows again.
     */
    private static void outTo(TiledLayer zone) {
        walk(Canvas.DOWN, () -> zone.isVisible(), 5000);
    }

    /**
     * Zone 1 to the plains through its right exit, then up into the forest.
     */
    private static void toTheForest() {
        goTo(world.getPlainsLayer(), 492, 145, Canvas.RIGHT);
        goTo(world.getForestLayer(), 432, 10, Canvas.UP);
    }

    /**
     * Forest down to the plains, then left into zone 1.
     */
    private static void backToZoneOne() {
        goTo(world.getPlainsLayer(), 432, 490, Canvas.DOWN);
        goTo(world.getMainLayer(), 9, 145, Canvas.LEFT);
    }

    @Test
    public void d_theShopsSellAndTheFishMerchantBuys() throws Exception {
        // The fish merchant buys the fish.
        into(369, 358, world.getFishMerchantLayer());
        int coins = stats.getGold();
        assertEquals("ANCIÃO: Que belo peixe. Obrigado!", buy("fishMerchant"));
        assertEquals(coins + Item.FISH.getCost(), stats.getGold());
        // The fish was sold, so a second sale is refused.
        assertEquals("ANCIÃO: Você não tem peixes para me vender.", buy("fishMerchant"));
        outTo(world.getMainLayer());
        // Too few coins for a vitamin.
        stats.setGold(0);
        into(273, 70, world.getVitaminMerchantLayer());
        assertEquals("MUAMBEIRO: Você não tem moedas suficientes. A vitamina custa $5.", buy("vitaminMerchant"));
        assertTrue(!stats.hasItem(Item.VITAMIN));
        outTo(world.getMainLayer());
        // 100 gold makes the later totals easy to trace.
        stats.setGold(100);
        // The blacksmith's axe.
        toTheForest();
        into(414, 166, world.getBlacksmithLayer());
        assertEquals("FERREIRO: Obrigado! Aproveite o machado.", buy("blacksmith"));
        // The axe costs 100 − 85 = 15.
        assertEquals(85, stats.getGold());
        outTo(world.getForestLayer());
        backToZoneOne();
        // The vitamin fills the bag; the boots do not fit until the vitamin makes the ET stronger.
        into(273, 70, world.getVitaminMerchantLayer());
        assertEquals("MUAMBEIRO: Obrigado! Aproveite a vitamina.", buy("vitaminMerchant"));
        outTo(world.getMainLayer());
        into(354, 70, world.getArmsDealerLayer());
        // After the vitamin, the 1000 g boots no longer fit the bag.
        assertEquals("SENHOR DAS ARMAS: Você não tem capacidade suficiente. As botas pesam 1000g.", buy("armsDealer"));
        hold(Item.VITAMIN);
        // Using the vitamin raises strength, and the larger capacity then lets the boots fit.
        assertEquals("ET: Hum! Que vitamina gostosa! Fiquei mais forte.", action());
        endDialog();
        assertEquals(2, Skill.STRENGTH.getLevel());
        assertTrue("the vitamin is used up", !stats.hasItem(Item.VITAMIN));
        assertTrue("something stays in hand", stats.getSelectedItem() != null);
        assertEquals("SENHOR DAS ARMAS: Obrigado! Aproveite as botas.", buy("armsDealer"));
        assertEquals("SENHOR DAS ARMAS: Você já tem esse par de botas!", buy("armsDealer"));
        // 85 less the vitamin's 5 is 80, so the boots cost 5; a second pair is refused at no
        // charge.
        assertEquals(75, stats.getGold());
        // Walking away closes the menu.
        fire();
        sleep(100);
        walkToX(207);
        sleep(200);
        assertEquals("idle again", 1, ((ArmsDealerNpc) field(MainGameCanvas.getInstance(), "armsDealer")).state);
        // Back to the door's x, so outTo can walk straight down.
        walkToX(270);
        outTo(world.getMainLayer());
        // A vitamin is sold once, even when none is carried.
        into(273, 70, world.getVitaminMerchantLayer());
        // The vitamin is refused now even though the ET no longer carries it.
        assertEquals("MUAMBEIRO: Você só pode adquirir essa vitamina uma única vez!", buy("vitaminMerchant"));
        outTo(world.getMainLayer());
        // The hermit's shovel and the potion.
        toTheForest();
        into(48, 55, world.getHermitLayer());
        assertEquals("ERMITÃO: Obrigado! Aproveite a pá.", buy("hermit"));
        outTo(world.getForestLayer());
        into(432, 310, world.getPotionShopLayer());
        assertEquals("FEITICEIRO: Obrigado! Aproveite a poção.", buy("potionShop"));
        outTo(world.getForestLayer());
        // 75 less the shovel's 5 and the potion's 10 leaves 60.
        assertEquals(75 - 5 - 10, stats.getGold());
        assertTrue(stats.hasItem(Item.SHOVEL) && stats.hasItem(Item.AXE) && stats.hasItem(Item.POTION)
                && stats.hasItem(Item.BOOTS));
    }

    @Test
    public void e_thePotionHealsAndIsUsedUp() throws Exception {
        // Health 4 makes the full heal to 10 show.
        stats.setHealth(4);
        hold(Item.POTION);
        assertEquals("ET: Agora estou 100% saudável graças a Poção de Cura!", action());
        endDialog();
        assertEquals(10, stats.getHealth());
        assertTrue(!stats.hasItem(Item.POTION));
    }

    @Test
    public void f_theToolsOpenTheWayToTheShipParts() throws Exception {
        // Zone 2: the rocks, now that the ET is strong enough.
        hold(Item.PICK);
        // The strength gained from the vitamin lets the pick break the zone 2 rocks here.
        place(496, 91);
        fire();
        // Both the rocks and the breaking animation's sprite must be gone.
        waitFor("the rocks to break", () -> !world.getRocks().isVisible() && !world.getBreakingRock().isVisible(), 5000);
        // Zone 3: the axe cuts both bushes; the second hid a ship part.
        goTo(world.getPlainsLayer(), 432, 490, Canvas.DOWN);
        hold(Item.AXE);
        place(44, 123);
        assertEquals("ET: Derrubei o arbusto!", action());
        endDialog();
        place(332, 91);
        assertEquals("ET: Derrubei o arbusto!", action());
        endDialog();
        assertTrue(!world.getBushOne().isVisible() && !world.getBushTwo().isVisible());
        // Walks up to y 70, where the cut bush had hidden a ship part.
        walkToY(70);
        assertEquals("ET: UHUL! ACHEI UMA PEÇA DA NAVE!", action());
        endDialog();
        // Zone 1: the rock, and the ship part behind it.
        goTo(world.getMainLayer(), 9, 145, Canvas.LEFT);
        hold(Item.PICK);
        place(99, 222);
        fire();
        waitFor("the rock to break", () -> !world.getRock().isVisible() && !world.getBreakingRock().isVisible(), 5000);
        // Walks left to x 40, where the broken rock had hidden a part.
        walkToX(40);
        assertEquals("ET: UHUL! ACHEI UMA PEÇA DA NAVE!", action());
        endDialog();
        // Zone 4: the shovel digs a ship part out, once.
        goTo(world.getSwampLayer(), 402, 9, Canvas.UP);
        hold(Item.SHOVEL);
        place(330, 60);
        // The shovel needs three FIREs here: the first finds the part, the second takes it, and
        // the third finds nothing more.
        assertEquals("ET: Nossa, tem uma parte da nave enterrada aqui!", action());
        endDialog();
        assertEquals("ET: UHUL! ACHEI UMA PEÇA DA NAVE!", action());
        endDialog();
        assertEquals("ET: Cavei bastante, mas não há mais nada aqui.", action());
        endDialog();
        // Parts from the plains, zone 1 and the swamp make three.
        assertEquals(3, stats.getSpaceshipPieces().size());
    }

    @Test
    public void g_theFourthPartTakesTheEtHome() throws Exception {
        // From the swamp, walking right enters the forest.
        goTo(world.getForestLayer(), 501, 178, Canvas.RIGHT);
        place(496, 40);
        fire();
        // FIRE at (496, 40) gives the fourth part, which starts the ending.
        waitFor("the fourth part", () -> stats.getSpaceshipPieces().size() == 4, 2000);
        sleep(100);
        assertEquals("ET: ALELUIA! Consegui montar a nave! Agora posso retornar ao meu planeta. UHUL!", dialog());
        // FIRE closes the last dialog; the ending can run for up to a minute before the menu
        // returns.
        fire();
        waitFor("the ending and the menu", () -> current() instanceof MainMenu, 60000);
        // The menu shows again, with "Iniciar Jogo" as its first entry.
        assertEquals("Iniciar Jogo", ((javax.microedition.lcdui.List) current()).getString(0));
    }
}
