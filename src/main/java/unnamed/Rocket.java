/*
 * Draws one drum obstacle with its top-left corner at a fixed screen position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Rocket {
    private Image drumImage;
    private int x;
    private int y;

    public Rocket(int screenWidth, int screenHeight, int x, int y) {
        this.x = x;
        this.y = y;
        // The field is per instance, so each Rocket loads its own copy, scaled to 31% by 19% of
        // the screen; load errors are swallowed, leaving it null.
        if (drumImage == null) {
            try {
                drumImage = Image.createImage("/res/game/drum.png");
                drumImage = ImageUtil.resize(
                    drumImage,
                    ImageUtil.percent(screenWidth, 31),
                    ImageUtil.percent(screenHeight, 19)
                );
            } catch (Exception e) {
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawImage(this.drumImage, this.x, this.y, 0);
    }
}
