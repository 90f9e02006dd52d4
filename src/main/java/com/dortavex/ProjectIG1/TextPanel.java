/*
 * Shows wrapped text in a clipped rectangle, one monospace line per font height, scrolled by a
 * first-line index. setSize must come before setText, because wrapping uses the width held at that
 * moment; setText also returns to the top.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ImageUtil;

public final class TextPanel {

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] lines = new String[0];
    private int x;
    private int y;
    private int width;
    private int height;
    private int firstLine;

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setText(String text) {
        lines = ImageUtil.wrapText(text, font, width);
        firstLine = 0;
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        g.setClip(x, y, width, height);
        int lineY = y;
        // Only whole lines are drawn: the loop stops once a line's bottom would pass y + height.
        for (int i = firstLine; i < lines.length && lineY + font.getHeight() <= y + height; i++) {
            g.drawString(lines[i], x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
    }

    public final void scrollUp() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    public final void scrollDown() {
        // Scrolling stops at the last line, so at least one line stays visible.
        if (firstLine < lines.length - 1) {
            firstLine++;
        }
    }
}
