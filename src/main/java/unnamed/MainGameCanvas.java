/*
 * Runs the exploration screen of the game as a singleton GameCanvas that is also the body of its
 * own game thread. init must run first: it computes the screen centre, takes the sprites and tiled
 * layers from the shared Inventory2 world, schedules the sprite and tile animations on one Timer,
 * and creates the NPCs, shops and menu that run relies on. startGame then starts run. Each frame,
 * run samples keys through updateKeys and lets at most one key act. It moves the player, asks
 * checkTile what the new position means, and switches zones and the view through moveCamera. It
 * also advances timed fishing and rock breaking, then paints the layers, drawHud and either the
 * dialog, a shop menu or a one-line action hint. When running turns false the loop ends, waits for
 * the keys to be released and hands the gameOver flag to the main menu.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Implements Runnable so the same object is both the screen and the game thread's body; GameCanvas
 * gives it an off-screen buffer that run draws into and shows with flushGraphics.
 */
public final class MainGameCanvas extends GameCanvas implements Runnable {

    /**
     * Pixels moved per counted key press. A step is applied first and undone by the same amount
     * when checkTile reports a block, so both moves must use this value.
     */
    private static final int MOVE_STEP = GameConfig.stepSize;
    /**
     * Set only by sizeChanged, by integer division; a 240x320 screen gives 120 and 160. moveCamera
     * uses them as the screen centre for its follow margin, and zone changes subtract them to
     * centre the view on an arrival point.
     */
    private int halfWidth,  // Metade da largura
            halfHeight;         // Metade da altura
    /**
     * Facing set by the direction keys: 1 up, 2 left, 5 right, 6 down. Starting at -1 makes the
     * first press of any direction only turn the sprite. moveCamera reads it to decide whether the
     * view follows.
     */
    private byte lastDirection = -1;
    /**
     * Top-left corner of the view window in layer coordinates. It is written only by moveCamera
     * after clamping, and the walking code reads it back to ask for the next offset.
     */
    private int cameraX = 0,
            cameraY = 0;   // Posição da câmera
    /**
     * frameTime is stamped at the top of each loop pass for updateKeys. lastEventTime is one
     * shared throttle: random battles, starting to fish, breaking rocks and the length of a
     * fishing session all compare against it and reset it, so one of these actions also delays the
     * others.
     */
    private long frameTime, lastEventTime;
    private Inventory2 world;
    /**
     * mainLayers holds the active zone, filled by the world's enterZone methods, and is the only
     * manager whose view window follows the camera. infoLayers and overlayLayers are painted at
     * the screen origin after the HUD and after the dialog; this class adds nothing to them.
     */
    private LayerManager mainLayers,
            infoLayers,
            overlayLayers;
    /**
     * Sprites taken from the world in init. Their visibility doubles as game state:
     * Sprite.collidesWith returns false when either sprite is hidden. So setVisible(false) is what
     * removes a picked-up item or a broken rock or bush from both the action hints and the
     * collision tests.
     */
    private Sprite boulder,
            bush,
            bushOne,
            bushTwo,
            player,
            fishingRod,
            tree,
            stone,
            fence,
            pick,
            rock,
            rocks,
            breakingRock,
            shipPart1,
            shipPart2,
            shipPart3,
            shipPart4,
            wall,
            sword,
            stoneOnPath;
    /**
     * One animator per animated sprite, each built around this canvas and one of the sprites above
     * and scheduled at a fixed rate on the shared timer in init. Of these, run starts and stops
     * only playerAnim and breakAnim.
     */
    private SpriteAnimator bushAnim,
            boulderAnim,
            playerAnim,
            treeAnim,
            stoneAnim,
            fenceAnim,
            breakAnim,
            shipPart1Anim,
            shipPart2Anim,
            shipPart3Anim,
            shipPart4Anim,
            wallAnim,
            stoneOnPathAnim;
    /**
     * fishingTask animates tiles of the main layer and waterTask tiles of the plains layer; both
     * run on the same timer as the sprite animators.
     */
    private AnimatedTileTask fishingTask,
            waterTask;
    /**
     * Each zone has a ground layer and an obstacle layer. Which ground layer is visible tells
     * checkTile and run the current zone, and both test them in a fixed order where the first
     * visible one wins.
     */
    private TiledLayer mainLayer,
            mainObstacles,
            forestLayer,
            forestObstacles,
            plainsLayer,
            plainsObstacles,
            swampLayer,
            swampObstacles,
            fishMerchantLayer,
            fishMerchantObstacles,
            armsDealerLayer,
            armsDealerObstacles,
            vitaminMerchantLayer,
            vitaminMerchantObstacles,
            hermitLayer,
            hermitObstacles,
            blacksmithLayer,
            blacksmithObstacles,
            potionShopLayer,
            potionShopObstacles;
    /**
     * One Timer thread runs every animation task. It is separate from the game thread, which reads
     * and writes the same sprites.
     */
    private Timer timer;
    /**
     * Per-frame result of updateKeys, indexed like keyMasks: 0 up, 1 left, 2 down, 3 right, 4
     * fire, 5 to 8 the game A to D keys.
     */
    private boolean[] keysPressed = {false, false, false, false, false, false, false, false, false};
    /**
     * GameCanvas key-state bit masks in the same order as keysPressed, keyDelays and lastKeyTimes;
     * changing the order of one of these arrays means changing all four.
     */
    private int[] keyMasks = {UP_PRESSED,
                LEFT_PRESSED,
                DOWN_PRESSED,
                RIGHT_PRESSED,
                FIRE_PRESSED,
                GAME_A_PRESSED,
                GAME_B_PRESSED,
                GAME_C_PRESSED,
                GAME_D_PRESSED};
    /**
     * Minimum milliseconds between two counted presses of a held key, by the same index. Fire
     * waits 300 ms so that holding it does not confirm or close dialogs on consecutive frames; the
     * directions wait 30 ms.
     */
    private int[] keyDelays = {30, 30, 30, 30, 300, 30, 30, 30, 30};
    /**
     * When each key last counted. Starting at 0 lets the first press count at once. Releasing a
     * key does not reset its entry, so a release and re-press within the delay is ignored.
     */
    private long[] lastKeyTimes = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * NPCs of the outdoor zones and shops; run calls update only on those that belong to the
     * visible layer.
     */
    private GuardianNpc guardian;
    private MolequeNpc moleque;
    /**
     * Menu of the shop whose interior is visible. init sets it to the fish merchant's menu so the
     * up, down and soft-key checks never meet null before a shop is entered. run reassigns it
     * every frame.
     */
    private OptionMenu optionMenu;
    private Weapon etFighter;
    private BlacksmithShop blacksmith;
    private GarotaNpc garota;
    private HermitNpc hermit;
    private LancelotNpc lancelot;
    private ArmsDealerNpc armsDealer;
    private FishMerchantNpc fishMerchant;
    private ElderNpc elder;
    private PotionShop potionShop;
    private VitaminMerchant vitaminMerchant;
    private MushroomBoss mushroomBoss;
    /**
     * Shared player state: items, gold, fishing and rock-breaking flags, ship pieces, capacity and
     * the stats-menu selection. Nearly every interaction here reads or changes it.
     */
    private PlayerStats playerStats;
    private DialogBox dialogBox;
    /**
     * Action hint drawn at the bottom of the screen when no dialog or menu is shown. checkTile
     * rewrites it on each call, and run sets it or clears it to null around interactions.
     */
    private String message;
    private SwampGuardNpc swampGuard;
    private WarriorNpc warrior;
    /**
     * running keeps the loop going. gameOver is set by run once four ship pieces are held, or by
     * setGameOver callers, and decides the ending in run and the text in showResult. showInventory
     * and showStats are toggled only by keyPressed, whose guards keep them from both being true.
     */
    private boolean running,
            gameOver, showInventory, showStats;
    /**
     * Replaced by a new thread on every startGame.
     */
    private Thread gameThread;
    /**
     * Created lazily by getInstance. Its fields keep their values between sessions, since
     * startGame reuses the same object.
     */
    private static MainGameCanvas instance;

    /**
     * Obtém a instância da classe. Se a instância for nula, a mesma é criada.
     *
     * @return A instância da classe.
     */
    public static MainGameCanvas getInstance() {
        // The first call only builds the canvas; init fills its fields. init must therefore run
        // before startGame, or run will meet null sprites and NPCs.
        if (MainGameCanvas.instance == null) {
            MainGameCanvas.instance = new MainGameCanvas();
        }
        return instance;
    }

    /**
     * Construtor privado.
     */
    private MainGameCanvas() {
        // Passing true suppresses key events for game-action keys, so the arrows and fire reach
        // the game only through getKeyStates. Keys without a game action, such as the soft keys
        // handled in keyPressed, still arrive as events.
        super(true);
    }

    public void setRunning(boolean run) {
        // Turning it false ends run at its next loop check. The loop then waits for key release
        // and returns to the menu.
        this.running = run;
    }

