/*
 * Steers the player sprite: key presses rotate a heading among eight directions, start forward or
 * reverse movement, or fire, and each paint animates and moves it. The static direction set here
 * is also read by Background, so the world scrolls with the player. Walking sheets hold three
 * frames per heading file; firing swaps in an eight-frame sheet until the fire key is released.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player {
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * 0 when idle, otherwise 1 to 8 for the way the player is moving; set by key presses, cleared
     * on any release.
     */
    public static int direction = 0;
    /**
     * Facing, 1 to 8, choosing player<heading>.png and the firing frame heading-1; static, so
     * shared by all Player instances.
     */
    private static int heading = 5;
    private static int frameTick = 0;
    private boolean movingForward;
    private boolean movingBack;
    private Image image;
    private Image shootingImage;
    private Sprite sprite;
    boolean animate = true;
    int frame = 0;
    private GameScreen game;

    public Player(GameScreen screen) {
        this.game = screen;
        this.width = screen.getWidth();
        this.height = screen.getHeight();

        try {
            // Each frame is 33% of the screen width by 20% of its height.
            int frameWidth = this.width * 33 / 100;
            int frameHeight = this.height * 20 / 100;
            this.image = Image.createImage("/res/game/player5.png");
            this.image = ImageUtil.resize(this.image, frameWidth * 3, frameHeight);
            this.sprite = new Sprite(this.image, this.image.getWidth() / 3, this.image.getHeight());
            if (this.shootingImage == null) {
                this.shootingImage = Image.createImage("/res/game/Shooting_Player.png");
                this.shootingImage = ImageUtil.resize(this.shootingImage, frameWidth * 8, frameHeight);
            }

            // Places one frame's top-left so that the frame sits centered on the screen.
            this.x = this.width / 2 - this.image.getWidth() / 3 / 2;
            this.y = this.height / 2 - this.image.getHeight() / 2;
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics graphics) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(graphics);
        frameTick++;
        // Every fifth paint while moving, the frame toggles between 0 and 1; a frame of 2 left by
        // a release becomes 0.
        if (frameTick >= 5 && direction != 0 && this.animate) {
            frameTick = 0;
            if (this.frame <= 0) {
                ++this.frame;
            } else {
                this.frame = 0;
            }
        }

        if (this.movingForward || this.movingBack) {
            // Two pixels per paint: 5 up, 4 up-left, 3 left, 2 down-left, 1 down, 8 down-right, 7
            // right, 6 up-right.
            if (direction == 5) {
                this.y -= 2;
            } else if (direction == 4) {
                this.y -= 2;
                this.x -= 2;
            } else if (direction == 3) {
                this.x -= 2;
            } else if (direction == 2) {
                this.x -= 2;
                this.y += 2;
            } else if (direction == 1) {
                this.y += 2;
            } else if (direction == 8) {
                this.y += 2;
                this.x += 2;
            } else if (direction == 7) {
                this.x += 2;
            } else if (direction == 6) {
                this.x += 2;
                this.y -= 2;
            }
        }
    }

    public final void keyPressed(int action) {
        // Turns the heading down by one, wrapping 1 to 8, and reloads that heading's walking
        // sheet; if loading throws, the previous or an unscaled image is kept.
        if (action == -3) {
            if (heading > 1) {
                --heading;
            } else {
                heading = 8;
            }

            try {
                this.image = Image.createImage("/res/game/player" + heading + ".png");
                int frameWidth = this.width * 33 / 100;
                int frameHeight = this.height * 20 / 100;
                this.image = ImageUtil.resize(this.image, frameWidth * 3, frameHeight);
            } catch (Exception e) {
            }

            this.sprite.setImage(this.image, this.image.getWidth() / 3, this.image.getHeight());
        } else if (action == -4) {
            if (heading < 8) {
                ++heading;
            } else {
                heading = 1;
            }

            try {
                this.image = Image.createImage("/res/game/player" + heading + ".png");
                int frameWidth = this.width * 33 / 100;
                int frameHeight = this.height * 20 / 100;
                this.image = ImageUtil.resize(this.image, frameWidth * 3, frameHeight);
            } catch (Exception e) {
            }

            this.sprite.setImage(this.image, this.image.getWidth() / 3, this.image.getHeight());
        } else if (action == -1) {
            this.movingForward = true;
            direction = heading;
        } else if (action == -2) {
            this.movingBack = true;
            if (heading == 5) {
                direction = 1;
            } else if (heading == 4) {
                direction = 8;
            } else if (heading == 3) {
                direction = 7;
            } else if (heading == 2) {
                direction = 6;
            } else if (heading == 1) {
                direction = 5;
            } else if (heading == 6) {
                direction = 2;
            } else if (heading == 7) {
                direction = 3;
            } else if (heading == 8) {
                direction = 4;
            }
        } else if (action == -5 || action == Canvas.KEY_NUM2) {
            // Shows the firing frame for the current heading and spawns a bullet at the player's
            // top-left with that same 0-based heading.
            this.sprite.setImage(this.shootingImage, this.shootingImage.getWidth() / 8, this.shootingImage.getHeight());
            this.frame = heading - 1;
            this.game.addBullet(this.x, this.y, heading - 1);
        }
    }

    /**
     * Any release stops movement, whichever key it was.
     */
    protected final void keyReleased(int event) {
        direction = 0;
        this.movingForward = false;
        this.movingBack = false;
        if (event == -1 || event == -2) {
            this.frame = 2;
        }

        // Releasing fire swaps back to the walking sheet and the frame 2 pose.
        if (event == -5 || event == Canvas.KEY_NUM2) {
            try {
                this.image = Image.createImage("/res/game/player" + heading + ".png");
                int frameWidth = this.width * 33 / 100;
                int frameHeight = this.height * 20 / 100;
                this.image = ImageUtil.resize(this.image, frameWidth * 3, frameHeight);
            } catch (Exception e) {
            }

            this.sprite.setImage(this.image, this.image.getWidth() / 3, this.image.getHeight());
            this.frame = 2;
        }
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    /**
     * Width of one walking frame; the shooting sheet lives in its own field and does not affect
     * it.
     */
    public final int getFrameWidth() {
        return this.image.getWidth() / 3;
    }

    public final int getFrameHeight() {
        return this.image.getHeight();
    }
}
