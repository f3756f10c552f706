/*
 * The help screen's text box: paint draws the text inside the box set by setXYCordinate and
 * setWidthHeight, clipped to it. Each " # " in the text starts a new line and is not drawn; longer
 * lines break at spaces so that none is wider than the box.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollableTextFieldExt {

    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setXYCordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void paint(Graphics g) {
        g.setClip(x, y, width, height);
        g.setFont(font);
        g.setColor(Constants.appFontColorCode);
        Vector lines = getLines();
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * font.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Splits the text at each '#' and then at spaces, filling each line with as many words as fit
     * in the width. A word wider than the box stands alone on its line.
     */
    Vector getLines() {
        Vector lines = new Vector();
        String line = "";
        String word = "";
        String rest = text + " ";
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c != ' ' && c != '#') {
                word += c;
                continue;
            }
            if (word.length() > 0) {
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.stringWidth(joined) > width) {
                    lines.addElement(line);
                    joined = word;
                }
                line = joined;
                word = "";
            }
            if (c == '#') {
                lines.addElement(line);
                line = "";
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        return lines;
    }
}
