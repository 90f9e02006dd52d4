/*
 * Draws the start menu and, in place of it, text pages such as the about text and the top scores,
 * and turns keys and taps into menu moves. The menu rows are two font heights tall and start a
 * third of the way down. paint, keyPressed and pointerPressed all place rows through itemTop, so
 * drawing and hit testing agree. The page field picks the mode: while it is non-null only the page
 * is drawn, and any key or tap just clears it. ScoreManager fills page and markedLine through the
 * GameListener methods.
 */
package com.dortavex.ProjectIG1;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameListener;
import unnamed.ImageUtil;

public final class MainCanvas extends Canvas implements GameListener {

    public static MainCanvas instance;

    private Project_IG_1 mainApp;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] items = {"Play", "About", "More Apps", "Exit"};
    private int selectedIndex = 0;
    private String[] page;
    /**
     * Index into page of the row painted yellow, or -1 for none; setIndex adds one because row 0
     * is the heading.
     */
    private int markedLine = -1;

    public MainCanvas(Project_IG_1 midlet) {
        setFullScreenMode(true);
        instance = this;
        this.mainApp = midlet;
    }

    public final void paint(Graphics g) {
        Project_IG_1.midlet.activeCanvas = 1;
        g.setFont(font);
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        // A page replaces the menu entirely: lines start 5 px down, one font height apart, with no
        // scrolling, so rows past the bottom edge are not shown.
        if (page != null) {
            for (int i = 0; i < page.length; i++) {
                g.setColor(i == markedLine ? 0xFFFF00 : 0xFFFFFF);
                g.drawString(page[i], getWidth() / 2, 5 + i * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
            }
            return;
        }
        g.setColor(0xFFFFFF);
        g.drawString(ImageUtil.appName, getWidth() / 2, getHeight() / 6, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < items.length; i++) {
            if (i == selectedIndex) {
                g.setColor(0x0B93D3);
                g.fillRect(0, itemTop(i), getWidth(), 2 * font.getHeight());
            }
            g.setColor(0xFFFFFF);
            g.drawString(items[i], getWidth() / 2, itemTop(i) + font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * For a 400 px screen and a 16 px font, item 2 starts at 133 + 2*2*16 = 197.
     */
    private int itemTop(int item) {
        return getHeight() / 3 + item * 2 * font.getHeight();
    }

    protected final void keyPressed(int keyCode) {
        if (page != null) {
            page = null;
        } else if (keyCode == -1) {
            // Adding items.length before subtracting keeps the result non-negative: from 0 this
            // gives (0+4-1)%4 = 3, wrapping to the last item.
            selectedIndex = (selectedIndex + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            selectedIndex = (selectedIndex + 1) % items.length;
        } else if (keyCode == -5 || keyCode == -6) {
            open(selectedIndex);
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (page != null) {
            page = null;
        } else if (y >= itemTop(0) && y < itemTop(items.length)) {
            // Each row is two font heights tall; with a top of 133 and a 16 px font, y = 170 gives
            // (170-133)/32 = 1, the second item.
            selectedIndex = (y - itemTop(0)) / (2 * font.getHeight());
            open(selectedIndex);
        }
        repaint();
    }

    private void open(int item) {
        if (item == 0) {
            mainApp.callGameCanvas();
        } else if (item == 1) {
            String[] about = ImageUtil.wrapText(GameTexts.aboutText, font, getWidth() - 10);
            String[] credit = ImageUtil.wrapText(GameTexts.developerCredit, font, getWidth() - 10);
            // The page holds the name, the version, the about lines, then the credit lines, all
            // wrapped 5 px in from each side.
            page = new String[about.length + credit.length + 2];
            page[0] = ImageUtil.appName;
            page[1] = ImageUtil.appVersion;
            System.arraycopy(about, 0, page, 2, about.length);
            System.arraycopy(credit, 0, page, 2 + about.length, credit.length);
            markedLine = -1;
        } else if (item == 2) {
            mainApp.iOpenUrl("");
        } else {
            mainApp.midpStop();
        }
    }

    public final void tick(int count) {
        repaint();
    }

    public final void setEntries(Vector entries) {
        String[] scores = new String[entries.size() + 1];
        scores[0] = "Top Scores";
        for (int i = 0; i < entries.size(); i++) {
            scores[i + 1] = (i + 1) + ". " + entries.elementAt(i);
        }
        markedLine = -1;
        page = scores;
        repaint();
    }

    public final void setIndex(int index) {
        markedLine = index + 1;
        repaint();
    }
}
