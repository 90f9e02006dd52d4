/*
 * Draws one scaled shell image that falls 2 px with every paint; the owner reads getY to decide
 * when the shell has gone.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Shell {
    private Image image;
    private int x;
    private int y;

    public Shell(int w, int h, int x, int y) {
        this.x = x;
        this.y = y;

        try {
            this.image = Image.createImage("/res/game/shell.png");
            // The image is scaled to 10% of w by 6% of h.
            this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, 10), ImageUtil.percent(h, 6));
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        g.drawImage(this.image, this.x, this.y, 0);
        this.y += 2;
    }

    public final int getY() {
        return this.y;
    }
}
