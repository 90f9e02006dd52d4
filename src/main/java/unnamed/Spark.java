/*
 * Draws one tower obstacle with its top-left corner at a fixed screen position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Spark {
    private Image towerImage;
    private int x;
    private int y;

    public Spark(int screenWidth, int screenHeight, int x, int y) {
        this.x = x;
        this.y = y;
        // The field is per instance, so each Spark loads its own copy, scaled to 31% by 19% of the
        // screen; load errors are swallowed, leaving it null.
        if (this.towerImage == null) {
            try {
                this.towerImage = Image.createImage("/res/game/tower.png");
                this.towerImage = ImageUtil.resize(
                    this.towerImage,
                    ImageUtil.percent(screenWidth, 31),
                    ImageUtil.percent(screenHeight, 19)
                );
            } catch (Exception e) {
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawImage(this.towerImage, this.x, this.y, 0);
    }
}
