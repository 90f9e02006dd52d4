/*
 * Pickup drawn at a fixed point from a two-frame strip. Each frame is 13% of the screen width and
 * 10% of its height, and the sprite switches frame on every paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PowerUp {
    private Image image;
    private Sprite sprite;
    private int x;
    private int y;
    private byte frame;

    public PowerUp(int w, int h, int x, int y) {
        this.x = x;
        this.y = y;

        try {
            this.image = Image.createImage("/res/game/player_power.png");
            int wr = w * 13 / 100;
            int hr = h * 10 / 100;
            // Doubling the width (wr << 1) leaves each half wr by hr. A 240x400 screen gives 31x40
            // frames.
            this.image = ImageUtil.resize(this.image, wr << 1, hr);
            this.sprite = new Sprite(this.image, this.image.getWidth() / 2, this.image.getHeight());
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
        // The frames alternate 0, 1, 0, starting from 0.
        if (this.frame <= 0) {
            ++this.frame;
        } else {
            this.frame = 0;
        }

    }

    public final Sprite getSprite() {
        return this.sprite;
    }
}
