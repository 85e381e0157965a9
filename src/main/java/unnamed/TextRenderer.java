package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Desenha todo o texto do jogo: menus no mapa, diálogos, HUD e batalha.
 * Estilos: 0 (normal), 1 (destaque: a opção escolhida e os diálogos) e 2 (rótulos pequenos).
 */
public final class TextRenderer {

    // Definidos por GameManager.setScreenSize conforme a tela. As fontes MIDP
    // têm só três tamanhos: fontStyle escolhe o tamanho (1 pequeno, 2 médio, 3 grande);
    // fontSize e fontFace guardam a altura e a face pedidas.
    public static int fontSize = 12;
    public static int fontFace = 3;
    public static int fontStyle = 1;

    private static final int[] SIZES = {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};

    private static Font[] fonts;

    private TextRenderer() { }

    /**
     * Cria as fontes dos três estilos a partir das configurações da tela.
     */
    public static void init() {
        int size = SIZES[fontStyle - 1];
        fonts = new Font[] {
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, SIZES[Math.max(fontStyle - 2, 0)])
        };
    }

    public static Font getFont(int style) {
        return fonts[style];
    }

    /**
     * Quebra o texto em linhas que cabem na largura dada.
     */
    public static String[] wrap(int style, String text, int width) {
        Font font = fonts[style];
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Desenha 'count' linhas a partir da linha 'first', uma abaixo da outra.
     */
    public static void drawLines(int style, String[] lines, int x, int y, int first, int count, int anchor, Graphics g) {
        int lineHeight = fonts[style].getHeight();
        for (int i = first; i < first + count && i < lines.length; i++) {
            drawText(style, lines[i], x, y + (i - first) * lineHeight, anchor, g);
        }
    }

    /**
     * Desenha o texto em branco, com sombra, para ser lido sobre as caixas e o mapa.
     */
    public static void drawText(int style, String text, int x, int y, int anchor, Graphics g) {
        g.setFont(fonts[style]);
        g.setColor(0, 0, 0);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(255, 255, 255);
        g.drawString(text, x, y, anchor);
    }

    public static int getTextWidth(String text) {
        return fonts[1].stringWidth(text);
    }
}
