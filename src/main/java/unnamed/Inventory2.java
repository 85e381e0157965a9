/*
 * Builds every sprite and tiled layer of the world once, on first request, and swaps the active
 * zone into a LayerManager. The constructor creates all sprites, then the four outdoor zones, then
 * the six rooms. Only after that does it gather every layer into layers, which enter() uses to
 * switch visibility. Images are cached by file name, so sprites cut from the same sheet share one
 * Image. Each sprite and layer object lives for the whole game, so positions, frames and
 * visibility set by other code survive leaving and re-entering a zone.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * O mundo do jogo: as quatro zonas ao ar livre e as seis lojas, cada uma com a
 * sua camada de fundo e a sua camada de obstáculos, os sprites que estão nelas,
 * as sequências de quadros e os períodos das animações.
 *
 * Zonas: 1 início (mainLayer), 2 floresta (forest), 3 planície (plains), 4 pântano
 * (swamp); lojas: 5 peixeiro (fishMerchant), 6 senhor das armas (armsDealer),
 * 7 muambeiro (vitaminMerchant), 8 ermitão (hermit), 9 ferreiro (blacksmith)
 * e 10 feiticeiro (potionShop). As coordenadas das saídas, portas e áreas estão em Point.
 */
public final class Inventory2 {

    // Tamanho dos tiles e das camadas (em tiles): 528 x 528 pixels.
    private static final int TILE = 8;
    private static final int COLS = 66, ROWS = 66;

    // Tiles de tiles.png.
    private static final int GRASS = 1, PATH = 2, WATER = 3, TREES = 5, HOUSE = 6,
            DOOR = 7, FLOOR = 8, ROOM_WALL = 9, BRIDGE = 10, SWAMP = 11, FOREST = 12,
            DEEP_WATER = 13, DARK = 14, DANGER = 15, DIRT = 16;

    // Sequências de quadros (folhas de 8 quadros: baixo, cima, esquerda, direita).
    public int[] walkDownFrames = {0, 1};
    public int[] walkUpFrames = {2, 3};
    public int[] walkLeftFrames = {4, 5};
    public int[] walkRightFrames = {6, 7};
    public int[] idleFrames = {0};
    public int[] endingFrames = {0, 1};

    /**
     * These fields hold the very same array objects as the walk and idle sequences above, not
     * copies. Changing an element through any of them changes every character that uses that
     * sequence.
     */
    public int[] guardianLeftFrames = walkLeftFrames;
    public int[] guardianRightFrames = walkRightFrames;
    public int[] guardianUpFrames = walkUpFrames;
    public int[] guardianPostFrames = idleFrames;
    public int[] elderDownFrames = walkDownFrames;
    public int[] elderUpFrames = walkUpFrames;
    public int[] elderLeftFrames = walkLeftFrames;
    public int[] elderRightFrames = walkRightFrames;
    public int[] garotaWalkDown = walkDownFrames;
    public int[] garotaWalkUp = walkUpFrames;
    public int[] garotaWalkLeft = walkLeftFrames;
    public int[] garotaWalkRight = walkRightFrames;
    public int[] lancelotWalkDown = walkDownFrames;
    public int[] lancelotWalkUp = walkUpFrames;
    public int[] lancelotWalkLeft = walkLeftFrames;
    public int[] lancelotWalkRight = walkRightFrames;
    public int[] molequeWalkDown = walkDownFrames;
    public int[] molequeWalkUp = walkUpFrames;
    public int[] molequeWalkLeft = walkLeftFrames;
    public int[] molequeWalkRight = walkRightFrames;
    // Guerreiro:
    public int[] downFrames = walkDownFrames;
    public int[] upFrames = walkUpFrames;
    public int[] leftFrames = walkLeftFrames;
    public int[] rightFrames = walkRightFrames;

    // Tiles animados: a água de pesca (zona 1) e a água do lago (zona 3).
    public int[] fishingFrames = {WATER, WATER + 1};
    /**
     * Same values as fishingFrames but a separate array, so each can drive the animated water tile
     * of its own layer independently.
     */
    public int[] waterFrames = {WATER, WATER + 1};
    /**
     * These are the indices returned by createAnimatedTile on mainLayer and plainsLayer. Each is
     * the first animated tile of its layer, so both are -1, and each is meaningful only on the
     * layer that created it.
     */
    public int fishingTileIndex, waterTileIndex;

