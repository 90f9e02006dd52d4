/*
 * Fixed scenery drawn at one top-left point from the tree picture, scaled through ImageUtil from
 * the given screen width and height once, in the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bush {
    private Image image;
    private int x;
    private int y;

    public Bush(int w, int h, int x, int y) {
        this.x = x;
        this.y = y;
        if (this.image == null) {
            try {
                this.image = Image.createImage("/res/game/tree1.png");
                this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, 31), ImageUtil.percent(h, 19));
            } catch (Exception e) {
            }
        }

    }

    public final void paint(Graphics g) {
        // Anchor 0 places the image's top-left corner at x,y.
        g.drawImage(this.image, this.x, this.y, 0);
    }
}
