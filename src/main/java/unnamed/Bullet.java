/*
 * Projectile that starts on an edge or corner of its shooter's box and moves 2 pixels per axis
 * along one of eight directions each time it is painted, showing its own copy of a two-frame
 * sprite. The directions are 0 down, 2 left, 4 up and 6 right, and the odd values are the
 * diagonals between them. The getters report the current point and the fixed starting point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Bullet {
    private Sprite sprite;
    private int x;
    private int y;
    private int startX;
    private int startY;
    private byte frame;
    private byte direction;

    /**
     * A direction outside 0 to 7 matches no branch, so the position stays at 0,0 and paint never
     * moves it.
     */
    public Bullet(Sprite sprite, int x, int y, int direction, int width, int height) {
        this.direction = (byte) direction;
        // Each bullet gets its own copy of the sprite, so setting the frame and position for one
        // bullet leaves other bullets built from the same source sprite alone.
        this.sprite = new Sprite(sprite);
        // the start point lies on the shooter's edge that faces the direction
        if (direction == 4) {
            this.x = this.startX = x + width / 2;
            this.y = this.startY = y;
        } else if (direction == 3) {
            this.x = this.startX = x;
            this.y = this.startY = y;
        } else if (direction == 2) {
            this.x = this.startX = x;
            this.y = this.startY = y + height / 2;
        } else if (direction == 1) {
            this.x = this.startX = x;
            this.y = this.startY = y + height;
        } else if (direction == 0) {
            this.x = this.startX = x + width / 2;
            this.y = this.startY = y + height;
        } else if (direction == 7) {
            this.x = this.startX = x + width;
            this.y = this.startY = y + height;
        } else if (direction == 6) {
            this.x = this.startX = x + width;
            this.y = this.startY = y + height / 2;
        } else if (direction == 5) {
            this.x = this.startX = x + width;
            this.y = this.startY = y;
        }

    }

    /**
     * Movement happens only here, so speed is tied to the paint rate. A bullet at 100,50 with
     * direction 3 is drawn there and then moves to 98,48.
     */
    public final void paint(Graphics g) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
        // The frames alternate 0, 1, 0, 1, starting from 0 on the first paint.
        if (this.frame <= 0) {
            ++this.frame;
        } else {
            this.frame = 0;
        }

        if (this.direction == 4) {
            this.y -= 2;
        } else if (this.direction == 3) {
            this.y -= 2;
            this.x -= 2;
        } else if (this.direction == 2) {
            this.x -= 2;
        } else if (this.direction == 1) {
            this.x -= 2;
            this.y += 2;
        } else if (this.direction == 0) {
            this.y += 2;
        } else if (this.direction == 7) {
            this.y += 2;
            this.x += 2;
        } else if (this.direction == 6) {
            this.x += 2;
        } else if (this.direction == 5) {
            this.x += 2;
            this.y -= 2;
        }

    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    /**
     * Stays at the start point computed in the constructor while x and y move.
     */
    public final int getOriginX() {
        return this.startX;
    }

    public final int getOriginY() {
        return this.startY;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }
}