    // Períodos das animações (ms).
    public int playerPeriod = 150, bushPeriod = 300, boulderPeriod = 300, treePeriod = 300,
            stonePeriod = 300, fencePeriod = 300, breakPeriod = 150, shipPart1Period = 300,
            shipPart2Period = 300, shipPart3Period = 300, shipPart4Period = 300,
            wallPeriod = 300, stonePathPeriod = 300, fishingPeriod = 250, waterPeriod = 400;

    private Sprite player, boulder, bush, bushOne, bushTwo, fishingRod, tree, stone, fence,
            pick, rock, rocks, breakingRock, shipPart1, shipPart2, shipPart3, shipPart4, wall,
            sword, stoneOnPath;
    private Sprite guardian, lancelot, swampGuard, elder, garota, moleque, warrior,
            fishMerchant, armsDealer, vitaminMerchant, hermit, blacksmith, potionSeller;
    private TiledLayer mainLayer, mainObstacles, forestLayer, forestObstacles, plainsLayer,
            plainsObstacles, swampLayer, swampObstacles, fishMerchantLayer, fishMerchantObstacles,
            armsDealerLayer, armsDealerObstacles, vitaminMerchantLayer, vitaminMerchantObstacles,
            hermitLayer, hermitObstacles, blacksmithLayer, blacksmithObstacles, potionShopLayer,
            potionShopObstacles;
    /**
     * Holds every ground and obstacle layer as ground/obstacle pairs. enter() walks it to leave
     * only the entered zone's pair visible, so any new layer must be added here too.
     */
    private TiledLayer[] layers;
    /**
     * Image cache keyed by the bare file name, without folder or extension; image() fills it.
     */
    private Hashtable images = new Hashtable();

    private static Inventory2 instance;

