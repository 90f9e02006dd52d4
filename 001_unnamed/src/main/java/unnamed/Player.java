package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player {
    private Image image;
    private Image shotImage;
    private Sprite sprite;
    private int width;
    private int height;
    private int x;
    private int y;
    public static int shotDirection = 0;
    private static int skin = 5;
    private static int frameTick = 0;
    private boolean firing;
    private boolean firingAlt;
    boolean animated = true;
    int frame = 0;
    private GameCanvas canvas;

    public Player(GameCanvas canvas) {
        this.canvas = canvas;
        this.width = canvas.getWidth();
        this.height = canvas.getHeight();

        try {
            int wr = this.width * 33 / 100;
            int hr = this.height * 20 / 100;
            this.image = Image.createImage("/res/game/player5.png");
            this.image = ImageScaler.scale(this.image, wr * 3, hr);
            this.sprite = new Sprite(this.image, this.image.getWidth() / 3, this.image.getHeight());
            if (shotImage == null) {
                shotImage = Image.createImage("/res/game/Shooting_Player.png");
                shotImage = ImageScaler.scale(shotImage, wr << 3, hr);
            }

            this.x = this.width / 2 - this.image.getWidth() / 3 / 2;
            this.y = this.height / 2 - this.image.getHeight() / 2;
        } catch (Exception e) {}

    }

    public final void paint(Graphics g) {
        this.sprite.setFrame(this.frame);
        this.sprite.setRefPixelPosition(this.x, this.y);
        this.sprite.paint(g);
        ++frameTick;
        if (frameTick >= 5 && shotDirection != 0 && this.animated) {
            frameTick = 0;
            if (this.frame <= 0) {
                ++this.frame;
            } else {
                this.frame = 0;
            }
        }

        if (this.firing || this.firingAlt) {
            if (shotDirection == 5) {
                this.y -= 2;
            } else if (shotDirection == 4) {
                this.y -= 2;
                this.x -= 2;
            } else if (shotDirection == 3) {
                this.x -= 2;
            } else if (shotDirection == 2) {
                this.x -= 2;
                this.y += 2;
            } else if (shotDirection == 1) {
                this.y += 2;
            } else if (shotDirection == 8) {
                this.y += 2;
                this.x += 2;
            } else if (shotDirection == 7) {
                this.x += 2;
            } else if (shotDirection == 6) {
                this.x += 2;
                this.y -= 2;
            }
        }

    }

    public final void onCommand(int command) {
        if (command == -3) {
            if (skin > 1) {
                --skin;
            } else {
                skin = 8;
            }

            try {
                this.image = Image.createImage("/res/game/player" + skin + ".png");
                int wr = this.width * 33 / 100;
                int hr = this.height * 20 / 100;
                this.image = ImageScaler.scale(this.image, wr * 3, hr);
            } catch (Exception e) {
            }

            this.sprite.setImage(this.image, this.image.getWidth() / 3, this.image.getHeight());
        } else if (command == -4) {
            if (skin < 8) {
                ++skin;
            } else {
                skin = 1;
            }

            try {
                this.image = Image.createImage("/res/game/player" + skin + ".png");
                int wr = this.width * 33 / 100;
                int hr = this.height * 20 / 100;
                this.image = ImageScaler.scale(this.image, wr * 3, hr);
            } catch (Exception e) {
            }

            this.sprite.setImage(this.image, this.image.getWidth() / 3, this.image.getHeight());
        } else if (command == -1) {
            this.firing = true;
            shotDirection = skin;
        } else if (command == -2) {
            // moving the other way: map the facing to its opposite direction
            this.firingAlt = true;
            if (skin == 5) {
                shotDirection = 1;
            } else if (skin == 4) {
                shotDirection = 8;
            } else if (skin == 3) {
                shotDirection = 7;
            } else if (skin == 2) {
                shotDirection = 6;
            } else if (skin == 1) {
                shotDirection = 5;
            } else if (skin == 6) {
                shotDirection = 2;
            } else if (skin == 7) {
                shotDirection = 3;
            } else if (skin == 8) {
                shotDirection = 4;
            }
        } else if (command == -5 || command == 50) {
            int tempStep = skin;
            this.sprite.setImage(this.shotImage, this.shotImage.getWidth() / 8, this.shotImage.getHeight());
            this.frame = skin - 1;
            this.canvas.fire(this.x, this.y, skin - 1);
        }

    }

    protected final void reset(int type) {
        shotDirection = 0;
        this.firing = false;
        this.firingAlt = false;
        if (type == -1 || type == -2) {
            this.frame = 2;
        }

        if (type == -5 || type == 50) {
            try {
                this.image = Image.createImage("/res/game/player" + skin + ".png");
                int wr = this.width * 33 / 100;
                int hr = this.height * 20 / 100;
                this.image = ImageScaler.scale(this.image, wr * 3, hr);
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

    public final int getFrameWidth() {
        return this.image.getWidth() / 3;
    }

    public final int getFrameHeight() {
        return this.image.getHeight();
    }
}
