/*
 * Draws a grid of level icons, lets the player move a highlight with the keys or tap a cell, and
 * starts an unlocked level through GameScreen. The constructor loads and scales the images and
 * works out the grid geometry once. paint, keyPressed and pointerPressed step through the cells by
 * the same rule, which wraps to a new row after columns-1 cells. The highest unlocked level is
 * stored in KeyValueStore under the levelun key; paint re-reads it, so key and pointer handling
 * use the value from the last paint.
 */
package com.dortavex.ProjectIG1;

import unnamed.GameScreen;
import unnamed.ImageUtil;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelSelection {
	private int width;
	private int height;

	private Image backgroundImage;
	private Image unlockedImage;
	private Image lockedImage;
	private int unlockedLevel = 1;
	private Font font;
	private int startX;
	private int startY;
	/**
	 * Zero-based; the level number shown and started is selectedIndex + 1.
	 */
	private int selectedIndex = 0;
	private int levelCount;

	public static String levelun = "levelun";
	private int topMargin;
	private int cellSize;
	private int divisor=4;

	private int columns;

	public LevelSelection(int width, int height, int levelCount) {
		this.width = width;
		this.height = height;
		this.levelCount = levelCount;
		// The top margin is 15% of the height, for example 48 pixels for a height of 320.
		this.topMargin = (this.height * 15) / 100;

		unlockedLevel = getUnlockedLevel();

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		try {

			backgroundImage = Image.createImage("/res/game/bg.png");
			backgroundImage = ImageUtil.resize(backgroundImage, this.width,
					this.height);

			unlockedImage = Image
					.createImage("/res/levelSelection/UnlockLevel.png");
			unlockedImage = ImageUtil.resize(unlockedImage,
					(this.width * 20) / 100, (this.width * 20) / 100);
			lockedImage = Image
					.createImage("/res/levelSelection/LockedLevel.png");
			lockedImage = ImageUtil.resize(lockedImage,
					(this.width * 20) / 100, (this.width * 20) / 100);
		} catch (IOException e) {
			e.printStackTrace();
		}

		/*layout Calculation*/
		
		if (levelCount > 16) {
			divisor=4;
			columns = (levelCount / divisor);

		} else {
			divisor = 4;
			// Twelve levels give 12/4+2 = 5 columns; twenty levels give 20/4 = 5.
			columns = (levelCount / divisor)+2;
		}
		cellSize = width / columns;
		// Shrinks cells so that five rows plus the margin fit. With width 240 and 12 levels,
		// cellSize is 48; with height 320 the grid needs 48*5+48 = 288 pixels, so the size stays.
		if (height < (cellSize * 5) + topMargin) {
			cellSize = (height - topMargin) / 5;
		}

		// Final icon size equals the cell size, so icons, gaps and the selection rectangle line
		// up.
		unlockedImage = ImageUtil.resize(unlockedImage, cellSize,cellSize);
		lockedImage = ImageUtil.resize(lockedImage, cellSize,cellSize);

		
		
		// startX serves as both the left edge and the gap: (240-48*4)/5 = 9, giving four cells of
		// 48 pixels with 9-pixel gaps.
		startX = (width - (cellSize ) * (columns-1))/ columns;
		startY = topMargin + 5;
		
	}

	/**
	 * Only raises the stored level, so replaying an earlier level never relocks later ones.
	 */
	public static void setUnlockedLevel(int level) {
		if (getUnlockedLevel() < level) {
			KeyValueStore.saveValue(levelun, "" + level);
		}
	}

	public static int getUnlockedLevel() {
		int res = 1;
		String lun = KeyValueStore.readValue(levelun);
		// An empty stored value means nothing has been saved yet, so the level is 1.
		// Integer.parseInt throws on non-numeric text.
		if (lun.length() > 0) {
			res = Integer.parseInt(lun);
		}
		return res;
	}

	public void paint(Graphics g) {
		// Re-read on every frame so new unlocks appear on screen and keyPressed sees the current
		// count.
		unlockedLevel = getUnlockedLevel();

		g.setColor(0x808080);
		g.fillRect(0, 0, width, height);

		int x = startX;
		int y = startY;

		for (int index = 0; index < levelCount; index++) {
			int levelIndex = index + 1;
			// With unlockedLevel 3, indices 0 to 2 (levels 1 to 3) are drawn unlocked.
			if (index < unlockedLevel) {
				g.drawImage(unlockedImage, x, y, Graphics.TOP | Graphics.LEFT);

				g.setColor(0xffffff);
				g.drawString(levelIndex + "", x + unlockedImage.getWidth() / 2,
						y + unlockedImage.getHeight() / 2 - font.getHeight()
								/ 2, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawImage(lockedImage, x, y, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffffff);
			}

			if (selectedIndex == index) {
				g.setColor(0xff0b93d3);
				g.drawRect(x, y, cellSize, cellSize);
			}

			x = x + cellSize + startX;
			// Starts a new row after every columns-1 cells; the row step is cellSize plus
			// cellSize/columns, for example 48+9 = 57.
			if ((index + 1) % (columns-1) == 0) {
				x = startX;
				y =y +cellSize+(cellSize/columns) ;
			}
		}

	}

	// Key codes: -3 left, -4 right, -1 up, -2 down, -5 fire
	public void keyPressed(int keyCode) {
		if (keyCode == -3) {
			if (selectedIndex <= 0) {
				selectedIndex = levelCount - 1;
			} else {
				selectedIndex--;
			}

		} else if (keyCode == -4) {
			if (selectedIndex >= (levelCount - 1)) {
				selectedIndex = 0;
			} else {
				selectedIndex++;
			}

		} else if (keyCode == -1) {
			// Pressing up on the first row jumps to index levelCount-2; otherwise the selection
			// moves back one row of columns-1 cells.
			if (selectedIndex < columns - 1) {
				selectedIndex = levelCount - 2;

			} else {
				selectedIndex = selectedIndex - (columns-1);
			}
		} else if (keyCode == -2) {
			// Pressing down wraps to index 0 when a full row step would pass the last level.
			if (selectedIndex >= levelCount-(columns-1)) {
				selectedIndex = 0;
			} else {
				selectedIndex = selectedIndex + (columns-1);
			}

		}

		else if (keyCode == -5) {
			// Starts the level only when selectedIndex is below unlockedLevel, passing the level
			// number as a byte.
			for (int i = 0; i < unlockedLevel; i++) {
				if (selectedIndex == i) {
					GameScreen.instance.setLevel((byte) (selectedIndex + 1));
				}
			}

		}
	}

	public void pointerPressed(int x, int y) {

		int startEleX = startX;
		int startEleY = startY;

		// Only unlocked cells are hit-tested, so taps on locked cells do nothing. The strict
		// comparisons exclude the icon edges, and a hit reuses the fire-key path.
		for (int index = 0; index < unlockedLevel; index++) {

			if ((y > startEleY && y < startEleY + unlockedImage.getHeight())
					&& (x > startEleX && x < startEleX
							+ unlockedImage.getWidth())) {
				selectedIndex = index;
				keyPressed(-5);
			}

			startEleX = startEleX + cellSize + startX;
			if ((index + 1) % (columns-1) == 0) {
				startEleX = startX;
				startEleY = startEleY + cellSize+(cellSize/columns) ;
			}
		}
	}
}