    /**
     * If any image fails to load, the IOException surfaces as a RuntimeException carrying only its
     * message. instance then stays null, so a later call retries the whole construction.
     */
    public static Inventory2 getInstance() {
        if (instance == null) {
            try {
                instance = new Inventory2();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * layers is built last because the create methods are what assign the layer fields; gathering
     * them earlier would store nulls.
     */
    private Inventory2() throws IOException {
        createSprites();
        createZone1();
        createZone2();
        createZone3();
        createZone4();
        createRooms();
        layers = new TiledLayer[] {mainLayer, mainObstacles, forestLayer, forestObstacles,
            plainsLayer, plainsObstacles, swampLayer, swampObstacles, fishMerchantLayer,
            fishMerchantObstacles, armsDealerLayer, armsDealerObstacles, vitaminMerchantLayer,
            vitaminMerchantObstacles, hermitLayer, hermitObstacles, blacksmithLayer,
            blacksmithObstacles, potionShopLayer, potionShopObstacles};
    }

    // CRIAÇÃO

    private Image image(String name) throws IOException {
        Image image = (Image) images.get(name);
        // Only the first request for a name reads the resource; later requests reuse the Image.
        // For example, all four "shipPart" sprites and all three "bush" sprites share one Image
        // each.
        if (image == null) {
            image = Image.createImage("/images/" + name + ".png");
            images.put(name, image);
        }
        return image;
    }

    private Sprite sprite(String name, int width, int height, int x, int y) throws IOException {
        // The frame size must divide the image's width and height evenly, or the Sprite
        // constructor throws.
        Sprite sprite = new Sprite(image(name), width, height);
        sprite.setPosition(x, y);
        return sprite;
    }

    private TiledLayer layer(int tile) throws IOException {
        // Every layer is 66 by 66 cells cut from tiles.png. Tile 0 is an empty cell, so layer(0)
        // gives a blank obstacle layer to draw into.
        TiledLayer layer = new TiledLayer(COLS, ROWS, image("tiles"), TILE, TILE);
        layer.fillCells(0, 0, COLS, ROWS, tile);
        return layer;
    }

    // Preenche um retângulo dado em pixels (múltiplos de TILE).
    private static void fill(TiledLayer layer, int x, int y, int width, int height, int tile) {
        // Pixels become cells by integer division, so values that are not multiples of TILE are
        // truncated. For example, fill(mainObstacles, 384, 0, 48, TILE, 0) clears columns 48 to 53
        // of row 0.
        layer.fillCells(x / TILE, y / TILE, width / TILE, height / TILE, tile);
    }

    // Contorna a camada de obstáculos com o tile dado.
    private static void border(TiledLayer layer, int tile) {
        // Draws the top row, the bottom row (row 65), the left column and the right column, in
        // that order; the four corner cells are written twice.
        fill(layer, 0, 0, COLS * TILE, TILE, tile);
        fill(layer, 0, (ROWS - 1) * TILE, COLS * TILE, TILE, tile);
        fill(layer, 0, 0, TILE, ROWS * TILE, tile);
        fill(layer, (COLS - 1) * TILE, 0, TILE, ROWS * TILE, tile);
    }

    // Uma casa com a porta no meio da parede de baixo.
    private static void house(TiledLayer obstacles, int x, int y, int width, int height, int doorX) {
        fill(obstacles, x, y, width, height, HOUSE);
        // The door is two cells wide and sits on the house's bottom row, still on the obstacle
        // layer. For example, house(mainObstacles, 328, 8, 56, 40, 352) fills columns 41 to 47,
        // rows 1 to 5 with HOUSE, then overwrites columns 44 and 45 of row 5 with DOOR.
        fill(obstacles, doorX, y + height - TILE, 2 * TILE, TILE, DOOR);
    }

    // Um lago: a borda é obstáculo e a água de dentro usa o tile animado.
    private static void lake(TiledLayer ground, TiledLayer obstacles, int x, int y, int width, int height, int water) {
        // The whole ground rectangle takes the animated tile index, so the water animates as one.
        // On the obstacle layer only the one-cell rim becomes DEEP_WATER, and the inner cells keep
        // what they held.
        fill(ground, x, y, width, height, water);
        // For example, lake(mainLayer, mainObstacles, 88, 416, 320, 112, fishingTileIndex) covers
        // columns 11 to 50 and rows 52 to 65, so its bottom rim lands on border row 65.
        fill(obstacles, x, y, width, TILE, DEEP_WATER);
        fill(obstacles, x, y, TILE, height, DEEP_WATER);
        fill(obstacles, x + width - TILE, y, TILE, height, DEEP_WATER);
        fill(obstacles, x, y + height - TILE, width, TILE, DEEP_WATER);
    }

    // Uma loja: chão, paredes em volta e a porta de saída na parede de baixo.
    private TiledLayer[] room(int x, int y, int width, int height, int doorX) throws IOException {
        // Each call makes two new layers. The ground starts all DARK and gets a FLOOR rectangle,
        // while the walls layer starts empty and gets a one-cell ring just outside that rectangle.
        TiledLayer ground = layer(DARK), walls = layer(0);
        fill(ground, x, y, width, height, FLOOR);
        fill(walls, x - TILE, y - TILE, width + 2 * TILE, TILE, ROOM_WALL);
        fill(walls, x - TILE, y + height, width + 2 * TILE, TILE, ROOM_WALL);
        fill(walls, x - TILE, y, TILE, height, ROOM_WALL);
        fill(walls, x + width, y, TILE, height, ROOM_WALL);
        // The three-cell door overwrites part of the bottom wall. For example, room(224, 208, 144,
        // 104, 288) has floor in columns 28 to 45, rows 26 to 38, walls on rows 25 and 39 from
        // column 27 to 46, and the door at columns 36 to 38 of row 39.
        fill(walls, doorX, y + height, 3 * TILE, TILE, DOOR);
        return new TiledLayer[] {ground, walls};
    }

    private void createSprites() throws IOException {
        // The player starts at (240, 241) facing down. This same sprite is placed first in the
        // manager in every zone.
        player = sprite("player", 16, 16, 240, 241);
        player.setFrameSequence(walkDownFrames);

        // Zona 1:
        guardian = sprite("guardian", 16, 16, 456, 140);
        lancelot = sprite("lancelot", 16, 16, 150, 120);
        swampGuard = sprite("swampGuard", 16, 16, 396, 64);
        sword = sprite("sword", 16, 16, 456, 300);
        fishingRod = sprite("fishingrod", 16, 16, 200, 330); // a vara de pescar
        shipPart1 = sprite("shipPart", 16, 16, 32, 224);
        rock = sprite("rock", 24, 32, 72, 216);
        // Starts hidden at the rock's spot. enterZone1 and enterZone2 move this single sprite onto
        // rock or rocks, so both zones share it.
        breakingRock = sprite("breakingRock", 24, 32, 72, 216);
        breakingRock.setVisible(false);
        boulder = sprite("boulder", 24, 24, 150, 290);
        stone = sprite("stone", 16, 16, 300, 190);
        wall = sprite("wall", 48, 16, 40, 104);

        // Zona 2:
        shipPart4 = sprite("shipPart", 16, 16, 496, 32);
        rocks = sprite("rocks", 32, 16, 488, 72);
        tree = sprite("tree", 24, 32, 184, 232);
        fence = sprite("fence", 48, 8, 320, 400);
        elder = sprite("elder", 16, 16, 108, 46);
        garota = sprite("garota", 16, 16, 344, 228);

        // Zona 3 (bushTwo esconde a peça 2):
        pick = sprite("pick", 16, 16, 300, 420); // a picareta
        bushOne = sprite("bush", 24, 24, 40, 96);
        shipPart2 = sprite("shipPart", 16, 16, 332, 68);
        // The 24-pixel bush at (328, 64) covers the 16-pixel part at (332, 68) with 4 pixels to
        // spare on each side. enterZone3 appends bushTwo before shipPart2, so the bush is drawn on
        // top.
        bushTwo = sprite("bush", 24, 24, 328, 64);
        bush = sprite("bush", 24, 24, 240, 300);
        moleque = sprite("moleque", 16, 16, 124, 361);

        // Zona 4 (a peça 3 aparece onde o jogador cava):
        shipPart3 = sprite("shipPart", 16, 16, 350, 60);
        // Hidden at (350, 60), a point inside the DIRT rectangle that createZone4 lays at x 320 to
        // 408, y 24 to 120.
        shipPart3.setVisible(false);
        // This sprite sits on the north-south path that createZone4 lays at x 280 to 320, y 160 to
        // 408.
        stoneOnPath = sprite("stone", 16, 16, 288, 264);
        warrior = sprite("warrior", 16, 16, 161, 310);

        // Lojas:
        fishMerchant = sprite("fishMerchant", 16, 16, 294, 240);
        armsDealer = sprite("armsDealer", 16, 16, 270, 208);
        vitaminMerchant = sprite("merchant", 16, 16, 174, 200);
        hermit = sprite("hermit", 16, 16, 242, 176);
        blacksmith = sprite("blacksmith", 16, 16, 274, 152);
        potionSeller = sprite("potionSeller", 16, 16, 370, 152);
    }

    // Zona 1: o início. Casas ao norte e ao sul, lago de pesca ao sul,
    // rio a leste com a ponte para a Planície e a saída norte para o Pântano.
    private void createZone1() throws IOException {
        mainLayer = layer(GRASS);
        mainObstacles = layer(0);
        border(mainObstacles, TREES);
        // The animated tile starts as the plain WATER tile. The ground under the fishing lake
        // holds this index, so changing it with setAnimatedTile animates the whole lake.
        fishingTileIndex = mainLayer.createAnimatedTile(WATER);
        // Saída norte e caminho:
        fill(mainObstacles, 384, 0, 48, TILE, 0);
        fill(mainLayer, 384, 0, 48, 168, PATH);
        fill(mainLayer, 384, 136, 96, 32, PATH);
        // Rio e ponte para a Planície:
        fill(mainObstacles, 480, 0, 48, ROWS * TILE, DEEP_WATER);
        fill(mainObstacles, 480, 136, 48, 32, 0);
        fill(mainLayer, 480, 136, 48, 32, BRIDGE);
        // Casas do senhor das armas, do muambeiro e do peixeiro:
        house(mainObstacles, 328, 8, 56, 40, 352);
        house(mainObstacles, 248, 8, 56, 40, 272);
        house(mainObstacles, 344, 288, 56, 48, 368);
        // Lago de pesca:
        lake(mainLayer, mainObstacles, 88, 416, 320, 112, fishingTileIndex);
        // Recanto da peça 1, fechado pela rocha:
        fill(mainObstacles, 8, 208, 64, TILE, TREES);
        fill(mainObstacles, 8, 248, 64, TILE, TREES);
    }

    // Zona 2: a floresta, cortada por um rio com ponte. A oeste, o ermitão e a área
    // perigosa; a leste, o ferreiro, o feiticeiro e o recanto da peça 4, fechado pelas rochas.
    private void createZone2() throws IOException {
        forestLayer = layer(FOREST);
        forestObstacles = layer(0);
        border(forestObstacles, TREES);
        // These two fills open the border at columns 53 to 57 of the bottom row and at rows 20 to
        // 25 of the left column.
        fill(forestObstacles, 424, (ROWS - 1) * TILE, 40, TILE, 0);
        fill(forestObstacles, 0, 160, TILE, 48, 0);
        fill(forestLayer, 0, 160, 400, 48, PATH);
        fill(forestLayer, 360, 160, 40, 168, PATH);
        fill(forestLayer, 360, 296, 104, 32, PATH);
        fill(forestLayer, 424, 288, 40, 240, PATH);
        // The river fills columns 33 to 35 from row 1 to row 64. The next two fills turn rows 20
        // to 25 of it into the bridge that carries the west path.
        fill(forestObstacles, 264, 8, 24, 512, DEEP_WATER);
        fill(forestObstacles, 264, 160, 24, 48, 0);
        fill(forestLayer, 264, 160, 24, 48, BRIDGE);
        // DANGER is drawn as a ground tile, not as an obstacle cell.
        fill(forestLayer, 0, 288, 264, 232, DANGER);
        house(forestObstacles, 24, 8, 56, 24, 48);
        house(forestObstacles, 392, 96, 56, 48, 416);
        house(forestObstacles, 408, 240, 56, 48, 432);
        // Column 58 (rows 1 to 8) and row 9 (columns 58 to 60) enclose the nook holding shipPart4
        // at (496, 32). The rocks sprite at (488, 72) covers columns 61 to 64 from row 9 down.
        fill(forestObstacles, 464, 8, TILE, 64, TREES);
        fill(forestObstacles, 464, 72, 24, TILE, TREES);
    }

    // Zona 3: a planície, com o lago ao norte e a ponte que vem da Zona 1.
    private void createZone3() throws IOException {
        plainsLayer = layer(GRASS);
        plainsObstacles = layer(0);
        border(plainsObstacles, TREES);
        waterTileIndex = plainsLayer.createAnimatedTile(WATER);
        // These two fills open rows 16 to 21 of the left column and columns 53 to 57 of the top
        // row; the two paths that follow join these openings.
        fill(plainsObstacles, 0, 128, TILE, 48, 0);
        fill(plainsObstacles, 424, 0, 40, TILE, 0);
        fill(plainsLayer, 0, 128, 464, 48, PATH);
        fill(plainsLayer, 424, 0, 40, 176, PATH);
        lake(plainsLayer, plainsObstacles, 160, 40, 160, 80, waterTileIndex);
    }

    // Zona 4: o pântano. As ruas ligam a saída sul à saída leste; fora delas
    // ficam as áreas perigosas e, a nordeste, o lugar onde se pode cavar.
    private void createZone4() throws IOException {
        swampLayer = layer(SWAMP);
        swampObstacles = layer(0);
        border(swampObstacles, TREES);
        // These two fills open columns 48 to 53 of the bottom row and rows 20 to 25 of the right
        // column; the paths below run from one opening to the other.
        fill(swampObstacles, 384, (ROWS - 1) * TILE, 48, TILE, 0);
        fill(swampObstacles, (COLS - 1) * TILE, 160, TILE, 48, 0);
        fill(swampLayer, 0, 0, 280, 232, DANGER);
        fill(swampLayer, 328, 216, 192, 152, DANGER);
        fill(swampLayer, 320, 24, 88, 96, DIRT);
        fill(swampLayer, 384, 368, 48, 160, PATH);
        fill(swampLayer, 280, 368, 152, 40, PATH);
        fill(swampLayer, 280, 160, 40, 248, PATH);
        fill(swampLayer, 280, 160, 248, 48, PATH);
    }

    private void createRooms() throws IOException {
        // Each room() call builds a fresh pair, so the local array is only reused to unpack it.
        // The arguments are floor x, y, width, height and door x, all in pixels.
        TiledLayer[] room = room(224, 208, 144, 104, 288);
        fishMerchantLayer = room[0];
        fishMerchantObstacles = room[1];
        room = room(200, 176, 144, 104, 264);
        armsDealerLayer = room[0];
        armsDealerObstacles = room[1];
        room = room(104, 176, 144, 104, 168);
        vitaminMerchantLayer = room[0];
        vitaminMerchantObstacles = room[1];
        room = room(168, 144, 152, 112, 232);
        hermitLayer = room[0];
        hermitObstacles = room[1];
        room = room(200, 120, 152, 104, 264);
        blacksmithLayer = room[0];
        blacksmithObstacles = room[1];
        room = room(296, 128, 144, 104, 360);
        potionShopLayer = room[0];
        potionShopObstacles = room[1];
    }

    // ENTRADA NAS ZONAS

    /**
     * Refaz o gerenciador de camadas com os sprites e as duas camadas da zona,
     * que passam a ser as únicas camadas visíveis.
     */
    private void enter(LayerManager lm, Sprite[] sprites, TiledLayer ground, TiledLayer obstacles) {
        // Removing index 0 until the manager is empty clears whatever layers the previous zone
        // left.
        while (lm.getSize() > 0) {
            lm.remove(lm.getLayerAt(0));
        }
        player.setVisible(true);
        // LayerManager draws index 0 on top. So the player goes first, the zone's sprites come
        // under it in array order, then obstacles, then ground at the bottom.
        lm.append(player);
        for (int i = 0; i < sprites.length; i++) {
            lm.append(sprites[i]);
        }
        for (int i = 0; i < layers.length; i++) {
            // After this loop only the entered zone's two layers are visible. The other zones'
            // layers are also hidden, even though they are no longer in the manager.
            layers[i].setVisible(layers[i] == ground || layers[i] == obstacles);
        }
        lm.append(obstacles);
        lm.append(ground);
    }

    public void enterZone1(LayerManager lm) throws IOException {
        // Moves the shared breaking sprite onto this zone's rock. It is listed before rock, so it
        // is drawn over the rock whenever it is shown.
        breakingRock.setPosition(rock.getX(), rock.getY());
        enter(lm, new Sprite[] {guardian, lancelot, swampGuard, sword, fishingRod, breakingRock,
            rock, shipPart1, boulder, stone, wall}, mainLayer, mainObstacles);
    }

    public void enterZone2(LayerManager lm) throws IOException {
        // Same move as in enterZone1, this time onto the forest's rocks, which it is also listed
        // before.
        breakingRock.setPosition(rocks.getX(), rocks.getY());
        enter(lm, new Sprite[] {elder, garota, breakingRock, rocks, shipPart4, tree, fence},
            forestLayer, forestObstacles);
    }

    public void enterZone3(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {moleque, pick, bushOne, bushTwo, shipPart2, bush}, plainsLayer, plainsObstacles);
    }

    public void enterZone4(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {warrior, shipPart3, stoneOnPath}, swampLayer, swampObstacles);
    }

    public void enterZone5(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {fishMerchant}, fishMerchantLayer, fishMerchantObstacles);
    }

