/*
 * Holds one enemy jeep sprite whose frame is picked by a direction index and whose position can
 * move while its starting point is kept.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Soldier {
    private int x;
    private int y;
    private int startX;
    private int startY;
    private int width;
    private int height;
    private byte frame;
    private Image image;
    private Sprite sprite;

    public Soldier(int screenWidth, int screenHeight, int startX, int startY) {
        this.startX = startX;
        this.x = startX;
        this.startY = startY;
        this.y = startY;

        try {
            if (this.image == null) {
                this.image = Image.createImage("/res/game/enemy-jeep.png");
                // Each frame is 20% of the screen width by 12% of its height, and the sheet is
                // scaled to eight frames wide; width and height keep one frame's size.
                this.width = screenWidth * 20 / 100;
                this.height = screenHeight * 12 / 100;
                this.image = ImageUtil.resize(this.image, this.width * 8, this.height);
                this.sprite = new Sprite(this.image, this.image.getWidth() / 8, this.image.getHeight());
            }
        } catch (Exception e) {
        }
    }

    /**
     * x and y place the frame's top-left, since the reference pixel is left at its default.
     */
    public final void paint(Graphics graphics) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(graphics);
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

    /**
     * The origin is fixed at construction and unaffected by setX and setY.
     */
    public final int getOriginX() {
        return this.startX;
    }

    public final int getOriginY() {
        return this.startY;
    }

    /**
     * Expects 0 to 7, one per sheet frame; stored as a byte and applied on the next paint.
     */
    public final void setDirection(int frame) {
        this.frame = (byte)frame;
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
