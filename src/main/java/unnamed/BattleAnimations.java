package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

/**
 * A folha de sprites de um lutador e as sequências das suas animações na batalha.
 */
final class BattleAnimations {

    /**
     * These are frame indices into the sheet. Each must be below the frame count that the sheet's
     * frame width and height give.
     */
    public static final int[] WALK_SPRITE = {0, 1};
    public static final int[] IDLE_SPRITE = {2};
    public static final int[] ATTACK_SPRITE = {3, 4, 5};
    public static final int[] HURT_SPRITE = {6, 7};  // recebendo dano
    public static final int[] DYING_SPRITE = {8, 9};  // morrendo

    private final ImageAsset sheet;

    BattleAnimations(ImageAsset sheet) {
        this.sheet = sheet;
    }

    /**
     * Each call loads the image and returns a new sprite. MIDP rejects an image whose size is not
     * an exact multiple of the frame size.
     */
    public Sprite createSprite() throws IOException {
        return new Sprite(ImageLoader.loadImage(sheet), sheet.getFrameWidth(), sheet.getFrameHeight());
    }
}
