/*
 * Collectible drawn as a one-frame sprite at a fixed point. Kind 8 uses the Objective7 picture and
 * every other kind uses the key picture. Both are scaled the same way.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class KeyItem {
    private Image image;
    private Sprite sprite;
    private int x;
    private int y;

    public KeyItem(int w, int h, int x, int y, int kind) {
        this.x = x;
        this.y = y;

        try {
            if (kind == 8) {
                this.image = Image.createImage("/res/game/Objective7.png");
                // Integer percentages of a 240x400 layout: a 50x80 picture gives wr = 5000/240 =
                // 20 and hr = 8000/400 = 20.
                int wr = 100 * this.image.getWidth() / 240;
                int hr = 100 * this.image.getHeight() / 400;
                this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, wr), ImageUtil.percent(h, hr));
                this.sprite = new Sprite(this.image);
            } else {
                this.image = Image.createImage("/res/game/key.png");
                int wr = 100 * this.image.getWidth() / 240;
                int hr = 100 * this.image.getHeight() / 400;
                this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, wr), ImageUtil.percent(h, hr));
                this.sprite = new Sprite(this.image);
            }
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        // No reference pixel is defined here, so x,y is the sprite's top-left corner.
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }
}
