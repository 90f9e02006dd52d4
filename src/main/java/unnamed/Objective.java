/*
 * Level objective loaded by number from Objective<kind>.png, scaled to the screen and drawn as a
 * sprite at a fixed point. Kind 3 also loads an open-gate picture. Painting with gateOpen set
 * swaps the sprite to that picture, and the sprite keeps it for later paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Objective {
    private Image image;
    private Image gateImage;
    private Sprite sprite;
    private int x;
    private int y;
    private int kind;

    public Objective(int w, int h, int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;

        try {
            this.image = Image.createImage("/res/game/Objective" + kind + ".png");
            // image size as a percentage of a 240x400 screen
            int wr = 100 * this.image.getWidth() / 240;
            // Example: a 120x100 picture gives wr = 12000/240 = 50 and hr = 10000/400 = 25.
            int hr = 100 * this.image.getHeight() / 400;
            this.image = ImageUtil.resize(this.image, ImageUtil.percent(w, wr), ImageUtil.percent(h, hr));
            this.sprite = new Sprite(this.image);
            if (kind == 3) {
                this.gateImage = Image.createImage("/res/game/open-gate.png");
                int gw = 100 * this.gateImage.getWidth() / 240;
                int gh = 100 * this.gateImage.getHeight() / 400;
                // The gate picture is scaled by the same rule, so it matches the closed picture's
                // layout proportions.
                this.gateImage = ImageUtil.resize(this.gateImage, ImageUtil.percent(w, gw), ImageUtil.percent(h, gh));
            }
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g, boolean gateOpen) {
        // The kind check matters: only kind 3 loads gateImage, so other kinds must never reach
        // setImage.
        if (gateOpen && this.kind == 3) {
            // Using the whole image size as the frame size makes the gate a single frame.
            this.sprite.setImage(this.gateImage, this.gateImage.getWidth(), this.gateImage.getHeight());
        }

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
