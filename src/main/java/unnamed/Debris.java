/*
 * Draws one wall obstacle with its top-left corner at a fixed screen position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Debris {
    private Image wallImage;
    private int x;
    private int y;

    public Debris(int screenWidth, int screenHeight, int x, int y) {
        this.x = x;
        this.y = y;
        // The field is per instance, so each Debris loads its own copy, scaled to 31% by 19% of
        // the screen; load errors are swallowed, leaving it null.
        if (this.wallImage == null) {
            try {
                this.wallImage = Image.createImage("/res/game/wall.png");
                this.wallImage = ImageUtil.resize(
                    this.wallImage,
                    ImageUtil.percent(screenWidth, 31),
                    ImageUtil.percent(screenHeight, 19)
                );
            } catch (Exception e) {
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawImage(this.wallImage, this.x, this.y, 0);
    }
}
