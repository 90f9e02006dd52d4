/*
 * Enemy vehicle drawn from an eight-frame horizontal strip, with each frame 16% of the screen
 * width and 10% of its height. Other code moves it with the setters and picks the frame with
 * setDirection; paint only draws. The starting point is kept apart from the moving position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TankEnemy {
    private Image image;
    private Sprite sprite;
    private int x;
    private int y;
    private int width;
    private int height;
    private int startY;
    private int startX;
    private byte frame;

    public TankEnemy(int w, int h, int x, int y) {
        this.startX = x;
        this.x = x;
        this.startY = y;
        this.y = y;
        if (this.image == null) {
            try {
                this.image = Image.createImage("/res/game/enemy-tank.png");
                // (w << 4) is w times 16, so a 240-wide screen gives 3840/100 = 38. Height on a
                // 400-high screen is 40.
                this.width = (w << 4) / 100;
                this.height = h * 10 / 100;
                // Eight frame widths (width << 3), so dividing by 8 below gives frames of width by
                // height.
                this.image = ImageUtil.resize(this.image, this.width << 3, this.height);
                this.sprite = new Sprite(this.image, this.image.getWidth() / 8, this.image.getHeight());
            } catch (Exception e) {
            }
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

    public final int getOriginX() {
        return this.startX;
    }

    public final int getOriginY() {
        return this.startY;
    }

    /**
     * The value becomes the sprite frame index, 0 to 7 for this strip.
     */
    public final void setDirection(int frame) {
        this.frame = (byte) frame;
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
