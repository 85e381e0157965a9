/*
 * Draws one shared rounded text box whose word-wrapped text can scroll by line. configure places
 * the box and wraps the text, paint draws the fill, border and visible lines, plus up and down
 * arrows when the text overflows, and scrollUp and scrollDown move the first visible line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class DialogBox {
	private String[] lines;
	private int boxX, boxY, boxWidth, boxHeight;
	private int scrollOffset, visibleLines;
	private int fillColor[] = {100, 100, 110};
	private int borderColor[] = {0, 0, 0};
	private boolean scrollable, active;
	private Sprite arrowUp, arrowDown;
	private static DialogBox instance;

	private DialogBox() {
        arrowUp = ImageLoader.loadSprite(ImageAsset.arrowUp);
        arrowDown = ImageLoader.loadSprite(ImageAsset.arrowDown);
        // With a 128x160 screen and a 12-pixel font, the box is 30 high and 104 wide, at x 12 and
        // y 114.
        int boxHeight = TextRenderer.getFont(1).getHeight()*2 +  TextRenderer.getFont(1).getHeight()/2;
        this.configure(GameConfig.screenWidth/10, GameConfig.screenHeight - GameConfig.screenHeight/10 - boxHeight, GameConfig.screenWidth-GameConfig.screenWidth/10*2, boxHeight, "SilvesterMob");
	}

	public final void configure(int x, int y, int width, int height, String content) {
		boxX = x;
		boxY = y;
		boxWidth = width;
		boxHeight = height;
		scrollOffset = 0;
		// Counts whole lines only: a height of 30 with a 12-pixel font shows 2 lines.
		visibleLines = height/TextRenderer.getFont(1).getHeight();
        scrollable = false;
        if (content != null) {
			lines = TextRenderer.wrap(1, content, boxWidth-16);
            // Overflowing text is wrapped again 10 pixels narrower and marked scrollable;
            // otherwise the scroll calls do nothing.
            if (lines.length > visibleLines) {
				scrollable = true;
				lines = TextRenderer.wrap(1, content, boxWidth-16-10);
			}
		}
	}

	public final void paint(Graphics canvas) {
		//Desenha a área de fundo
		canvas.setColor(fillColor[0], fillColor[1], fillColor[2]);
		canvas.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 15, 15);
		canvas.setColor(borderColor[0], borderColor[1], borderColor[2]);
		canvas.drawRoundRect(boxX, boxY, boxWidth, boxHeight, 15, 15);

		//Imprime o texto
		TextRenderer.drawLines(1, lines, boxX+4, boxY, scrollOffset, visibleLines, Graphics.TOP | Graphics.LEFT, canvas);

		//Desenha as setas
		if (scrollable) {
			//Seta para cima
			arrowUp.setRefPixelPosition(boxX + boxWidth/2, boxY - arrowUp.getHeight() - arrowUp.getHeight()/2);
			// Frame 1 lights the arrow when lines are hidden above; frame 0 shows none are.
			arrowUp.setFrame((scrollOffset > 0) ? 1 : 0);
			arrowUp.paint(canvas);
			//Seta para baixo
			arrowDown.setRefPixelPosition(boxX + boxWidth/2, boxY + boxHeight + arrowDown.getHeight()/2);
			arrowDown.setFrame((scrollOffset+visibleLines < lines.length) ? 1 : 0);
			arrowDown.paint(canvas);
		}
	}

	public static DialogBox getInstance() {
		if (instance == null)
			instance = new DialogBox();
		return instance;
	}

	public final void scrollDown() {
		if (scrollable) {
			// With 5 lines and 2 visible, the offset stops at 3.
			if (scrollOffset+visibleLines < lines.length)
				scrollOffset++;
		}
	}

	public final void scrollUp() {
		if (scrollable) {
			if (scrollOffset > 0) {
				scrollOffset--;
			}
		}
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}
}
