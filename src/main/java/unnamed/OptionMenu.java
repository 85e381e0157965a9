/*
 * Text menu with a wrapped title above a list of option strings and one selected index. open
 * computes the title lines and box width, the select methods move the selection with wrap-around,
 * and paint recomputes the height and draws the box, title and options, marking the selected one.
 * open must run before paint, because paint reads the wrapped lines and line height that open
 * sets.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

public final class OptionMenu {

    private LayerManager layerManager = new LayerManager();
    private Vector options = new Vector();
    private boolean visible;
    
    /**
     * Stays -1 until open or selectLast runs, and open resets it to the last option.
     */
    private int selectedIndex = -1;
    private int lineHeight;
    private int boxHeight = 0;
    private int boxWidth = 0;
    private int boxX = 0, boxY = 0;
    
    private String title = null;
    private String[] wrappedLines = null;

    
    
    public OptionMenu() { }

    // MÉTODOS
    
    public void selectLast() {
        selectedIndex = options.size() - 1;
    }

    public void open(int x, int y, String title) {
        boxX = 10;
        boxY = 10;
        this.title = title;
        selectedIndex = options.size() - 1;

        lineHeight = TextRenderer.getFont(1).getHeight();
        // Wrap width removes two screen-tenth margins and two screen-fortieth paddings: for a
        // 240-wide screen that is 240 - 48 - 12 = 180 px. Division binds before the shift, so
        // screenWidth / 10 << 1 is 24 << 1.
        wrappedLines = TextRenderer.wrap(1,
                                         title,
                                         GameConfig.screenWidth - (GameConfig.screenWidth / 10 << 1) - (GameConfig.screenWidth / 40 << 1));

        boxWidth = 0;
        int tempWidth;

        // Encontra a linha com maior largura para calcular a largura do diálogo:
        for (int i = 0; i < wrappedLines.length; ++i) {
            tempWidth = TextRenderer.getTextWidth(wrappedLines[i]);
            if (tempWidth > boxWidth) {
                boxWidth = tempWidth;
            }
        }

        // Example: on a 240-wide screen, a widest line of 150 gives a box width of 150 + 12 = 162.
        boxWidth += GameConfig.screenWidth / 40 << 1; // 2 vezes margem horizontal
    }

    public void addOption(String o) {
        options.addElement(o);
    }

    public String getTitle() {
        return title;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectNext() {
        // Wraps around: from the last index it goes to 0, and selectPrevious goes from 0 to the
        // last.
        selectedIndex = (selectedIndex == options.size() - 1) ? 0 : selectedIndex + 1;
    }

    public void selectPrevious() {
        selectedIndex = (selectedIndex == 0) ? options.size() - 1 : selectedIndex - 1;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * paint does not read this flag, so callers use getVisible to decide whether to paint.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Renderização do menu de opções:
    public void paint(Graphics g) {
        // Atualiza altura com base na qtde total de opções do menu:
        boxHeight = (wrappedLines.length * lineHeight) + (options.size() * lineHeight) + (lineHeight << 1);

        // Desenha a "sombra":
        g.setColor(100, 100, 100);
        // The height computed above counts the title lines, the options and two spare lines. Two
        // lines, two options and lineHeight 12 give 72.
        g.fillRoundRect(boxX - 2, boxY - 2, boxWidth - 2, boxHeight - 2, 20, 20);

        // Desenha o fundo:
        g.setColor(30, 30, 30);
        g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 20, 20);

        layerManager.paint(g, 0, 0);

        // Texto do menu de opções:
        TextRenderer.drawLines(0,
                               wrappedLines,
                               boxX + (boxWidth / 2),
                               boxY + (GameConfig.screenHeight / 20),
                               0,
                               wrappedLines.length,
                               Graphics.TOP | Graphics.HCENTER,
                               g);

        // Valor da coordenada Y:
        int currentHeight = boxY + (wrappedLines.length * lineHeight) + lineHeight;

        // currentHeight grows before each option is drawn. With boxY 10, two title lines and
        // lineHeight 12 it starts at 46, and the options land at 58 and 70.
        Enumeration e = options.elements();
        int index = 0;
        String[] wrappedText;

        while (e.hasMoreElements()) {
            wrappedText = TextRenderer.wrap(1, (String)e.nextElement(), boxWidth - 4 - (boxX + 5));
            // The selected option uses font 1 with a dash at boxX + 5; the other options use font
            // 0.
            if (index == selectedIndex) {
                TextRenderer.drawLines(1, wrappedText, boxX + 15, currentHeight += lineHeight, 0, wrappedText.length, Graphics.TOP | Graphics.LEFT, g);
                TextRenderer.drawText(1, "-", boxX + 5, currentHeight, Graphics.TOP | Graphics.LEFT, g);
            } else {
                TextRenderer.drawLines(0, wrappedText, boxX + 15, currentHeight += lineHeight, 0, wrappedText.length, Graphics.TOP | Graphics.LEFT, g);
            }
            
            index++;
        }
        
        
    }
    
}
