/*
 * Enemy vehicle drawn from an eight-frame horizontal image strip. Other code sets its position and
 * frame through the setters; paint only draws. The starting point stays available through
 * getStartX and getStartY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class JeepEnemy {
    private Image image;
    private Sprite sprite;
    private int x;
    private int y;
    private int startX;
    private int startY;
    private int width;
    private int height;
    private byte frame;

    public JeepEnemy(int w, int h, int x, int y) {
        this.startX = x;
        this.x = x;
        this.startY = y;
        this.y = y;

        try {
            if (this.image == null) {
                this.image = Image.createImage("/res/game/enemy-jeep.png");
                // Each frame is 20% of the screen width and 12% of its height. A 240x400 screen
                // gives 48x48.
                this.width = w * 20 / 100;
                this.height = h * 12 / 100;
                // The strip is resized to eight frame widths (width << 3). Splitting it by 8 below
                // then gives frames of exactly width by height.
                this.image = ImageUtil.resize(this.image, this.width << 3, this.height);
                this.sprite = new Sprite(this.image, this.image.getWidth() / 8, this.image.getHeight());
            }
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final int getStartY() {
        return this.startY;
    }

    /**
     * The value is kept as a byte and picks one of the strip's eight frames, 0 to 7.
     */
    public final void setFrame(int frame) {
        this.frame = (byte) frame;
    }

    /**
     * Exposes the sprite, for example for collision tests against its current position.
     */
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