    public void enterZone6(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {armsDealer}, armsDealerLayer, armsDealerObstacles);
    }

    public void enterZone7(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {vitaminMerchant}, vitaminMerchantLayer, vitaminMerchantObstacles);
    }

    public void enterZone8(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {hermit}, hermitLayer, hermitObstacles);
    }

    public void enterZone9(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {blacksmith}, blacksmithLayer, blacksmithObstacles);
    }

    public void enterZone10(LayerManager lm) throws IOException {
        enter(lm, new Sprite[] {potionSeller}, potionShopLayer, potionShopObstacles);
    }

    // SPRITES

    public Sprite getPlayer() { return player; }

    /**
     * Returns the same object as getPlayer().
     */
    public Sprite getPlayerSprite() { return player; }

    public Sprite getBoulder() { return boulder; }

    public Sprite getBush() { return bush; }

    public Sprite getBushOne() { return bushOne; }

    public Sprite getBushTwo() { return bushTwo; }

    public Sprite getFishingRod() { return fishingRod; }

    public Sprite getTree() { return tree; }

    public Sprite getStone() { return stone; }

    public Sprite getFence() { return fence; }

    public Sprite getPick() { return pick; }

    public Sprite getRock() { return rock; }

    public Sprite getRocks() { return rocks; }

    public Sprite getBreakingRock() { return breakingRock; }

    public Sprite getShipPart1() { return shipPart1; }

    public Sprite getShipPart2() { return shipPart2; }

    public Sprite getShipPart3() { return shipPart3; }

    public Sprite getShipPart4() { return shipPart4; }

    public Sprite getWall() { return wall; }

    public Sprite getSword() { return sword; }

    public Sprite getStoneOnPath() { return stoneOnPath; }

    /**
     * These character sprites are the shared objects placed in the manager, so changes made
     * through these getters persist across zone changes.
     */
    public Sprite getGuardianSprite() { return guardian; }

    public Sprite getLancelotSprite() { return lancelot; }

    public Sprite getSwampGuardSprite() { return swampGuard; }

    public Sprite getElderSprite() { return elder; }

    public Sprite getGarotaSprite() { return garota; }

    public Sprite getMolequeSprite() { return moleque; }

    public Sprite getWarriorSprite() { return warrior; }

    public Sprite getFishMerchantSprite() { return fishMerchant; }

    public Sprite getArmsDealerSprite() { return armsDealer; }

    public Sprite getVitaminMerchantSprite() { return vitaminMerchant; }

    public Sprite getHermitSprite() { return hermit; }

    public Sprite getBlacksmithSprite() { return blacksmith; }

    public Sprite getPotionSellerSprite() { return potionSeller; }

    // CAMADAS

    public TiledLayer getMainLayer() { return mainLayer; }

    /**
     * Obstacle layers hold nonzero cells only where the create methods drew trees, houses, doors,
     * water rims or walls.
     */
    public TiledLayer getMainObstacles() { return mainObstacles; }

    public TiledLayer getForestLayer() { return forestLayer; }

    public TiledLayer getForestObstacles() { return forestObstacles; }

    /**
     * The plains lake cells in this layer hold waterTileIndex rather than a fixed tile.
     */
    public TiledLayer getPlainsLayer() { return plainsLayer; }

    public TiledLayer getPlainsObstacles() { return plainsObstacles; }

    public TiledLayer getSwampLayer() { return swampLayer; }

    public TiledLayer getSwampObstacles() { return swampObstacles; }

    public TiledLayer getFishMerchantLayer() { return fishMerchantLayer; }

    public TiledLayer getFishMerchantObstacles() { return fishMerchantObstacles; }

    public TiledLayer getArmsDealerLayer() { return armsDealerLayer; }

    public TiledLayer getArmsDealerObstacles() { return armsDealerObstacles; }

    public TiledLayer getVitaminMerchantLayer() { return vitaminMerchantLayer; }

    public TiledLayer getVitaminMerchantObstacles() { return vitaminMerchantObstacles; }

    public TiledLayer getHermitLayer() { return hermitLayer; }

    public TiledLayer getHermitObstacles() { return hermitObstacles; }

    public TiledLayer getBlacksmithLayer() { return blacksmithLayer; }

    public TiledLayer getBlacksmithObstacles() { return blacksmithObstacles; }

    public TiledLayer getPotionShopLayer() { return potionShopLayer; }

    public TiledLayer getPotionShopObstacles() { return potionShopObstacles; }
}