    /**
     * Sets up the dialog box after a battle. It shows a loss when gameOver is true, a special text
     * when exactly five battles have been won, and otherwise the plain victory text with the coins
     * reported by the battle canvas. The box is two and a half lines of font 1 tall: a font height
     * of 16 gives 40. It starts a tenth of the screen width in, which is 24 on a 240-wide screen
     * where it is 192 wide, and is centred vertically.
     */
    public void showResult() {

        // Calcula a altura da caixa de diálogo com base na fonte.
        int dialogHeight = TextRenderer.getFont(1).getHeight() * 2 + TextRenderer.getFont(1).getHeight() / 2;
        // While the dialog is active, run closes it on fire, scrolls it with up and down, draws it
        // over the HUD and blocks walking.
        dialogBox.setActive(true);

        // Configura a caixa de diálogo de acordo com o resultado da batalha.
        if (this.gameOver) {
            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                    - dialogHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, dialogHeight,
                    "Voc\u00ea perdeu a batalha. FIM DE JOGO!");
        } else if (playerStats.getBattlesWon() == 5) {
            // The equality test means only the fifth win shows this text; a sixth win falls back
            // to the plain one. gameOver is tested first, so a loss always takes precedence over
            // the count.
            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                    - dialogHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, dialogHeight,
                    "Voc\u00ea ficou MAIS FORTE e ganhou " + BattleCanvas.getInstance().getCoinsWon()
                    + " moedas!");
        } else {
            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                    - dialogHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, dialogHeight,
                    "Voc\u00ea venceu a batalha e ganhou " + BattleCanvas.getInstance().getCoinsWon()
                    + " moedas!");
        }
    }

    /**
     * Indica se o jogo chegou ao fim.
     *
     * @return o valor de gameOver.
     */
    private boolean isGameOver() {
        // run uses it to start the ending sequence and, after the loop, to tell the main menu how
        // the session ended.
        return gameOver;
    }

    /**
     * Define o valor da variável gameOver.
     *
     * @param b que será o valor de gameOver.
     */
    public void setGameOver(boolean b) {
        // Setting it to true while the dialog is closed makes the next loop pass play the
        // spaceship ending.
        this.gameOver = b;
    }

    /**
     * Configura as configurações iniciais do jogo.
     */
    public void init() throws IOException {

        // Centro da tela: o sizeChanged só vem se o tamanho mudar depois de mostrada.
        sizeChanged(GameConfig.screenWidth, GameConfig.screenHeight);

        // Cria o timer.
        this.timer = new Timer();

        // Obtém o mundo do jogo e seus elementos.
        world = Inventory2.getInstance();

        // Obtém os sprites do jogo.
        boulder = world.getBoulder();
        // All sprites are fetched before the animators below, which are built around these fields,
        // and before enterZone1 is called.
        bush = world.getBush();
        bushOne = world.getBushOne();
        bushTwo = world.getBushTwo();
        // The sprite that run moves, checkTile tests, moveCamera follows and the ending sequence
        // walks into the ship.
        player = world.getPlayer();
        fishingRod = world.getFishingRod();
        tree = world.getTree();
        stone = world.getStone();
        fence = world.getFence();
        pick = world.getPick();
        rock = world.getRock();
        rocks = world.getRocks();
        breakingRock = world.getBreakingRock();
        shipPart1 = world.getShipPart1();
        shipPart2 = world.getShipPart2();
        shipPart3 = world.getShipPart3();
        shipPart4 = world.getShipPart4();
        wall = world.getWall();
        sword = world.getSword();
        stoneOnPath = world.getStoneOnPath();

        // Obtém o diálogo.
        dialogBox = DialogBox.getInstance();

        // Inicializa o TextRenderer.
        TextRenderer.init();

        // Inicia a animação do player.
        this.playerAnim = new SpriteAnimator(this, this.player, false);
        // Each animator is scheduled with no initial delay, at the period the world defines for
        // it. Walking calls playerAnim.start and a frame with no counted key calls
        // setRunning(false), so the player animates only while moving.
        timer.scheduleAtFixedRate(this.playerAnim, 0, world.playerPeriod);

        // Inicia a animação do bush.
        this.bushAnim = new SpriteAnimator(this, this.bush, false);
        timer.scheduleAtFixedRate(this.bushAnim, 0, world.bushPeriod);

        // Inicia a animação do boulder.
        this.boulderAnim = new SpriteAnimator(this, this.boulder, false);
        timer.scheduleAtFixedRate(this.boulderAnim, 0, world.boulderPeriod);

        // Inicia a animação da tree.
        this.treeAnim = new SpriteAnimator(this, this.tree, false);
        timer.scheduleAtFixedRate(this.treeAnim, 0, world.treePeriod);

        // Inicia a animação do stone.
        this.stoneAnim = new SpriteAnimator(this, this.stone, false);
        timer.scheduleAtFixedRate(this.stoneAnim, 0, world.stonePeriod);

        // Inicia a animação do fence.
        this.fenceAnim = new SpriteAnimator(this, this.fence, false);
        timer.scheduleAtFixedRate(this.fenceAnim, 0, world.fencePeriod);

        // Animação da rocha quebrando.
        this.breakAnim = new SpriteAnimator(this, this.breakingRock, true);
        // Built with true where the other animators pass false. run switches it on when the rock
        // or the forest rocks are broken, and off, back at frame 0, once the last raw frame is
        // reached.
        timer.scheduleAtFixedRate(this.breakAnim, 0, world.breakPeriod);

        // Inicia a animação do shipPart1.
        this.shipPart1Anim = new SpriteAnimator(this, this.shipPart1, false);
        // Only the four ship-part animators are switched on explicitly before scheduling.
        this.shipPart1Anim.setRunning(true);
        timer.scheduleAtFixedRate(this.shipPart1Anim, 0, world.shipPart1Period);

        // Inicia a animação do shipPart2.
        this.shipPart2Anim = new SpriteAnimator(this, this.shipPart2, false);
        this.shipPart2Anim.setRunning(true);
        timer.scheduleAtFixedRate(this.shipPart2Anim, 0, world.shipPart2Period);

        // Inicia a animação do shipPart3.
        this.shipPart3Anim = new SpriteAnimator(this, this.shipPart3, false);
        this.shipPart3Anim.setRunning(true);
        timer.scheduleAtFixedRate(this.shipPart3Anim, 0, world.shipPart3Period);

        // Inicia a animação do shipPart4.
        this.shipPart4Anim = new SpriteAnimator(this, this.shipPart4, false);
        this.shipPart4Anim.setRunning(true);
        timer.scheduleAtFixedRate(this.shipPart4Anim, 0, world.shipPart4Period);

        // Inicia a animação do wall.
        this.wallAnim = new SpriteAnimator(this, this.wall, false);
        timer.scheduleAtFixedRate(this.wallAnim, 0, world.wallPeriod);

        // Inicia a animação do stone on path.
        this.stoneOnPathAnim = new SpriteAnimator(this, this.stoneOnPath, false);
        timer.scheduleAtFixedRate(this.stoneOnPathAnim, 0, world.stonePathPeriod);

        // Animates the fishing tiles of the main layer. It is switched off right after scheduling
        // so it stays idle until the fire key starts fishing. run rewinds it to frame 0 and stops
        // it when the fishing time runs out.
        this.fishingTask = new AnimatedTileTask(this, world.getMainLayer(), world.fishingTileIndex,
                world.fishingFrames, true);
        timer.scheduleAtFixedRate(this.fishingTask, 0, world.fishingPeriod);
        this.fishingTask.setRunning(false);

        this.waterTask = new AnimatedTileTask(this, world.getPlainsLayer(), world.waterTileIndex,
                world.waterFrames, true);
        // Water on the plains layer is scheduled with no later start or stop in this class.
        timer.scheduleAtFixedRate(this.waterTask, 0, world.waterPeriod);

        // Obtém todas as camadas do mundo.
        mainLayer = world.getMainLayer();
        mainObstacles = world.getMainObstacles();
        forestLayer = world.getForestLayer();
        forestObstacles = world.getForestObstacles();
        plainsLayer = world.getPlainsLayer();
        plainsObstacles = world.getPlainsObstacles();
        swampLayer = world.getSwampLayer();
        swampObstacles = world.getSwampObstacles();
        fishMerchantLayer = world.getFishMerchantLayer();
        fishMerchantObstacles = world.getFishMerchantObstacles();
        armsDealerLayer = world.getArmsDealerLayer();
        armsDealerObstacles = world.getArmsDealerObstacles();
        vitaminMerchantLayer = world.getVitaminMerchantLayer();
        vitaminMerchantObstacles = world.getVitaminMerchantObstacles();
        hermitLayer = world.getHermitLayer();
        hermitObstacles = world.getHermitObstacles();
        blacksmithLayer = world.getBlacksmithLayer();
        blacksmithObstacles = world.getBlacksmithObstacles();
        potionShopLayer = world.getPotionShopLayer();
        potionShopObstacles = world.getPotionShopObstacles();

        // Cria os gerenciadores de camadas.
        mainLayers = new LayerManager();
        // Created before enterZone1, which fills mainLayers with the starting zone.
        infoLayers = new LayerManager();
        overlayLayers = new LayerManager();

        // Zone 1 is the starting zone. The camera is then centred on the player's reference pixel.
        // With lastDirection still -1, none of moveCamera's direction checks apply, and the result
        // is clamped to the main layer.
        world.enterZone1(mainLayers);
        // Centraliza a câmera no jogador antes do primeiro render
        moveCamera(player.getRefPixelX() - GameConfig.screenWidth / 2, player.getRefPixelY() - GameConfig.screenHeight / 2, mainLayer, false);

        // Cria o NPC Moleque.
        moleque = new MolequeNpc();

        // Cria o NPC Guardian.
        guardian = new GuardianNpc();

        // Obtém a instância do ET na batalha.
        etFighter = Weapon.getInstance();

        // Cria o NPC Blacksmith.
        blacksmith = new BlacksmithShop();

        // Cria o NPC Garota.
        garota = new GarotaNpc();

        // Cria o NPC Hermit.
        hermit = new HermitNpc();

        // Cria o NPC Lancelot.
        lancelot = new LancelotNpc();

        // Cria o NPC Arms Dealer.
        armsDealer = new ArmsDealerNpc();

        // Cria o NPC Fish Merchant.
        fishMerchant = new FishMerchantNpc();
        // Holds the fish merchant's menu from the start so optionMenu is never null when run or
        // keyPressed ask whether it is visible.
        optionMenu = fishMerchant.getMenu();

        // Cria o NPC Elder.
        elder = new ElderNpc();

        // Cria o NPC Potion Shop.
        potionShop = new PotionShop();

        // Cria o NPC Vitamin Merchant.
        vitaminMerchant = new VitaminMerchant();

        // Obtém a instância do mushroomBoss.
        mushroomBoss = MushroomBoss.getInstance();

        // Obtém a instância do playerStats.
        playerStats = PlayerStats.getInstance();

        // Cria o NPC swampGuard.
        swampGuard = new SwampGuardNpc();

        // Cria o NPC warrior.
        warrior = new WarriorNpc();

        // When pixel-level detection is off, the player's collisions use this rectangle. It keeps
        // the full width but trims one pixel from the top and bottom, so a 16x24 sprite gets 16x22
        // starting at row 1.
        player.defineCollisionRectangle(0, 1, player.getWidth(), player.getHeight() - 2);
    }

    /**
     *
     * @param width nova largura da tela.
     * @param height nova altura da tela.
     */
    protected void sizeChanged(int width, int height) {
        // Atualiza o controle de tamanho da tela
        GameManager.setScreenSize(width, height);
        // Atualiza o ponto do centro da tela
        halfWidth = width / 2;
        // Integer halves, so an odd width such as 241 gives 120. init calls this with the
        // configured size, and the platform calls it on later size changes.
        halfHeight = height / 2;
    }

    /**
     * Draws the HUD straight into the off-screen buffer after the world layers. It shows the
     * selected-item frame, the menu, bag and coin icons and the gold count, plus either the
     * inventory or the stats panel. Nothing is flushed here; run shows the frame. The icon sprites
     * are loaded through ImageLoader on every call.
     */
    private void drawHud() throws IOException {
        // Número de pixels das margens.
        int mY = GameConfig.screenHeight / 40;
        // Margins are a fortieth of the screen: 6 px on a 240 width and 8 px on a 320 height.
        int mX = GameConfig.screenWidth / 40;
        // Obtém o contexto gráfico do Canvas.
        Graphics g = this.getGraphics();
        // Stays null when no item is selected. That keeps the corner frame grey and makes the
        // inventory panel take its empty branch.
        Image image = null;
        Item item;
        // Verifica se há item selecionado e obtém sua imagem.
        if ((item = playerStats.getSelectedItem()) != null) {
            image = item.getImage();
        }
        g.setColor(128, 128, 128);
        // Desenha a imagem do item selecionado.
        if (image != null) {
            // The image sits 3 px right and 2 px down from the corner of the 20x20 frame drawn
            // next. The frame turns white only when an image is drawn.
            g.drawImage(image, GameConfig.screenWidth - 22, 7, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 255, 255);
        }
        // Desenha a moldura do item.
        g.drawRoundRect(GameConfig.screenWidth - 25, 5, 20, 20, 15, 15);
        // Ícone do menu.
        Sprite sprite = ImageLoader.loadSprite(ImageAsset.menuIcon);
        // Menu icon in the bottom-left corner, one margin in from each edge.
        sprite.setRefPixelPosition(mX, GameConfig.screenHeight - ImageAsset.menuIcon.getFrameHeight() - mY);
        sprite.paint(g);
        // Ícone da bolsa.
        Sprite bagSprite = ImageLoader.loadSprite(ImageAsset.bag);
        // Bag icon in the bottom-right corner, its own frame size plus a margin in from the right
        // and bottom edges.
        bagSprite.setRefPixelPosition(GameConfig.screenWidth - ImageAsset.bag.getFrameWidth() - mX,
                GameConfig.screenHeight - ImageAsset.bag.getFrameHeight() - mY);
        bagSprite.paint(g);
        // Ícone das moedas.
        Sprite coinsSprite = ImageLoader.loadSprite(ImageAsset.coins);
        // Coin icon in the top-left corner. The gold count is written one and a half margins to
        // its right, which is 16 + 6*3/2 = 25 px from the left edge with a 16-wide icon, and half
        // an icon height down.
        coinsSprite.setRefPixelPosition(mX, mY);
        coinsSprite.paint(g);
        // Quantidade de moedas do jogador.
        TextRenderer.drawText(1, String.valueOf(playerStats.getGold()),
                ImageAsset.coins.getFrameWidth() + mX * 3 / 2,
                mY + ImageAsset.coins.getFrameHeight() / 2, Graphics.TOP | Graphics.LEFT, g);
        // Painel de inventário.
        if (showInventory) {
            // The panel is centred; a 200-wide panel on a 240-wide screen starts at x 20.
            int x = (GameConfig.screenWidth - GameConfig.inventoryWidth) / 2;
            int y = (GameConfig.screenHeight - GameConfig.inventoryHeight) / 2;
            // Sombra do painel.
            g.setColor(0, 0, 0);
            // The shadow starts one margin up and left and is one margin smaller. The panel drawn
            // over it therefore leaves a dark strip only along the top and left.
            g.fillRoundRect(x - mX, y - mY, GameConfig.inventoryWidth - mX, GameConfig.inventoryHeight - mY, 15, 15);
            // Painel principal.
            g.setColor(GameConfig.inventoryColor[0], GameConfig.inventoryColor[1], GameConfig.inventoryColor[2]);
            g.fillRoundRect(x, y, GameConfig.inventoryWidth, GameConfig.inventoryHeight, 15, 15);
            int titleY;
            // titleY is assigned inside the call, and each later row is measured down from the one
            // above. Changing one row's height shifts everything below it.
            TextRenderer.drawText(1, "INVENT\u00c1RIO", GameConfig.screenWidth / 2,
                    titleY = y + GameConfig.inventoryHeight / 20, Graphics.HCENTER | Graphics.TOP, g);
            int itemY;
            // A non-null image stands for a selected item here.
            if (image != null) {
                Vector items = playerStats.getItems();
                // The counter and arrows come from the selected item's position in the list. Index
                // 1 of 3 shows ITEM 2 de 3 with both arrows lit.
                int index = items.indexOf(playerStats.getSelectedItem());
                int size = items.size();
                int countY;
                // A single item shows a fixed label instead of its position.
                if (size == 1) {
                    TextRenderer.drawText(2, "1 ITEM", GameConfig.screenWidth / 2,
                            countY = titleY + (TextRenderer.getFont(1).getHeight() + GameConfig.inventoryHeight / 10),
                            Graphics.HCENTER | Graphics.TOP, g);
                } else {
                    TextRenderer.drawText(2, "ITEM " + (index + 1) + " de " + size, GameConfig.screenWidth / 2,
                            countY = titleY + (TextRenderer.getFont(1).getHeight() + GameConfig.inventoryHeight / 10),
                            Graphics.HCENTER | Graphics.TOP, g);
                }
                // The item row sits one font-2 line plus a tenth of the panel height below the
                // counter.
                itemY = countY + (TextRenderer.getFont(2).getHeight() + GameConfig.inventoryHeight / 10);
                // Moldura do item.
                g.setColor(255, 255, 255);
                // Frame around a 16-pixel slot centred on the screen, widened by one margin on
                // each side.
                g.drawRoundRect(GameConfig.screenWidth / 2 - 8 - mX, itemY - mY, 16 + mX * 2, 16 + mY * 2, 15, 15);
                // Imagem do item.
                g.drawImage(image, GameConfig.screenWidth / 2, itemY, Graphics.HCENTER | Graphics.TOP);
                // itemY now points at the item's bottom. The arrows are centred 8 px above it, and
                // the ship row is measured from it.
                itemY += 16;
                // Setas de navegação entre os itens.
                if (size >= 2) {
                    // Arrows appear only with two or more items. Frame 1 marks a direction where
                    // another item exists and frame 0 one with none; at index 0 the left arrow
                    // uses frame 0 and the right one frame 1.
                    Sprite leftArrow = ImageLoader.loadSprite(ImageAsset.arrowLeft);
                    int leftX = GameConfig.screenWidth / 2 - 8 - mX * 2 - ImageAsset.arrowLeft.getFrameWidth();
                    int leftY = itemY - 8 - ImageAsset.arrowLeft.getFrameHeight() / 2;
                    leftArrow.setFrame(index > 0 ? 1 : 0);
                    leftArrow.setRefPixelPosition(leftX, leftY);
                    leftArrow.paint(g);
                    Sprite rightArrow = ImageLoader.loadSprite(ImageAsset.arrowRight);
                    int rightX = GameConfig.screenWidth / 2 + 8 + mX * 2;
                    int rightY = itemY - 8 - ImageAsset.arrowRight.getFrameHeight() / 2;
                    rightArrow.setFrame(index < items.size() - 1 ? 1 : 0);
                    rightArrow.setRefPixelPosition(rightX, rightY);
                    rightArrow.paint(g);
                }
            } else {
                // With nothing selected, the panel shows an empty grey slot. itemY still advances
                // by the same 16 px so the rows below keep their place.
                int countY;
                TextRenderer.drawText(2, "NENHUM ITEM", GameConfig.screenWidth / 2,
                        countY = titleY + (TextRenderer.getFont(1).getHeight() + GameConfig.inventoryHeight / 10),
                        Graphics.HCENTER | Graphics.TOP, g);
                itemY = countY + (TextRenderer.getFont(2).getHeight() + GameConfig.inventoryHeight / 10);
                // Moldura vazia do item.
                g.setColor(128, 128, 128);
                g.drawRoundRect(GameConfig.screenWidth / 2 - 8 - mX, itemY - mY, mX + 16, mY + 16, 15, 15);
                itemY += 16;
            }
            // Progresso da nave.
            int partsCount = playerStats.getSpaceshipPieces().size();
            // Each piece counts 25 percent, so 3 pieces show 75%. The same count is used as the
            // frame index of the spaceship sprite.
            int shipY;
            TextRenderer.drawText(2, "NAVE (" + (partsCount * 25) + "%)", GameConfig.screenWidth / 2,
                    shipY = itemY + GameConfig.screenHeight / 20, Graphics.HCENTER | Graphics.TOP, g);
            Sprite shipSprite = ImageLoader.loadSprite(ImageAsset.spaceship);
            shipSprite.setFrame(partsCount);
            shipSprite.setRefPixelPosition(GameConfig.screenWidth / 2 - ImageAsset.spaceship.getFrameWidth() / 2,
                    shipY + GameConfig.screenHeight / 10);
            shipSprite.paint(g);
            // Quantidade de peixes do jogador.
            int fishX = GameConfig.screenWidth
                    - (GameConfig.screenWidth - GameConfig.inventoryWidth) / 2 - ImageAsset.fish.getFrameWidth()
                    - mX * 2 - TextRenderer.getTextWidth("99");
            // The fish icon is anchored to the panel's bottom-right. Its x is the panel's right
            // edge minus the icon width, two margins and room for a two-digit count measured on
            // the text 99. Its y is one margin above the panel's bottom edge.
            int fishY = GameConfig.screenHeight
                    - (GameConfig.screenHeight - GameConfig.inventoryHeight) / 2 - ImageAsset.fish.getFrameHeight()
                    - mY;
            Sprite fishSprite = ImageLoader.loadSprite(ImageAsset.fish);
            fishSprite.setRefPixelPosition(fishX, fishY);
            fishSprite.paint(g);
            TextRenderer.drawText(1, String.valueOf(playerStats.getFishCount()),
                    fishX + ImageAsset.fish.getFrameWidth() + mX * 3 / 2, fishY,
                    Graphics.TOP | Graphics.LEFT, g);
            // Capacidade disponível.
            int gap = TextRenderer.getFont(2).getHeight();
            // The capacity label sits two font-2 lines and a margin above the panel's bottom, one
            // margin inside its left edge. The value under it is capacity minus carried weight, in
            // grams.
            int capX = (GameConfig.screenWidth - GameConfig.inventoryWidth) / 2 + mX;
            int capY = GameConfig.screenHeight - (GameConfig.screenHeight - GameConfig.inventoryHeight) / 2 - gap * 2 - mY;
            TextRenderer.drawText(2, "Cap.", capX, capY, Graphics.TOP | Graphics.LEFT, g);
            TextRenderer.drawText(1,
                    (playerStats.getWeightInfo().getCapacity()
                    - playerStats.getWeightInfo().getWeight()) + "g",
                    capX, capY + gap, Graphics.TOP | Graphics.LEFT, g);
        } else if (showStats) {
            // The stats panel repeats the inventory layout with its own size and colour.
            int x = (GameConfig.screenWidth - GameConfig.statsWidth) / 2;
            int y = (GameConfig.screenHeight - GameConfig.statsHeight) / 2;
            // Sombra do painel.
            g.setColor(0, 0, 0);
            g.fillRoundRect(x - mX, y - mY, GameConfig.statsWidth - mX, GameConfig.statsHeight - mY, 15, 15);
            // Painel principal.
            g.setColor(GameConfig.statsColor[0], GameConfig.statsColor[1], GameConfig.statsColor[2]);
            g.fillRoundRect(x, y, GameConfig.statsWidth, GameConfig.statsHeight, 15, 15);
            int titleY;
            TextRenderer.drawText(1, "ATRIBUTOS", GameConfig.screenWidth / 2,
                    titleY = y + GameConfig.statsHeight / 20, Graphics.HCENTER | Graphics.TOP, g);
            // Padding is a twentieth of the panel. The skill rows start one font-1 line plus a
            // fifth of the panel height below the title.
            int padX = GameConfig.statsWidth / 20;
            int padY = GameConfig.statsHeight / 20;
            int rowY = titleY + (TextRenderer.getFont(1).getHeight() + GameConfig.statsHeight / 5);
            // Moldura do ícone.
            g.setColor(128, 128, 128);
            // Grey frame around the 16-pixel icon, one padding in from the panel's left edge.
            g.drawRoundRect(x + padX, rowY, padX + 16, padY + 16, 15, 15);
            g.drawImage(ImageLoader.loadImage(ImageAsset.icon),
                    x + padX * 2, rowY + padY / 2, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(0, "For\u00e7a", x + 16 + padX * 3, rowY - padY / 2, Graphics.TOP | Graphics.LEFT, g);
            TextRenderer.drawText(0, "Pesca", x + 16 + padX * 3, rowY + TextRenderer.getFont(1).getHeight(), Graphics.TOP | Graphics.LEFT, g);
            // Nível máximo da força.
            g.setColor(200, 200, 200);
            // Each bar is 10 px wide with a gap of padX. xx is advanced before drawing, so the
            // first bar starts one step right of the label's end. Outlines for the maximum level
            // are drawn first; then xx is reset and the current level is filled over the same
            // slots. A maximum of 3 at level 1 gives one green bar and two empty ones.
            int xx = x + 16 + padX * 3 / 2 + TextRenderer.getTextWidth("For\u00e7a");
            for (int i = 1; i <= Skill.STRENGTH.getMaxLevel(); i++) {
                g.drawRoundRect(xx += padX + 10, rowY, 10, 5, 15, 15);
            }
            // Nível atual da força.
            g.setColor(0, 150, 0);
            xx = x + 16 + padX * 3 / 2 + TextRenderer.getTextWidth("For\u00e7a");
            for (int i = 1; i <= Skill.STRENGTH.getLevel(); i++) {
                g.fillRoundRect(xx += padX + 10, rowY, 10, 5, 15, 15);
            }
            // Nível máximo da pesca.
            g.setColor(200, 200, 200);
            // The fishing row repeats this, measured from the width of its own label and drawn two
            // and a half paddings lower.
            xx = x + 16 + padX * 3 / 2 + TextRenderer.getTextWidth("Pesca");
            for (int i = 1; i <= Skill.FISHING.getMaxLevel(); i++) {
                g.drawRoundRect(xx += padX + 10, rowY + padY * 5 / 2, 10, 5, 15, 15);
            }
            // Nível atual da pesca.
            g.setColor(0, 150, 0);
            xx = x + 16 + padX * 3 / 2 + TextRenderer.getTextWidth("Pesca");
            for (int i = 1; i <= Skill.FISHING.getLevel(); i++) {
                g.fillRoundRect(xx += padX + 10, rowY + padY * 5 / 2, 10, 5, 15, 15);
            }
            // Opções do menu; a selecionada usa a fonte maior.
            int optionY;
            // The highlighted option uses font 1 and the other font 0. Up and down toggle the
            // index between 0 and 1.
            TextRenderer.drawText(playerStats.getSelectedOption() == 0 ? 1 : 0,
                    "Continuar Jogo", GameConfig.screenWidth / 2, optionY = rowY + (padY + 16) + GameConfig.statsHeight / 4,
                    Graphics.HCENTER | Graphics.TOP, g);
            TextRenderer.drawText(playerStats.getSelectedOption() == 1 ? 1 : 0,
                    "Ir para o Menu", GameConfig.screenWidth / 2,
                    optionY + TextRenderer.getFont(1).getHeight(),
                    Graphics.HCENTER | Graphics.TOP, g);
        }
        // Painted last, over the panels.
        infoLayers.paint(g, 0, 0);
    }

    /**
     * run calls this only while the dialog is active. The dialog is drawn before the overlay
     * layers.
     */
    private void drawOverlay() {
        Graphics g = getGraphics();
        // Desenha a caixa de diálogo.
        dialogBox.paint(g);
        overlayLayers.paint(g, 0, 0);
    }

    /**
     * Atualiza o estado das teclas pressionadas e seus temporizadores.
     *
     * @param keyStates estado atual das teclas. Cada bit representa a pressão de uma tecla.
     * @param currentTime tempo atual em milissegundos.
     */
    private void updateKeys(int keyStates, long currentTime) {

        long elapsedTime = 0;

        // A key counts this frame only when it is held and its delay has passed since it last
        // counted; every other key reads false. If left last counted at 1000 ms, it is ignored at
        // 1020 and counts at 1030, which becomes its new reference. With frames 50 ms apart, held
        // directions count every frame while fire counts every sixth.
        for (int i = 0; i < keysPressed.length; i++) {

            // Marca a tecla como não pressionada por padrão.
            keysPressed[i] = false;

            // A tecla só conta como pressionada depois do seu atraso.
            if ((keyStates & keyMasks[i]) != 0) {

                elapsedTime = currentTime - lastKeyTimes[i];

                if (elapsedTime >= keyDelays[i]) {
                    lastKeyTimes[i] = currentTime;
                    keysPressed[i] = true;
                }
            }
        }
    }

    /**
     * Verifica se um sprite está próximo o suficiente de outro.
     *
     * @param s1 Primeiro sprite.
     * @param s2 Segundo sprite.
     * @param distance A distância máxima para considerar os sprites como próximos.
     * @return True se ambos estiverem visíveis e próximos, False caso contrário.
     */
    private static boolean collidesNear(Sprite s1, Sprite s2, int distance) {
        // A hidden sprite never counts as near, which is how removed rocks and bushes stop
        // offering actions.
        if (!s1.isVisible() || !s2.isVisible()) {
            return false;
        }
        // Posição e tamanho do primeiro sprite
        int s1x = s1.getX();
        int s1y = s1.getY();
        int s1h = s1.getHeight();
        int s1w = s1.getWidth();
        // Posição e tamanho do segundo sprite
        int s2x = s2.getX();
        int s2y = s2.getY();
        int s2h = s2.getHeight();
        int s2w = s2.getWidth();
        // Compares bounding boxes from their top-left corners, grown by distance on every side.
        // Take s2 at (100,100), both sprites 16x16 and distance 3: s1 counts as near when its x
        // and y both lie in 81..119, which allows at most 3 px of gap between the edges.
        if (s1x >= (s2x - s1w - distance) && s1x <= (s2x + s2w + distance) && s1y >= (s2y - s1h - distance) && s1y <= (s2y + s2h + distance)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Verifica a posição do personagem no mapa para definir qual interação deve ser realizada
     * e se ele colidiu com algum obstáculo.
     *
     * @param character O sprite a testar contra os obstáculos.
     * @return Um código da área alcançada, 99 para colisão ou 98 quando nada acontece.
     */
    private byte checkTile(Sprite character) {
        // Itens consumíveis mostram a ação "Tomar".
        if (playerStats.getSelectedItem() != null
                && (playerStats.getSelectedItem().equals(Item.VITAMIN) || playerStats.getSelectedItem().equals(Item.POTION))) {
            // The hint is rebuilt on every call. A selected vitamin or potion offers Tomar by
            // default, and the zone checks below may replace it. run calls this method several
            // times for one step, and each call repeats these side effects, including a possible
            // battle start.
            message = "Tomar";
        } else {
            message = null;
        }

        // Printed on every call with the reference-pixel position. The tests below use the
        // sprite's top-left corner instead.
        System.out.println("X: " + player.getRefPixelX() + " " + "Y: " + player.getRefPixelY());

        // The position tests compare the player field's top-left corner with four-entry arrays
        // from Point; in the door and area tests, entries 0 and 1 bound x and entries 2 and 3
        // bound y. Only the obstacle tests use the character argument. Exits and doors are tested
        // before obstacles, so a step onto an exit returns its code even where an obstacle
        // overlaps, and run then places the player in the new zone.
        if (mainLayer.isVisible()) {
            // Vai para a Zona 4
            if (player.getX() >= Point.zone1NorthExit()[0]
                    && player.getX() <= Point.zone1NorthExit()[1]
                    && player.getY() <= Point.zone1NorthExit()[3]) {
                // Each code is acted on by one key only: 44, 23 and the shop doors by up, 32 and
                // 22 by right, 11 and 42 by left, and the southern exits and shop exits by down.
                // Under any other key the code is treated as a free step.
                return 44;
            }
            // Vai para a Zona 3
            if (player.getX() >= Point.zone1EastExit()[0]
                    && player.getY() >= Point.zone1EastExit()[2]) {
                // This exit has only lower bounds: any position at or right of entry 0 and at or
                // below entry 2.
                return 32;
            }
            if (player.getX() >= Point.fishMerchantDoor()[0]
                    && player.getX() <= Point.fishMerchantDoor()[1]
                    && player.getY() >= Point.fishMerchantDoor()[2]
                    && player.getY() <= Point.fishMerchantDoor()[3]) {
                return 12;
            }
            if (player.getX() >= Point.armsDealerDoor()[0]
                    && player.getX() <= Point.armsDealerDoor()[1]
                    && player.getY() >= Point.armsDealerDoor()[2]
                    && player.getY() <= Point.armsDealerDoor()[3]) {
                return 14;
            }
            if (player.getX() >= Point.vitaminMerchantDoor()[0]
                    && player.getX() <= Point.vitaminMerchantDoor()[1]
                    && player.getY() >= Point.vitaminMerchantDoor()[2]
                    && player.getY() <= Point.vitaminMerchantDoor()[3]) {
                return 16;
            }
            // Áreas de pesca.
            if (player.getX() >= Point.fishingArea1()[0]
                    && player.getX() <= Point.fishingArea1()[1]
                    && player.getY() >= Point.fishingArea1()[2]
                    && player.getY() <= Point.fishingArea1()[3]
                    || player.getX() >= Point.fishingArea2()[0]
                    && player.getX() <= Point.fishingArea2()[1]
                    && player.getY() >= Point.fishingArea2()[2]
                    && player.getY() <= Point.fishingArea2()[3]
                    || player.getX() >= Point.fishingArea3()[0]
                    && player.getX() <= Point.fishingArea3()[1]
                    && player.getY() >= Point.fishingArea3()[2]
                    && player.getY() <= Point.fishingArea3()[3]) {
                // Code 18 is returned inside a fishing area whether or not a rod is held, and the
                // fire key reacts to it. Returning here also skips the obstacle test below, so
                // this method never undoes a step into these areas.
                if (playerStats.getSelectedItem() != null
                        && playerStats.getSelectedItem().equals(Item.FISHING_ROD)
                        && !playerStats.isFishing()) {
                    message = "Pescar";
                }
                return 18;
            }
            // Being near the rock only sets the hint and does not return, so the obstacle test
            // still runs. The rock is tested by bounding rectangle; the other obstacles are tested
            // pixel by pixel.
            if (collidesNear(player, rock, 3)) {
                System.out.println("Rock Position");

                if (playerStats.getSelectedItem() != null && playerStats.getSelectedItem().equals(Item.PICK) && rock.isVisible()) {
                    message = "Quebrar";
                }
            }

            // Verifica os obstáculos e os limites do mapa.
            if (character.collidesWith(mainObstacles, true)
                    || character.collidesWith(boulder, true)
                    || character.collidesWith(stone, true)
                    || character.collidesWith(wall, true)
                    || character.collidesWith(rock, false)
                    || character.getX() < 0
                    || character.getY() < 0
                    || character.getX() > mainLayer.getWidth() - character.getWidth()
                    || character.getY() > mainLayer.getHeight() - character.getHeight()) {
                // Blocked by any obstacle or by leaving the layer. x must stay between 0 and the
                // layer width minus the sprite width, which is 0 to 464 for a 16-wide player on a
                // 480-wide layer.
                return 99;
            }
        } else if (plainsLayer.isVisible()) {
            // Vai para a Zona 1
            if (player.getY() >= Point.zone3WestExit()[2]
                    && player.getY() <= Point.zone3WestExit()[3]
                    && player.getX() <= Point.zone3WestExit()[1]) {
                // Plains exits: 11 returns to zone 1 through the left key, and 23 leads to zone 2
                // through the up key.
                return 11;
            }
            // Vai para a Zona 2
            if (player.getX() >= Point.zone3NorthExit()[0]
                    && player.getX() <= Point.zone3NorthExit()[2]
                    && player.getY() <= Point.zone3NorthExit()[3]) {
                return 23;
            }
            // Within 3 px of the first bush or 5 px of the second, an equipped axe offers
            // Derrubar. Because of the else, the second bush is checked only when the player is
            // not near the first.
            if (collidesNear(player, bushOne, 3)) {
                System.out.println("Bush One Position");

                if (playerStats.getSelectedItem() != null && playerStats.getSelectedItem().equals(Item.AXE) && bushOne.isVisible()) {
                    message = "Derrubar";
                }
            } else if (collidesNear(player, bushTwo, 5)) {
                System.out.println("Bush Two Position");

                if (playerStats.getSelectedItem() != null && playerStats.getSelectedItem().equals(Item.AXE) && bushTwo.isVisible()) {
                    message = "Derrubar";
                }
            }

            // Verifica os obstáculos e os limites do mapa.
            if (character.collidesWith(bushOne, true)
                    || character.collidesWith(bushTwo, true)
                    || character.collidesWith(plainsObstacles, true)
                    || character.collidesWith(bush, true)
                    || character.getX() < 0
                    || character.getY() < 0
                    || character.getX() > plainsLayer.getWidth() - character.getWidth()
                    || character.getY() > plainsLayer.getHeight() - character.getHeight()) {
                // Hidden bushes stop blocking here because collidesWith ignores hidden sprites.
                return 99;
            }
        } else if (swampLayer.isVisible()) {
            // Swamp exits: 19 goes south to zone 1 through the down key, and 22 goes east to zone
            // 2 through the right key.
            if (player.getY() >= Point.zone4SouthExit()[3] && player.getX() >= Point.zone4SouthExit()[0] && player.getX() <= Point.zone4SouthExit()[2]) {
                return 19;
            }
            if (player.getX() >= Point.zone4EastExit()[2] && player.getY() >= Point.zone4EastExit()[1] && player.getY() <= Point.zone4EastExit()[3]) {
                return 22;
            }
            if (character.collidesWith(swampObstacles, true)
                    || character.collidesWith(stoneOnPath, true)
                    || character.getX() < 0
                    || character.getY() < 0
                    || character.getX() > swampLayer.getWidth() - character.getWidth()
                    || character.getY() > swampLayer.getHeight() - character.getHeight()) {
                // Obstacles are tested before the danger areas, so a blocked step returns 99 and
                // cannot trigger a battle.
                return 99;
            }
            // Áreas perigosas: podem iniciar uma batalha.
            if (player.getX() >= Point.swampDangerArea1()[0] && player.getX() <= Point.swampDangerArea1()[1] && player.getY() >= Point.swampDangerArea1()[2] && player.getY() <= Point.swampDangerArea1()[3]
                    || player.getX() >= Point.swampDangerArea2()[0] && player.getX() <= Point.swampDangerArea2()[1] && player.getY() >= Point.swampDangerArea2()[2] && player.getY() <= Point.swampDangerArea2()[3]) {
                // In a swamp danger area, a battle roll happens at most once per battle wait. When
                // the wait has passed, lastEventTime is reset whether or not hasRandomBattle
                // agrees, so a refused roll still restarts the wait. If a battle is already
                // running, stopBattle is called instead. run does not handle code 41, so the step
                // stands.
                message = "PERIGO!";
                if (System.currentTimeMillis() - lastEventTime > playerStats.getBattleWait()) {
                    lastEventTime = System.currentTimeMillis();
                    System.out.println("Passaram 3 segundos");

                    if (playerStats.hasRandomBattle()) {

                        BattleCanvas battleCanvas;

                        if (!(battleCanvas = BattleCanvas.getInstance()).isBattleRunning()) {
                            System.out.println("OPA! COME\u00c7OU A BATALHA!");
                            // Both danger zones pass the same two fighters and differ only in the
                            // zone name given to startBattle.
                            Enemy[] fighters = {this.etFighter, this.mushroomBoss};
                            // Waits for key release before the battle screen takes over, for the
                            // reason given on waitKeysReleased.
                            waitKeysReleased();
                            BattleCanvas.getInstance().startBattle("swamp", fighters);
                        } else {
                            battleCanvas.stopBattle(false);
                        }
                    }
                }
                return 41;
            }
            // At the dig spot, the hint appears only with the shovel selected and the third ship
            // part not yet shown. The fire key handles code 43 and reveals the part.
            if (player.getX() >= Point.digSpot()[0] && player.getX() <= Point.digSpot()[1] && player.getY() >= Point.digSpot()[2] && player.getY() <= Point.digSpot()[3]) {
                Item item;
                // Com a pá selecionada, mostra a ação de cavar.
                if ((item = playerStats.getSelectedItem()) != null && item.equals(Item.SHOVEL) && !shipPart3.isVisible()) {
                    message = "Cavar";
                }
                return 43;
            }
        } else if (forestLayer.isVisible()) {
            if (player.getY() >= Point.zone2SouthExit()[3] && player.getX() >= Point.zone2SouthExit()[0] && player.getX() <= Point.zone2SouthExit()[2]) {
                return 31;
            }
            if (player.getX() <= Point.zone2WestExit()[0] && player.getY() >= Point.zone2WestExit()[1] && player.getY() <= Point.zone2WestExit()[3]) {
                return 42;
            }
            if (player.getX() >= Point.hermitDoor()[0] && player.getX() <= Point.hermitDoor()[1] && player.getY() >= Point.hermitDoor()[2] && player.getY() <= Point.hermitDoor()[3]) {
                return 24;
            }
            if (player.getX() >= Point.blacksmithDoor()[0] && player.getX() <= Point.blacksmithDoor()[1] && player.getY() >= Point.blacksmithDoor()[2] && player.getY() <= Point.blacksmithDoor()[3]) {
                return 26;
            }
            if (player.getX() >= Point.potionShopDoor()[0] && player.getX() <= Point.potionShopDoor()[1] && player.getY() >= Point.potionShopDoor()[2] && player.getY() <= Point.potionShopDoor()[3]) {
                return 28;
            }
            if (collidesNear(player, rocks, 3)) {
                System.out.println("Rocks Position");

                if (playerStats.getSelectedItem() != null && playerStats.getSelectedItem().equals(Item.PICK) && rocks.isVisible()) {
                    message = "Quebrar";
                }
            }

            // Verifica os obstáculos e os limites do mapa.
            if (character.collidesWith(forestObstacles, true)
                    || character.collidesWith(rocks, true)
                    || character.collidesWith(tree, true)
                    || character.collidesWith(fence, true)
                    || character.getX() < 0
                    || character.getY() < 0
                    || character.getX() > forestLayer.getWidth() - character.getWidth()
                    || character.getY() > forestLayer.getHeight() - character.getHeight()) {
                return 99;
            }
            // Forest battles use the same scheme with twice the wait, shifted left by one, so 3000
            // ms becomes 6000 ms. This test also follows the obstacle test.
            if (player.getX() >= Point.forestDangerArea()[0] && player.getX() <= Point.forestDangerArea()[1] && player.getY() >= Point.forestDangerArea()[2] && player.getY() <= Point.forestDangerArea()[3]) {
                message = "PERIGO!";
                if (System.currentTimeMillis() - lastEventTime > playerStats.getBattleWait() << 1) {
                    lastEventTime = System.currentTimeMillis();
                    System.out.println("Passaram 6 segundos");
                    if (playerStats.hasRandomBattle()) {
                        BattleCanvas battleCanvas;
                        if (!(battleCanvas = BattleCanvas.getInstance()).isBattleRunning()) {
                            System.out.println("OPA! COME\u00c7OU A BATALHA!");
                            Enemy[] fighters = {this.etFighter, this.mushroomBoss};
                            waitKeysReleased();
                            BattleCanvas.getInstance().startBattle("forest", fighters);
                        } else {
                            battleCanvas.stopBattle(false);
                        }
                    }
                }
                return 21;
            }
        } else if (fishMerchantLayer.isVisible()) {
            // Shop interiors check only their exit and their obstacle layer; there is no
            // layer-edge test. The down key handles the exit codes.
            if (player.getX() >= Point.fishMerchantExit()[0] && player.getX() <= Point.fishMerchantExit()[1] && player.getY() >= Point.fishMerchantExit()[2] && player.getY() <= Point.fishMerchantExit()[3]) {
                return 13;
            }
            if (character.collidesWith(fishMerchantObstacles, true)) {
                return 99;
            }
        } else if (armsDealerLayer.isVisible()) {
            if (player.getX() >= Point.armsDealerExit()[0] && player.getX() <= Point.armsDealerExit()[1] && player.getY() >= Point.armsDealerExit()[2] && player.getY() <= Point.armsDealerExit()[3]) {
                return 15;
            }
            if (character.collidesWith(armsDealerObstacles, true)) {
                return 99;
            }
        } else if (vitaminMerchantLayer.isVisible()) {
            if (player.getX() >= Point.vitaminMerchantExit()[0] && player.getX() <= Point.vitaminMerchantExit()[1] && player.getY() >= Point.vitaminMerchantExit()[2] && player.getY() <= Point.vitaminMerchantExit()[3]) {
                return 17;
            }
            if (character.collidesWith(vitaminMerchantObstacles, true)) {
                return 99;
            }
        } else if (hermitLayer.isVisible()) {
            if (player.getX() >= Point.hermitExit()[0] && player.getX() <= Point.hermitExit()[1] && player.getY() >= Point.hermitExit()[2] && player.getY() <= Point.hermitExit()[3]) {
                return 25;
            }
            if (character.collidesWith(hermitObstacles, true)) {
                return 99;
            }
        } else if (blacksmithLayer.isVisible()) {
            if (player.getX() >= Point.blacksmithExit()[0] && player.getX() <= Point.blacksmithExit()[1] && player.getY() >= Point.blacksmithExit()[2] && player.getY() <= Point.blacksmithExit()[3]) {
                return 27;
            }
            if (character.collidesWith(blacksmithObstacles, true)) {
                return 99;
            }
        } else if (potionShopLayer.isVisible()) {
            if (player.getX() >= Point.potionShopExit()[0] && player.getX() <= Point.potionShopExit()[1] && player.getY() >= Point.potionShopExit()[2] && player.getY() <= Point.potionShopExit()[3]) {
                return 29;
            }
            if (character.collidesWith(potionShopObstacles, true)) {
                return 99;
            }
        }

        // 98 means no event and no block. It is also the result when none of the listed layers is
        // visible.
        return 98;
    }

    /**
     * Move a câmera do jogo para a posição desejada, limitada às bordas da camada.
     *
     * @param newX A posição desejada no eixo X.
     * @param newY A posição desejada no eixo Y.
     * @param background A camada que limita a câmera.
     * @param battle Se verdadeiro, reposiciona a câmera sem checar a margem do jogador.
     */
    private void moveCamera(int newX, int newY, TiledLayer background, boolean battle) {

        // Obtém a posição atual do jogador
        int playerX = player.getX();
        // The view follows the player only after the player crosses the screen centre in the
        // direction of travel, then is clamped to the given layer. With battle true the follow
        // test is skipped and the view is placed directly; the shop doors use this after moving
        // the player.
        int playerY = player.getY();

        // Calcula a margem dentro da qual a câmera não se move
        int minX = cameraX + halfWidth;
        // The margin bounds are measured from the camera. With camera 0, a 240-wide screen and a
        // 16-wide player, minX is 120 and maxX is 104, so the two bounds meet at the screen
        // centre.
        int maxX = cameraX + GameConfig.screenWidth - player.getWidth() - halfWidth;
        int minY = cameraY + halfHeight;
        int maxY = cameraY + GameConfig.screenHeight - player.getHeight() - halfHeight;

        if (!battle) {

            // O jogador está dentro da margem, não faz nada
            if (playerX >= minX && playerX <= maxX && playerY >= minY && playerY <= maxY) {
                return;
            }

            // Andando para a esquerda sem passar da margem esquerda
            if (lastDirection == 2 && playerX >= minX) {
                // Walking left, the view holds while the player's left edge is at or right of
                // minX, such as x 130 with minX 120, and follows once it passes to the left.
                // Right, up and down mirror this against maxX, minY and maxY.
                return;
            }

            // Andando para a direita sem passar da margem direita
            if (lastDirection == 5 && playerX <= maxX) {
                return;
            }

            // Andando para cima sem passar da margem superior
            if (lastDirection == 1 && playerY >= minY) {
                return;
            }

            // Andando para baixo sem passar da margem inferior
            if (lastDirection == 6 && playerY <= maxY) {
                return;
            }
        }

        // Limita a câmera horizontalmente à camada
        if (newX < background.getX()) {
            // Clamped to the layer. A layer at 0 that is 480 wide allows camera x from 0 to 240 on
            // a 240-wide screen: a request of -10 becomes 0 and a request of 300 becomes 240.
            cameraX = background.getX();
        } else if (newX > background.getX() + background.getWidth() - GameConfig.screenWidth) {
            cameraX = background.getX() + background.getWidth() - GameConfig.screenWidth;
        } else {
            cameraX = newX;
        }

        // Limita a câmera verticalmente à camada
        if (newY < background.getY()) {
            cameraY = background.getY();
        } else if (newY > background.getY() + background.getHeight() - GameConfig.screenHeight) {
            cameraY = background.getY() + background.getHeight() - GameConfig.screenHeight;
        } else {
            cameraY = newY;
        }

        // Define a janela de visualização do jogo
        mainLayers.setViewWindow(cameraX, cameraY, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Executa o jogo.
     */
    public void run() {
        // The same Graphics on the off-screen buffer serves the whole session; nothing reaches the
        // display until flushGraphics.
        Graphics g = this.getGraphics();
        while (running) {
            // Fim de jogo: mostra a sequência final.
            if (this.isGameOver() && !dialogBox.isActive()) {
                // The ending plays only after gameOver is set and the dialog has been closed.
                // running is cleared first, and the loop is left with break afterwards even if the
                // sequence throws.
                try {
                    System.out.println("Entrou no isGameOver()");
                    setRunning(false);
                    Thread.sleep(1000);
                    System.out.println("#1");
                    // Fundo preto.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    // Posiciona a nave no centro da tela.
                    shipPart1.defineReferencePixel(shipPart1.getWidth() / 2, shipPart1.getHeight());
                    // The reference pixel was just defined at the ship's bottom centre, so this
                    // stands the ship on the middle of the screen.
                    shipPart1.setRefPixelPosition(GameConfig.screenWidth / 2, (GameConfig.screenHeight / 2));
                    shipPart1.setFrameSequence(Inventory2.getInstance().endingFrames);
                    shipPart1.setFrame(1);
                    shipPart1.setVisible(true);
                    shipPart1.paint(g);
                    // O jogador entra pela esquerda.
                    player.setFrameSequence(Inventory2.getInstance().walkRightFrames);
                    // The player enters from the left edge at the same height as the ship.
                    player.setRefPixelPosition(0, GameConfig.screenHeight / 2);
                    player.setVisible(true);
                    player.paint(g);
                    flushGraphics();
                    Thread.sleep(1000);
                    System.out.println("#2");
                    // O jogador anda até a nave.
                    while (player.getRefPixelX() < shipPart1.getX()) {
                        // The colour is still black from the background fill, so each pass clears
                        // the screen. The player moves one step every 200 ms until its reference x
                        // reaches the ship's left edge; at 4 px a step, 100 px takes 25 passes, or
                        // 5 s.
                        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                        player.move(GameConfig.stepSize, 0);
                        player.nextFrame();
                        player.paint(g);
                        shipPart1.setFrame(1);
                        shipPart1.paint(g);
                        flushGraphics();
                        Thread.sleep(200);
                    }
                    System.out.println("#3");
                    // O jogador entra na nave.
                    player.setVisible(false);
                    player.paint(g);
                    shipPart1.setFrame(1);
                    shipPart1.paint(g);
                    flushGraphics();
                    Thread.sleep(1000);
                    System.out.println("#4");
                    // A nave decola até sair da tela.
                    while (shipPart1.getRefPixelX() < GameConfig.screenWidth + shipPart1.getWidth()
                            && shipPart1.getRefPixelY() > 0 - shipPart1.getHeight()) {
                        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                        // Each pass moves the ship a quarter of its width right and half its
                        // height up, and the loop stops once the ship leaves through the right or
                        // the top. A 40x40 ship with its reference pixel at y 160 leaves the top
                        // after 10 passes, or 5 s.
                        shipPart1.move(shipPart1.getWidth() / 4, -(shipPart1.getHeight() / 2));
                        shipPart1.paint(g);
                        flushGraphics();
                        Thread.sleep(500);
                    }
                    System.out.println("#5");
                    // The three texts are drawn without clearing, so they stack on the last frame:
                    // the title two lines above the centre, the greeting at the centre and two
                    // lines below it. The pauses last 3, 3 and 6 seconds.
                    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
                    g.setColor(255, 255, 255);
                    g.setFont(font);
                    g.drawString("F I M   D E   J O G O", GameConfig.screenWidth / 2, (GameConfig.screenHeight / 2) - (font.getHeight() * 2),
                            Graphics.HCENTER | Graphics.TOP);
                    flushGraphics();
                    Thread.sleep(3000);

                    System.out.println("#6");

                    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
                    g.setColor(0, 255, 0);
                    g.setFont(font);
                    g.drawString("P A R A B \u00c9 N S !", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2,
                            Graphics.HCENTER | Graphics.TOP);
                    flushGraphics();
                    Thread.sleep(3000);

                    System.out.println("#7");

                    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                    g.setColor(255, 255, 255);
                    g.setFont(font);
                    g.drawString("Gra\u00e7as a voc\u00ea,", GameConfig.screenWidth / 2, (GameConfig.screenHeight / 2) + (font.getHeight() * 2),
                            Graphics.HCENTER | Graphics.TOP);

                    g.drawString("o ET retornou ao seu planeta.", GameConfig.screenWidth / 2, (GameConfig.screenHeight / 2) + (font.getHeight() * 3),
                            Graphics.HCENTER | Graphics.TOP);
                    flushGraphics();
                    Thread.sleep(6000);

                    System.out.println("#8");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Leaves the loop right after the ending; the code after the loop returns to the
                // menu with gameOver still true.
                break;
            }
            // Todas as peças da nave foram encontradas.
            if (playerStats.getSpaceshipPieces().size() == 4) {
                // Runs before key handling on every pass while four pieces are held, so the dialog
                // is set up again each frame. The fire press that closes it takes effect at the
                // next pass, whose game-over check then starts the ending.
                int msgHeight
                        = TextRenderer.getFont(1).getHeight() * 2
                        + TextRenderer.getFont(1).getHeight() / 2;
                // Every dialog in this class uses this box: two and a half font-1 lines tall, a
                // tenth of the screen width in from each side, and centred vertically.
                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                        "ET: ALELUIA! Consegui montar a nave! Agora "
                        + "posso retornar ao meu planeta. UHUL!");
                dialogBox.setActive(true);
                setGameOver(true);
            }

            // Every key delay in this pass is measured against this one timestamp.
            frameTime = System.currentTimeMillis();

            // getKeyStates also reports keys pressed and released since its last call, so a short
            // tap between frames is not lost.
            updateKeys(this.getKeyStates(), this.frameTime);

            // Outdoor NPCs are updated only in their own zone. The hints set below persist until
            // something clears them, because checkTile runs only when the player steps or presses
            // fire.
            if (mainLayer.isVisible()) {
                guardian.update();
                lancelot.update();
                swampGuard.update();

                // Standing on the sword or the rod offers Pegar Item ahead of the ship-part hint.
                // Once those sprites are hidden, their collisions no longer count.
                if (!player.collidesWith(sword, false) && !player.collidesWith(fishingRod, false)) {
                    if (player.collidesWith(shipPart1, false)) {
                        setMessage("Juntar Pe\u00e7a");
                    }
                } else {
                    setMessage("Pegar Item");
                }

            } else if (plainsLayer.isVisible()) {
                moleque.update();

                // On the plains, standing on the pick offers it ahead of the second ship part.
                if (player.collidesWith(pick, false)) {
                    setMessage("Pegar Item");
                } else if (player.collidesWith(shipPart2, false) && !bushTwo.isVisible()) {
                    // The second ship part is offered only once the second bush has been cut down.
                    setMessage("Juntar Pe\u00e7a");
                }
            } else if (swampLayer.isVisible()) {
                warrior.update();

                // The third part collides only after digging has made it visible.
                if (player.collidesWith(shipPart3, false)) {
                    setMessage("Juntar Pe\u00e7a");
                }

            } else if (forestLayer.isVisible()) {
                garota.update();
                elder.update();

                if (player.collidesWith(shipPart4, false)) {
                    setMessage("Juntar Pe\u00e7a");
                }
            }

            // Atualiza o NPC da loja atual e obtém o seu menu.
            if (fishMerchantLayer.isVisible()) {
                // Inside a shop, its NPC is updated and its menu becomes the one the up, down and
                // fire keys act on this frame.
                fishMerchant.update();
                optionMenu = fishMerchant.getMenu();
            } else if (armsDealerLayer.isVisible()) {
                armsDealer.update();
                optionMenu = armsDealer.getMenu();
            } else if (vitaminMerchantLayer.isVisible()) {
                vitaminMerchant.update();
                optionMenu = vitaminMerchant.getMenu();
            } else if (hermitLayer.isVisible()) {
                hermit.update();
                optionMenu = hermit.getMenu();
            } else if (blacksmithLayer.isVisible()) {
                blacksmith.update();
                optionMenu = blacksmith.getMenu();
            } else if (potionShopLayer.isVisible()) {
                potionShop.update();
                optionMenu = potionShop.getMenu();
            }

            // Tecla para a esquerda.
            if (keysPressed[1]) {
                // Only one key acts per frame, in the order left, right, up, down, fire, then A to
                // D, so left held with fire ignores fire. Left and right page through the
                // inventory when it is open and walk otherwise.
                if (showInventory) {
                    // Seleciona o item anterior.
                    Vector items;
                    int index;
                    // Moves the selection back by one. At index 0, or when the selected item is
                    // not in the list (index -1), nothing changes.
                    if ((index = (items = playerStats.getItems()).indexOf(playerStats.getSelectedItem())) > 0) {
                        playerStats.selectItem((Item) items.elementAt(index - 1));
                    }
                } else if (!playerStats.isFishing() && !dialogBox.isActive() && !this.showStats) {
                    // O primeiro toque apenas vira o jogador.
                    if (lastDirection != 2) {
                        // continue skips the rest of the pass, including painting and the frame
                        // sleep, so the turn shows on the next pass and the sprite does not move.
                        lastDirection = 2;
                        player.setFrameSequence(world.walkLeftFrames);
                        continue;
                    }
                    // The step is taken first and judged afterwards; checkTile is called again for
                    // each code tested below.
                    playerAnim.start();
                    player.move(-MOVE_STEP, 0);
                    if (checkTile(player) == 11) {
                        try {
                            // Crossing the plains' west edge reloads zone 1. The new zone is
                            // painted and flushed once with the old view window, then the camera
                            // and the player are moved to zone 1's east exit.
                            world.enterZone1(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(Point.zone1EastExit()[0] - halfWidth, Point.zone1EastExit()[2] - halfHeight, mainLayer, false);
                            player.setPosition(Point.zone1EastExit()[0], Point.zone1EastExit()[2]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Leaving the forest westward loads zone 4 and places the player in the middle
                    // of its east exit's y range.
                    if (checkTile(player) == 42) {
                        try {
                            world.enterZone4(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(Point.zone4EastExit()[2] - halfWidth, Point.zone4EastExit()[3] - halfHeight, mainLayer, false);
                            player.setPosition(Point.zone4EastExit()[2], (Point.zone4EastExit()[1] + Point.zone4EastExit()[3]) / 2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // continue also leaves the camera where it was.
                    if (checkTile(player) == 99) {
                        // Bloqueado: desfaz o passo.
                        player.move(MOVE_STEP, 0);
                        continue;
                    }
                    // Asks the view to follow by one step against the main layer's bounds;
                    // moveCamera may refuse while the player is still on the near side of the
                    // centre.
                    moveCamera(cameraX - MOVE_STEP, cameraY, mainLayer, false);
                }
                // Tecla para a direita.
            } else if (keysPressed[3]) {
                if (showInventory) {
                    // Seleciona o próximo item.
                    Vector items;
                    int index;
                    // Advances the selection by one unless the last item is selected. If the
                    // selected item is missing from the list, index -1 selects the first item.
                    if ((index = (items = playerStats.getItems()).indexOf(playerStats.getSelectedItem())) < items.size() - 1) {
                        playerStats.selectItem((Item) items.elementAt(index + 1));
                    }
                } else if (!playerStats.isFishing() && !dialogBox.isActive() && !this.showStats) {
                    // O primeiro toque apenas vira o jogador.
                    if (lastDirection != 5) {
                        lastDirection = 5;
                        player.setFrameSequence(world.walkRightFrames);
                        continue;
                    }
                    playerAnim.start();
                    player.move(MOVE_STEP, 0);
                    // Leaving zone 1 eastward enters zone 3 at x 0, with the camera at its left
                    // edge and y taken from the player's reference pixel.
                    if (checkTile(player) == 32) {
                        try {
                            world.enterZone3(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(0, player.getY() - halfHeight, mainLayer, false);
                            player.setPosition(0, player.getRefPixelY());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Leaving the swamp eastward enters zone 2 the same way.
                    if (checkTile(player) == 22) {
                        try {
                            world.enterZone2(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(0, player.getY() - halfHeight, mainLayer, false);
                            player.setPosition(0, player.getRefPixelY());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 99) {
                        // Bloqueado: desfaz o passo.
                        player.move(-MOVE_STEP, 0);
                        continue;
                    }
                    // Follows one step to the right under the same rule as the left key.
                    moveCamera(cameraX + MOVE_STEP, cameraY, mainLayer, false);
                }
                // Tecla para cima.
            } else if (keysPressed[0]) {
                // Up and down first scroll an open dialog, then move through a visible shop menu,
                // then toggle the stats option. They walk only when the inventory is closed and
                // the player is not fishing.
                if (dialogBox.isActive()) {
                    this.dialogBox.scrollUp();
                } else if (optionMenu.getVisible()) {
                    optionMenu.selectPrevious();
                } else if (showStats) {
                    // With two options, this toggle makes up and down act the same.
                    playerStats.setSelectedOption(playerStats.getSelectedOption() == 0 ? 1 : 0);
                } else if (!showInventory && !playerStats.isFishing()) {
                    // O primeiro toque apenas vira o jogador.
                    if (lastDirection != 1) {
                        this.lastDirection = 1;
                        player.setFrameSequence(world.walkUpFrames);
                        continue;
                    }
                    this.playerAnim.start();
                    player.move(0, -MOVE_STEP);
                    // Northern exits: 23 leaves the plains for zone 2 and 44 leaves zone 1 for
                    // zone 4. Both keep x and arrive at entry 3 of the new zone's south exit.
                    if (checkTile(player) == 23) {
                        try {
                            world.enterZone2(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(player.getX() - halfWidth,
                                    Point.zone2SouthExit()[3] - halfHeight, mainLayer, false);
                            player.setPosition(player.getX(), Point.zone2SouthExit()[3]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 44) {
                        try {
                            world.enterZone4(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(player.getX() - halfWidth,
                                    Point.zone4SouthExit()[3] - halfHeight, mainLayer, false);
                            player.setPosition(player.getX(), Point.zone4SouthExit()[3]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Shop doors first place the player at a fixed spot inside the shop. The
                    // camera is then centred with battle true, so no follow margin applies, and
                    // clamped to that shop's layer; only then is the frame painted and flushed.
                    if (checkTile(player) == 12) {
                        try {
                            world.enterZone5(mainLayers);
                            // Fixed arrival spot inside this shop; each door below uses its own.
                            player.setPosition(294, 297);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, fishMerchantLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 14) {
                        try {
                            world.enterZone6(mainLayers);
                            player.setPosition(270, 256);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, armsDealerLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 16) {
                        try {
                            world.enterZone7(mainLayers);
                            player.setPosition(174, 257);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, vitaminMerchantLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 24) {
                        try {
                            world.enterZone8(mainLayers);
                            player.setPosition(242, 225);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, hermitLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 26) {
                        try {
                            world.enterZone9(mainLayers);
                            player.setPosition(274, 200);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, blacksmithLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 28) {
                        try {
                            world.enterZone10(mainLayers);
                            player.setPosition(370, 205);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, potionShopLayer, true);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 99) {
                        // Bloqueado: desfaz o passo.
                        player.move(0, MOVE_STEP);
                        continue;
                    }
                    moveCamera(cameraX, cameraY - MOVE_STEP, mainLayer, false);
                }
                // Tecla para baixo.
            } else if (keysPressed[2]) {
                if (dialogBox.isActive()) {
                    this.dialogBox.scrollDown();
                } else if (optionMenu.getVisible()) {
                    optionMenu.selectNext();
                } else if (showStats) {
                    playerStats.setSelectedOption(playerStats.getSelectedOption() == 0 ? 1 : 0);
                } else if (!showInventory && !playerStats.isFishing()) {
                    // O primeiro toque apenas vira o jogador.
                    if (lastDirection != 6) {
                        lastDirection = 6;
                        player.setFrameSequence(world.walkDownFrames);
                        continue;
                    }
                    playerAnim.start();
                    player.move(0, MOVE_STEP);
                    // Southern exits: 19 leaves the swamp for zone 1 and 31 leaves zone 2 for zone
                    // 3. Both arrive at y 0 in the middle of the matching north exit's x range.
                    if (checkTile(player) == 19) {
                        try {
                            world.enterZone1(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(Point.zone1NorthExit()[1] - halfWidth,
                                    0, mainLayer, false);
                            player.setPosition((Point.zone1NorthExit()[0] + Point.zone1NorthExit()[1]) / 2, 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 31) {
                        try {
                            world.enterZone3(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            this.flushGraphics();
                            moveCamera(Point.zone3NorthExit()[2] - halfWidth,
                                    0, mainLayer, false);
                            player.setPosition((Point.zone3NorthExit()[0] + Point.zone3NorthExit()[2]) / 2, 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Shop exits put the player back outdoors at the middle of the door's x range
                    // and at its entry 3, the largest y of the door area. The camera is centred
                    // there with battle true.
                    if (checkTile(player) == 13) {
                        try {
                            world.enterZone1(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.fishMerchantDoor()[0] + Point.fishMerchantDoor()[1]) / 2, Point.fishMerchantDoor()[3]);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, mainLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 15) {
                        try {
                            world.enterZone1(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.armsDealerDoor()[0] + Point.armsDealerDoor()[1]) / 2, Point.armsDealerDoor()[3]);
                            // Here the camera asks for y 0, which the clamp turns into the top of
                            // the main layer.
                            moveCamera(player.getX() - halfWidth,
                                    0, mainLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 17) {
                        try {
                            world.enterZone1(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.vitaminMerchantDoor()[0] + Point.vitaminMerchantDoor()[1]) / 2, Point.vitaminMerchantDoor()[3]);
                            moveCamera(player.getX() - halfWidth,
                                    0, mainLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Leaving the hermit, blacksmith or potion shop returns to zone 2 at the
                    // matching door, with the camera clamped to the forest layer.
                    if (checkTile(player) == 25) {
                        try {
                            world.enterZone2(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.hermitDoor()[0] + Point.hermitDoor()[1]) / 2, Point.hermitDoor()[3]);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, forestLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 27) {
                        try {
                            world.enterZone2(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.blacksmithDoor()[0] + Point.blacksmithDoor()[1]) / 2, Point.blacksmithDoor()[3]);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, forestLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 29) {
                        try {
                            world.enterZone2(mainLayers);
                            mainLayers.paint(g, 0, 0);
                            player.setPosition((Point.potionShopDoor()[0] + Point.potionShopDoor()[1]) / 2, Point.potionShopDoor()[3]);
                            moveCamera(player.getX() - halfWidth,
                                    player.getY() - halfHeight, forestLayer, true);
                            this.flushGraphics();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    if (checkTile(player) == 99) {
                        // Bloqueado: desfaz o passo.
                        player.move(0, -MOVE_STEP);
                        continue;
                    }
                    moveCamera(cameraX, cameraY + MOVE_STEP, mainLayer, false);
                }
                // Tecla de ação.
            } else if (keysPressed[4]) {
                // Fire is handled in priority order: close an open dialog, confirm the stats menu,
                // use a selected vitamin or potion, then run the interaction of the current zone.
                System.out.println("Fire Key pressionada");
                if (dialogBox.isActive()) {
                    dialogBox.setActive(false);
                } else if (showStats) {
                    if (playerStats.getSelectedOption() == 0) {
                        // Continua o jogo.
                        showStats = false;
                    } else if (playerStats.getSelectedOption() == 1) {
                        // Volta para o menu.
                        this.setRunning(false);
                        // Choosing the menu leaves the loop at once. The code after the loop waits
                        // for key release, stops the game and refreshes the menu with the current
                        // gameOver flag.
                        break;
                    }
                } else if (playerStats.getSelectedItem() != null
                        && playerStats.getSelectedItem().equals(Item.VITAMIN)) {
                    // A selected vitamin is used wherever the player stands and takes precedence
                    // over pickups and other actions. One vitamin is consumed and strength
                    // advances, which the stats bars and the forest rocks read.
                    int msgHeight
                            = TextRenderer.getFont(1).getHeight() * 2
                            + TextRenderer.getFont(1).getHeight() / 2;
                    playerStats.useItem(Item.VITAMIN);
                    Skill.STRENGTH.advance();
                    dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                            - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                            "ET: Hum! Que vitamina gostosa! Fiquei mais forte.");
                    dialogBox.setActive(true);
                    setMessage(null);

                } else if (playerStats.getSelectedItem() != null
                        && playerStats.getSelectedItem().equals(Item.POTION)) {
                    int msgHeight
                            = TextRenderer.getFont(1).getHeight() * 2
                            + TextRenderer.getFont(1).getHeight() / 2;

                    playerStats.useItem(Item.POTION);

                    // A potion heals the ET weapon by its own heal amount.
                    Weapon.getInstance().heal(Weapon.getInstance().getHealAmount());

                    dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                            - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                            "ET: Agora estou 100% saud\u00e1vel gra\u00e7as a Po\u00e7\u00e3o de Cura!");
                    dialogBox.setActive(true);
                    setMessage(null);

                } else if (mainLayer.isVisible()) {
                    // Pega a espada.
                    if (player.collidesWith(sword, false)) {
                        // Pickups go through addItem, which can throw CapacityExceededException.
                        // The sprite is hidden only on success, so a refused item stays in place
                        // for another try, and the refusal names its weight.
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        try {
                            playerStats.addItem(Item.SWORD);
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Uhul! Achei uma espada!");
                            dialogBox.setActive(true);
                            sword.setVisible(false);
                            setMessage(null);
                        } catch (CapacityExceededException ex) {
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Sem capacidade. A espada pesa "
                                    + Item.SWORD.getWeight() + "g.");
                            dialogBox.setActive(true);
                        }
                        // Pega a vara de pescar.
                    } else if (player.collidesWith(fishingRod, false)) {
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        try {
                            playerStats.addItem(Item.FISHING_ROD);
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Uhul! Achei uma vara de pescar!");
                            dialogBox.setActive(true);
                            fishingRod.setVisible(false);
                            setMessage(null);
                        } catch (CapacityExceededException ex) {
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Sem capacidade. A vara de pescar pesa "
                                    + Item.FISHING_ROD.getWeight() + "g.");
                            dialogBox.setActive(true);
                        }
                        // Área de pesca.
                    } else if (checkTile(player) == 18) {
                        // Fishing starts only when the rod is owned and selected, the player is
                        // not already fishing, and at least one second has passed since the last
                        // event. lastEventTime then marks the start that the fishing timer below
                        // measures from.
                        if (this.playerStats.hasItem(Item.FISHING_ROD)) {
                            if (playerStats.getSelectedItem().equals(Item.FISHING_ROD)) {
                                if (!playerStats.isFishing() && System.currentTimeMillis() - lastEventTime > 1000) {
                                    lastEventTime = System.currentTimeMillis();
                                    fishingTask.setRunning(true);
                                    playerStats.setFishing(true);
                                    setMessage(null);
                                }
                            } else {
                                int msgHeight
                                        = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar a minha vara de pescar aqui!");
                                dialogBox.setActive(true);
                            }
                        } else {
                            int msgHeight
                                    = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Eu n\u00e3o tenho uma vara de pescar.");

                            dialogBox.setActive(true);
                        }

                        // Rocha que pode ser quebrada com a picareta.
                    } else if (collidesNear(player, rock, 3)) {

                        // Breaking the rock needs the pick owned and selected and one second since
                        // the last event. The rock is hidden and logged, the breaking animation
                        // replaces it, and the end of that animation is handled after the key
                        // section.
                        if (playerStats.hasItem(Item.PICK)) {
                            if (playerStats.getSelectedItem().equals(Item.PICK)) {
                                if (!playerStats.isBreakingRock()
                                        && System.currentTimeMillis() - lastEventTime > 1000) {
                                    lastEventTime = System.currentTimeMillis();
                                    rock.setVisible(false);

                                    playerStats.logItem(Item.ROCK);

                                    breakingRock.setVisible(true);

                                    breakAnim.setRunning(true);

                                    playerStats.setBreakingRock(true);
                                }
                            } else {
                                int msgHeight
                                        = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar a minha picareta aqui!");
                                dialogBox.setActive(true);
                            }
                        } else {
                            int msgHeight
                                    = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Se eu tivesse uma picareta, poderia quebrar esta rocha.");
                            dialogBox.setActive(true);
                        }

                        // Peça da nave.
                    } else if (player.collidesWith(shipPart1, false)) {
                        // Ship parts are added without a weight check. Hiding the sprite stops
                        // both this pickup and its hint.
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        playerStats.addShipPart(Item.SPACESHIP_ONE);
                        dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                "ET: UHUL! ACHEI UMA PE\u00c7A DA NAVE!");
                        dialogBox.setActive(true);
                        shipPart1.setVisible(false);
                        setMessage(null);
                    }
                } else if (plainsLayer.isVisible()) {
                    // Pega a picareta.
                    if (player.collidesWith(pick, false)) {
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        try {
                            playerStats.addItem(Item.PICK);
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Uhul! Achei uma picareta!");
                            dialogBox.setActive(true);
                            pick.setVisible(false);
                            setMessage(null);
                        } catch (CapacityExceededException ex) {
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Sem capacidade. A picareta pesa "
                                    + Item.PICK.getWeight() + "g.");
                            dialogBox.setActive(true);
                        }

                        // Primeiro arbusto.
                    } else if (collidesNear(player, bushOne, 3)) {
                        // Cutting the first bush needs the axe owned and selected, with no time
                        // throttle. The hidden bush stops blocking at once.
                        if (playerStats.hasItem(Item.AXE)) {
                            if (playerStats.getSelectedItem().equals(Item.AXE)) {
                                bushOne.setVisible(false);
                                playerStats.logItem(Item.BUSH_ONE);
                                setMessage(null);
                                int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Derrubei o arbusto!");
                                dialogBox.setActive(true);
                            } else {
                                int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar o meu machado aqui!");
                                dialogBox.setActive(true);
                            }
                        } else {
                            int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Se eu tivesse um machado, poderia derrubar o arbusto.");
                            dialogBox.setActive(true);
                        }
                        // Segundo arbusto.
                    } else if (collidesNear(player, bushTwo, 5)) {
                        // The second bush works the same way. Hiding it also lets the second ship
                        // part's hint appear.
                        if (playerStats.hasItem(Item.AXE)) {
                            if (playerStats.getSelectedItem().equals(Item.AXE)) {
                                bushTwo.setVisible(false);
                                playerStats.logItem(Item.BUSH_TWO);
                                setMessage(null);
                                int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Derrubei o arbusto!");
                                dialogBox.setActive(true);
                            } else {
                                int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar o meu machado aqui!");
                                dialogBox.setActive(true);
                            }
                        } else {
                            int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Se eu tivesse um machado, poderia derrubar o arbusto.");
                            dialogBox.setActive(true);
                        }

                        // Peça da nave.
                    } else if (player.collidesWith(shipPart2, false)) {
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        playerStats.addShipPart(Item.SPACESHIP_TWO);
                        dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                "ET: UHUL! ACHEI UMA PE\u00c7A DA NAVE!");
                        dialogBox.setActive(true);
                        shipPart2.setVisible(false);
                        setMessage(null);
                    }
                } else if (swampLayer.isVisible()) {
                    // Local onde se pode cavar.
                    if (this.checkTile(player) == 43) {
                        // Digging works once. The first dig with the shovel selected reveals the
                        // third ship part centred on the player's top-left corner. After the part
                        // has been collected, the spot reports nothing left; while the revealed
                        // part still lies there, digging again says nothing.
                        if (playerStats.hasItem(Item.SHOVEL)) {
                            if (playerStats.getSelectedItem().equals(Item.SHOVEL)) {
                                // A peça enterrada só aparece uma vez.
                                if (!shipPart3.isVisible() && !playerStats.getSpaceshipPieces().contains(Item.SPACESHIP_THREE)) {
                                    int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                            + TextRenderer.getFont(1).getHeight() / 2;

                                    dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                            - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                            "ET: Nossa, tem uma parte da nave enterrada aqui!");
                                    dialogBox.setActive(true);
                                    // Mostra a peça onde o jogador cavou.
                                    shipPart3.defineReferencePixel(shipPart3.getWidth() / 2, shipPart3.getHeight() / 2);
                                    shipPart3.setRefPixelPosition(player.getX(), player.getY());
                                    shipPart3.setVisible(true);
                                    // continue ends the pass before the pickup check below, so
                                    // collecting the revealed part takes another fire press.
                                    continue;
                                }
                                if (!shipPart3.isVisible()) {
                                    int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                            + TextRenderer.getFont(1).getHeight() / 2;

                                    dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                            - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                            "ET: Cavei bastante, mas n\u00e3o h\u00e1 mais nada aqui.");
                                    dialogBox.setActive(true);
                                }
                            } else if (!shipPart3.isVisible()) {
                                int msgHeight
                                        = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;

                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar a minha p\u00e1 aqui!");
                                dialogBox.setActive(true);
                            }
                        } else if (!shipPart3.isVisible()) {
                            int msgHeight
                                    = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;

                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Hum, se eu tivesse uma p\u00e1, poderia cavar aqui.");
                            dialogBox.setActive(true);
                        }
                    }

                    // Peça da nave.
                    if (player.collidesWith(shipPart3, false)) {
                        // This is not an else branch: standing on an already revealed part
                        // collects it on the same press that checked the dig spot.
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        playerStats.addShipPart(Item.SPACESHIP_THREE);
                        dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                "ET: UHUL! ACHEI UMA PE\u00c7A DA NAVE!");
                        dialogBox.setActive(true);
                        shipPart3.setVisible(false);
                        setMessage(null);
                    }

                } else if (forestLayer.isVisible()) {

                    // Peça da nave.
                    if (player.collidesWith(shipPart4, false)) {
                        int msgHeight = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        playerStats.addShipPart(Item.SPACESHIP_FOUR);
                        dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                "ET: UHUL! ACHEI UMA PE\u00c7A DA NAVE!");
                        dialogBox.setActive(true);
                        shipPart4.setVisible(false);
                        setMessage(null);
                        // Pedras que exigem força 2.
                    } else if (collidesNear(player, rocks, 3)) {

                        // The forest rocks also need strength level 2 or more. With the pick
                        // selected but too little strength the ET says so, and while a rock is
                        // already breaking the press does nothing.
                        if (playerStats.hasItem(Item.PICK)) {
                            if (playerStats.getSelectedItem().equals(Item.PICK)) {
                                if (!playerStats.isBreakingRock()) {
                                    if (Skill.STRENGTH.getLevel() >= 2) {
                                        if (System.currentTimeMillis() - lastEventTime > 1000) {
                                            lastEventTime = System.currentTimeMillis();
                                            rocks.setVisible(false);

                                            playerStats.logItem(Item.ROCKS);

                                            breakingRock.setVisible(true);

                                            breakAnim.setRunning(true);

                                            playerStats.setBreakingRock(true);
                                        }

                                    } else {
                                        int msgHeight
                                                = TextRenderer.getFont(1).getHeight() * 2
                                                + TextRenderer.getFont(1).getHeight() / 2;
                                        dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                                - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                                "ET: S\u00e3o muitas pedras, n\u00e3o tenho for\u00e7a suficiente para quebr\u00e1-las.");
                                        dialogBox.setActive(true);
                                    }
                                }
                            } else {
                                int msgHeight
                                        = TextRenderer.getFont(1).getHeight() * 2
                                        + TextRenderer.getFont(1).getHeight() / 2;
                                dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                        - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                        "ET: Opa, posso usar a minha picareta aqui!");
                                dialogBox.setActive(true);
                            }
                        } else {
                            int msgHeight
                                    = TextRenderer.getFont(1).getHeight() * 2
                                    + TextRenderer.getFont(1).getHeight() / 2;
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Se eu tivesse uma picareta, poderia quebrar estas rochas.");
                            dialogBox.setActive(true);
                        }
                    }

                } else if (fishMerchantLayer.isVisible()) {

                    // In a shop, fire with option 0 selected calls suspend with 3 on that shop's
                    // NPC and opens the dialog; other options do nothing here.
                    optionMenu = fishMerchant.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);

                    if (selectedOption == 0) {
                        // Encerra a conversa.
                        fishMerchant.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }

                } else if (armsDealerLayer.isVisible()) {
                    optionMenu = armsDealer.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);
                    if (selectedOption == 0) {
                        armsDealer.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }
                } else if (vitaminMerchantLayer.isVisible()) {
                    optionMenu = vitaminMerchant.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);
                    if (selectedOption == 0) {
                        vitaminMerchant.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }

                } else if (hermitLayer.isVisible()) {
                    optionMenu = hermit.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);
                    if (selectedOption == 0) {
                        hermit.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }
                } else if (blacksmithLayer.isVisible()) {
                    optionMenu = blacksmith.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);
                    if (selectedOption == 0) {
                        blacksmith.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }

                } else if (potionShopLayer.isVisible()) {
                    optionMenu = potionShop.getMenu();
                    int selectedOption = optionMenu.getSelectedIndex();
                    System.out.println("selectedOption:" + selectedOption);
                    if (selectedOption == 0) {
                        potionShop.suspend((byte) 3);
                        dialogBox.setActive(true);
                    }
                }
            } else if (keysPressed[5]) {
                // The game keys A to D only print. When no listed key counts this frame, including
                // while a held key waits out its delay, the final else stops the player animation.
                System.out.println("Tecla A pressionada");
            } else if (keysPressed[6]) {
                System.out.println("Tecla B pressionada");
            } else if (keysPressed[7]) {
                System.out.println("Tecla C pressionada");
            } else if (keysPressed[8]) {
                System.out.println("Tecla D pressionada");
            } else {
                // Nenhuma tecla pressionada: para a animação do jogador.
                playerAnim.setRunning(false);
            }

            // Timed states advance only while the dialog is closed. Fishing ends once more than
            // the fishing time has passed since it started: started at 10000 ms with a fish time
            // of 5000, it ends on the first closed-dialog frame after 15000.
            if (!this.dialogBox.isActive()) {
                if (playerStats.isFishing()) {
                    long checkTime;
                    // Terminou o tempo de pesca.
                    if ((checkTime = System.currentTimeMillis()) - lastEventTime > playerStats.getFishTime()) {
                        // The fishing tiles are rewound to frame 0 before the task stops, so they
                        // rest on that frame.
                        AnimatedTileTask.resetFrame(fishingTask, 0);
                        fishingTask.setRunning(false);
                        playerStats.setFishing(false);
                        setMessage(null);
                        int msgHeight
                                = TextRenderer.getFont(1).getHeight() * 2
                                + TextRenderer.getFont(1).getHeight() / 2;
                        try {
                            // catchFish can fail with either exception, and both lead to the same
                            // capacity message.
                            playerStats.catchFish();
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Uhul! Peguei um peixe!");
                            dialogBox.setActive(true);

                        } catch (CapacityExceededException | NoFishException ex) {
                            dialogBox.configure(GameConfig.screenWidth / 10, GameConfig.screenHeight / 2
                                    - msgHeight / 2, GameConfig.screenWidth - (GameConfig.screenWidth / 10) * 2, msgHeight,
                                    "ET: Sem capacidade. O peixe pesa "
                                    + Item.FISH.getWeight() + "g.");
                            dialogBox.setActive(true);
                        }
                    }
                } else if (playerStats.isBreakingRock() && breakingRock.getFrame() == breakingRock.getRawFrameCount() - 1) {
                    // A animação da rocha quebrando terminou.
                    breakAnim.setRunning(false);
                    // The breaking animation counts as over when the sprite shows its last raw
                    // frame, such as frame 4 of 5. It is then stopped, hidden and rewound so the
                    // next break starts from frame 0.
                    breakingRock.setVisible(false);
                    breakingRock.setFrame(0);
                    playerStats.setBreakingRock(false);
                    setMessage(null);
                }
            }

            // World layers first, then the HUD, then one of dialog, menu or hint, all into the
            // same buffer.
            mainLayers.paint(g, 0, 0);

            try {
                drawHud();
                // optionMenu is reset to the fish merchant's menu and then replaced by the visible
                // shop's menu, so outdoors it ends as the fish merchant's menu.
                optionMenu = fishMerchant.getMenu();

                if (world.getFishMerchantLayer().isVisible()) {
                    optionMenu = fishMerchant.getMenu();
                } else if (world.getArmsDealerLayer().isVisible()) {
                    optionMenu = armsDealer.getMenu();
                } else if (world.getVitaminMerchantLayer().isVisible()) {
                    optionMenu = vitaminMerchant.getMenu();
                } else if (world.getHermitLayer().isVisible()) {
                    optionMenu = hermit.getMenu();
                } else if (world.getBlacksmithLayer().isVisible()) {
                    optionMenu = blacksmith.getMenu();
                } else if (world.getPotionShopLayer().isVisible()) {
                    optionMenu = potionShop.getMenu();
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Only one overlay is drawn. A visible menu is painted and then hidden, so it shows on
            // a later frame only if something makes it visible again.
            if (dialogBox.isActive()) {
                drawOverlay();
            } else if (optionMenu.getVisible()) {
                optionMenu.paint(g);
                optionMenu.setVisible(false);
            } else if (message != null) {
                // Mostra a ação disponível na parte de baixo da tela.
                TextRenderer.drawText(1, message,
                        GameConfig.screenWidth / 2, GameConfig.screenHeight,
                        Graphics.HCENTER | Graphics.BOTTOM, g);
            }

            // The whole screen is flushed once per pass.
            this.flushGraphics(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            try {

                // Sleeps a fixed share of a second, 50 ms at a frameRate of 20. The time spent on
                // the pass comes on top, so the real rate is lower.
                Thread.sleep(1000 / GameConfig.frameRate);

            } catch (InterruptedException ex) {

                ex.printStackTrace();
            }
        }

        // The loop may end with keys still held; waiting for their release keeps them from acting
        // on the next screen.
        waitKeysReleased();
        this.stopGame();

        // Passes the gameOver flag so the menu can tell a finished game from one left through the
        // stats menu.
        MainMenu.getInstance().refreshMenu(this.isGameOver());

    }

    /**
     * @return status da tecla de ação.
     */
    public boolean isFirePressed() {
        // Reflects the last updateKeys result, so it is true only on frames where fire counted, at
        // most once per 300 ms while held.
        return keysPressed[4];
    }

    protected void keyPressed(int keyCode) {
        // Tecla de função direita: abre ou fecha o inventário.
        if (keyCode == -7) {
            // Soft keys arrive here as events because the canvas suppresses only game-action keys.
            // The inventory toggles only while the player is not fishing and no dialog, menu or
            // stats panel is open. The stats panel has the same guards with the inventory in place
            // of itself, so the two are never open together.
            if (!playerStats.isFishing() && !dialogBox.isActive() && !this.optionMenu.getVisible() && !this.showStats) {
                showInventory = !showInventory;
            }
            // Tecla de função esquerda: abre ou fecha os atributos.
        } else if (keyCode == -6 && !playerStats.isFishing() && !dialogBox.isActive() && !this.optionMenu.getVisible() && !this.showInventory) {
            showStats = !showStats;
        }
    }

    /**
     * Espera o jogador soltar as teclas antes de sair desta tela: o GameCanvas só
     * recebe a soltura de uma tecla enquanto é a tela mostrada.
     */
    private void waitKeysReleased() {
        // Polls every 20 ms until no game key is held, blocking the calling thread. getKeyStates
        // also clears latched presses, so none carry over to the next screen.
        while (getKeyStates() != 0) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Termina o jogo.
     */
    public void stopGame() {
        // Only clears the flag. run finishes its current pass before leaving, and nothing waits
        // for the thread.
        running = false;
    }

    /**
     * Inicia a thread do jogo.
     */
    public void startGame() {
        try {
            // running is set before the thread starts so its first loop check passes. The canvas
            // is reused, so the camera, facing and key timers carry over from a previous session.
            running = true;
            gameThread = null;
            // Requests a collection after the old thread reference is dropped; System.gc is only a
            // hint to the virtual machine.
            System.gc();
            gameThread = new Thread(this);
            gameThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setMessage(String message) {
        this.message = message;
    }
}
