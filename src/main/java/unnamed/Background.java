/*
 * Scrolls a full-screen background: one image scaled to the screen is drawn as a 3x3 grid of tiles
 * around the view, and every paint shifts all tiles one pixel against Player.direction. When a
 * tile drifts two screens out on an axis, that axis snaps back to the starting layout, which is
 * exactly one tile width back, so the wrap does not show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Background {
    private Image image;
    private String[] paths;
    private int stepY = GameScreen.screenHeight;
    private int stepX = GameScreen.screenWidth;
    /**
     * Current top-left corner of each tile, indexed row by row from top-left (0) to bottom-right
     * (8); entry 4 is the tile that covers the screen.
     */
    private int[][] offsets;
    /**
     * Copy of the starting layout, used by paint to restore one axis when it wraps.
     */
    private int[][] baseOffsets;

    public Background() {
        this.paths = new String[]{"/res/game/bg.jpg"};
        this.offsets = new int[][]{
            {-this.stepX, -this.stepY}, {0, -this.stepY}, {this.stepX, -this.stepY},
            {-this.stepX, 0}, {0, 0}, {this.stepX, 0},
            {-this.stepX, this.stepY}, {0, this.stepY}, {this.stepX, this.stepY}
        };
        this.baseOffsets = new int[9][2];

        try {
            this.image = Image.createImage(this.paths[0]);
            this.image = ImageUtil.resize(this.image, this.stepX, this.stepY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(byte i = 0; i < 9; ++i) {
            for(byte j = 0; j < 2; ++j) {
                this.baseOffsets[i][j] = this.offsets[i][j];
            }
        }
    }

    public final void paint(Graphics graphics) {
        byte i;
        for(i = 0; i < 9; ++i) {
            // Offsets move one pixel per paint, so this equality is met exactly; e.g. with stepX
            // 240 the left column reaches -480 after 240 paints. The reset loop reuses i, so the
            // break exits once one axis is restored.
            if (this.offsets[i][0] == -2 * this.stepX || this.offsets[i][0] == 2 * this.stepX) {
                for(i = 0; i < 9; ++i) {
                    this.offsets[i][0] = this.baseOffsets[i][0];
                }
                break;
            }

            if (this.offsets[i][1] == -2 * this.stepY || this.offsets[i][1] == 2 * this.stepY) {
                for(i = 0; i < 9; ++i) {
                    this.offsets[i][1] = this.baseOffsets[i][1];
                }
                break;
            }
        }

        for(i = 0; i < 9; ++i) {
            graphics.drawImage(this.image, this.offsets[i][0], this.offsets[i][1], 0);
        }

        // Tiles move opposite to the player's own step: 5 raises y, 1 lowers it, 3 raises x, 7
        // lowers it, and the even values combine both axes; 0 leaves the grid still.
        if (Player.direction == 7) {
            for(i = 0; i < 9; ++i) {
                --this.offsets[i][0];
            }
        } else if (Player.direction == 3) {
            for(i = 0; i < 9; ++i) {
                ++this.offsets[i][0];
            }
        } else if (Player.direction == 5) {
            for(i = 0; i < 9; ++i) {
                ++this.offsets[i][1];
            }
        } else if (Player.direction == 1) {
            for(i = 0; i < 9; ++i) {
                --this.offsets[i][1];
            }
        } else if (Player.direction == 4) {
            for(i = 0; i < 9; ++i) {
                for(int k = 0; k < 2; ++k) {
                    ++this.offsets[i][k];
                }
            }
        } else if (Player.direction == 2) {
            for(i = 0; i < 9; ++i) {
                ++this.offsets[i][0];
                --this.offsets[i][1];
            }
        } else if (Player.direction == 8) {
            for(i = 0; i < 9; ++i) {
                for(int k = 0; k < 2; ++k) {
                    --this.offsets[i][k];
                }
            }
        } else if (Player.direction == 6) {
            for(i = 0; i < 9; ++i) {
                --this.offsets[i][0];
                ++this.offsets[i][1];
            }
        }

    }
}
