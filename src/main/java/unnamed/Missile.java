/*
 * Animates a twelve-frame missile strip at a fixed point, moving one frame on with each paint. It
 * exposes its frame and position so the owner can tell when the animation ends and where it was.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Missile {
    private Image image;
    private Sprite sprite;
    private int x;
    private int y;
    private byte frame;

    public Missile(int w, int h, int x, int y) {
        this.x = x;
        this.y = y;

        try {
            this.image = Image.createImage("/res/game/missile.png");
            // Each frame is 20% of w by 12% of h, so for w = 240 the strip is 48*12 = 576 px wide.
            this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, 20) * 12, ImageUtil.percent(h, 12));
            this.sprite = new Sprite(this.image, this.image.getWidth() / 12, this.image.getHeight());
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
        ++this.frame;
    }

    public final int getFrame() {
        return this.frame;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }
}
