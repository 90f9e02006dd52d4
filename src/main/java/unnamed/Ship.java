/*
 * Vehicle sprite cut from a three-frame strip, placed by other code through the setters, keeping
 * its starting point. The frame shown is a static field, so every Ship displays the same frame.
 * Each instance counts its own paints and switches the shared frame between 0 and 1 on every
 * fourth one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ship {
    private Image image;
    private Sprite sprite;
    private byte frameCounter;
    /**
     * Shared by all instances; this class only sets it to 0 or 1.
     */
    private static byte frame = 0;
    private int x;
    private int y;
    private int startX;
    private int startY;
    private int width;
    private int height;

    public Ship(int w, int h, int x, int y) {
        this.startX = x;
        this.x = x;
        this.startY = y;
        this.y = y;
        if (this.image == null) {
            try {
                this.image = Image.createImage("/res/game/1.png");
                // A 240x400 screen gives frames of 79x80, since 7920/100 truncates to 79.
                this.width = w * 33 / 100;
                this.height = h * 20 / 100;
                // Three frame widths, so dividing by 3 below gives frames of exactly width by
                // height.
                this.image = ImageUtil.resize(this.image, this.width * 3, this.height);
                this.sprite = new Sprite(this.image, this.image.getWidth() / 3, this.image.getHeight());
            } catch (Exception e) {
            }
        }
    }

    public final void paint(Graphics g) {
        this.sprite.setFrame(frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
        // The counter is reset at 4, so the byte never overflows. With two ships painted each
        // tick, the shared frame switches twice per four ticks.
        ++this.frameCounter;
        // the shared animation frame advances every fourth paint
        if (this.frameCounter == 4) {
            this.frameCounter = 0;
            if (frame <= 0) {
                ++frame;
            } else {
                frame = 0;
            }

        }
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getOriginX() {
        return this.startX;
    }

    public final int getOriginY() {
        return this.startY;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }
}
