/*
 * Lays out and draws a grid of level cells, tracks the highlighted cell from key or touch input,
 * and starts a level through the game screen when an unlocked cell is chosen. The highest unlocked
 * level is read from KeyValueStore under a single key on construction and again on every paint.
 * saveUnlockedLevel only ever raises that value. Painting and touch hit-testing walk the cells
 * with the same position arithmetic, so the two must be changed together.
 */
package com.dortavex.ProjectIG1;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameScreen;
import unnamed.ImageUtil;

/**
 * Grid of level icons; the highest unlocked level is kept in the record store.
 */
public final class LevelSelector {

    private int screenWidth;
    private int screenHeight;
    private Image bgImage;
    private Image unlockedIcon, lockedIcon;
    private int cellSize;
    private int levelCount;
    private int unlockedCount = 1;
    private Font labelFont;
    private int cellGapX;
    private int margin;
    private int gridTop;
    private static String levelKey = "levelun";
    
    private int selectedIndex = 0;
    private int columns;
    private int divisor = 4;

    /**
     * @param screenWidth the screen width
     * @param screenHeight the screen height
     * @param levelCount ignored, the grid always shows 10 levels
     */
    public LevelSelector(int screenWidth, int screenHeight, int levelCount) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.levelCount = 10;
        this.margin = this.screenHeight * 15 / 100;
        unlockedCount = loadUnlockedLevel();
        labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        try {
            bgImage = Image.createImage("/res/game/bg.jpg");
            bgImage = ImageUtil.resize(bgImage, this.screenWidth, this.screenHeight);
            unlockedIcon = Image.createImage("/res/levelSelection/UnlockLevel.png");
            unlockedIcon = ImageUtil.resize(unlockedIcon, this.screenWidth * 20 / 100, this.screenWidth * 20 / 100);
            lockedIcon = Image.createImage("/res/levelSelection/LockedLevel.png");
            lockedIcon = ImageUtil.resize(lockedIcon, this.screenWidth * 20 / 100, this.screenWidth * 20 / 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With 10 levels the else branch runs: columns = 10/4 + 2 = 4. Rows actually hold columns
        // - 1 = 3 cells, because paintLevels and selectAt wrap on columns - 1. That gives rows of
        // 3, 3, 3 and 1.
        if (this.levelCount > 16) {
            divisor = 4;
            columns = this.levelCount / divisor;
        } else {
            divisor = 4;
            columns = this.levelCount / divisor + 2;
        }

        // Each cell takes a quarter of the width, then shrinks when five cell heights plus the
        // margin would not fit. Example at 240x320: margin is 48 and cellSize is 60. Since 60*5 +
        // 48 = 348 > 320, cellSize becomes (320 - 48)/5 = 54.
        this.cellSize = this.screenWidth / columns;
        if (this.screenHeight < (this.cellSize * 5 + this.margin)) {
            this.cellSize = (this.screenHeight - this.margin) / 5;
        }
        unlockedIcon = ImageUtil.resize(unlockedIcon, this.cellSize, this.cellSize);
        lockedIcon = ImageUtil.resize(lockedIcon, this.cellSize, this.cellSize);

        // Spreads the leftover width over columns gaps for columns - 1 cells: (240 - 54*3)/4 = 19
        // in the example. The same value is the left inset of each row.
        this.cellGapX = (this.screenWidth - this.cellSize * (columns - 1)) / columns;
        this.gridTop = this.margin + 5;
    }

    /**
     * Writes only when the level is higher than the saved one, so replaying an earlier level never
     * lowers progress.
     */
    public static void saveUnlockedLevel(int level) {
        int unlockedLevel = loadUnlockedLevel();
        if (unlockedLevel < level) {
            KeyValueStore.saveValue(levelKey, "" + level);
        }
    }

    private static int loadUnlockedLevel() {
        String s = KeyValueStore.readValue(levelKey);
        int unlockedLevel = 1;
        // An empty string means nothing has been saved yet, so only level 1 counts as unlocked.
        if (s.length() > 0) {
            unlockedLevel = Integer.parseInt(s);

        }

        return unlockedLevel;
    }

    public final void paintLevels(Graphics graphics) {

        // Reloaded on each paint, so a level unlocked during play shows without building a new
        // selector.
        unlockedCount = loadUnlockedLevel();

        graphics.setColor(0x808080);
        graphics.fillRect(0, 0, screenWidth, screenHeight);

        int x = cellGapX;
        int y = this.gridTop;
        for (int i = 0; i < levelCount; i++) {
            if (this.selectedIndex == i) {
                // setColor ignores the top byte. The highlight is 3 pixels taller than the cell
                // and is drawn before the icon, so it sits behind it.
                graphics.setColor(0xFF0B93D3);
                graphics.fillRect(x, y, cellSize, cellSize + 3);
            }

            int levelNumber = i + 1;
            if (i < unlockedCount) {
                graphics.drawImage(unlockedIcon, x, y, 0);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(levelNumber + "", x + unlockedIcon.getWidth() / 2, y + unlockedIcon.getHeight() / 2 - labelFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            } else {
                graphics.drawImage(lockedIcon, x, y, 0);
                graphics.setColor(0xFFFFFF);
            }

            x += cellSize + cellGapX;
            // Wraps after every columns - 1 cells. The row step adds cellSize/columns of spacing,
            // which is 54 + 13 = 67 in the example.
            if (((i + 1) % (columns - 1)) == 0) {
                x = cellGapX;
                y += cellSize + cellSize / columns;
            }
        }
    }

    // -3/-4: left/right, -1/-2: up/down, -5: select the current level
    public final void moveSelection(int direction) {

        if (direction == -3) {
            if (selectedIndex <= 0) {
                selectedIndex = levelCount - 1;
            } else {
                selectedIndex--;
            }
            return;
        }
        if (direction == -4) {
            if (selectedIndex >= (levelCount - 1)) {
                selectedIndex = 0;
            } else {
                selectedIndex++;
            }
            return;
        }
        // Up from the top row (index below 3) jumps to index levelCount - 2, which is 8. Otherwise
        // it moves up one row of columns - 1 cells.
        if (direction == -1) {
            if (selectedIndex < columns - 1) {
                selectedIndex = levelCount - 2;
            } else {
                selectedIndex -= columns - 1;
            }
            return;
        }
        if (direction == -2) {
            // Down from index levelCount - (columns - 1) or above, which is 7 to 9, wraps to 0.
            if (selectedIndex >= (levelCount - (columns - 1))) {
                selectedIndex = 0;
            } else {
                selectedIndex += columns - 1;
            }
            return;
        }
        if (direction == -5) {
            // The loop amounts to starting the level only when selectedIndex < unlockedCount, so
            // locked cells do nothing. Levels are 1-based, hence the + 1.
            for (int i = 0; i < unlockedCount; i++) {
                if (selectedIndex == i) {
                    GameScreen.instance.setLevel((byte) (selectedIndex + 1));
                }
            }

        }
    }

    public final void selectAt(int x, int y) {

        int x1 = cellGapX;
        int y1 = this.gridTop;
        // Only unlocked cells are tested. Bounds are exclusive on every edge and use the icon
        // size, which equals cellSize after the constructor's resize.
        for (int i = 0; i < unlockedCount; i++) {

            if (y > y1 && y < y1 + unlockedIcon.getHeight()) {
                if (x > x1 && x < x1 + unlockedIcon.getWidth()) {
                    this.selectedIndex = i;
                    this.moveSelection(-5);
                }
            }
            x1 += cellSize + cellGapX;
            if (((i + 1) % (columns - 1)) == 0) {
                x1 = cellGapX;
                y1 += cellSize + cellSize / columns;
            }
        }
    }
}
