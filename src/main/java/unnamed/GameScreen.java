/*
 * Runs one game as a single full-screen canvas: it holds every world object in fixed-size arrays,
 * scales all artwork to the screen in the constructor, and starts a timer whose GameClock task
 * calls tick. The byte field state picks what paint draws: the help text, the level grid, the
 * playing world, an interstitial image, a full-screen status-bar view, game over, or game
 * complete. In the play state, paint also steers enemies toward the player, fires their shots and
 * drops expired objects. The public spawn, collision and death methods change the same arrays and
 * flags that paint reads. When state reaches 5, tick reads the flags levelWon, playerDead,
 * canResume, lives and exitRequested to pick the next screen.
 */
package unnamed;

import com.dortavex.ProjectIG1.GameTexts;
import com.dortavex.ProjectIG1.LevelSelection;
import com.dortavex.ProjectIG1.MainCanvas;
import com.dortavex.ProjectIG1.Project_IG_1;
import com.dortavex.ProjectIG1.ScoreManager;
import com.dortavex.ProjectIG1.TextPanel;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import smapps.GameHost;
import smapps.Hud;

/**
 * Implements CommandListener for both the optional BACK command and the name-entry form built in
 * keyPressed, so commandAction must tell their commands apart by identity.
 */
public final class GameScreen extends Canvas implements CommandListener,
        GameHost {

    /**
     * Set by the constructor to the canvas being built, and passed to Hud.create along with this.
     */
    public static GameScreen instance;

    /**
     * Stays null until startGameClock creates it; that null check keeps the clock from being
     * scheduled twice.
     */
    private Timer frameTimer;

    /**
     * Static so that the static createOverlay can read them; the constructor fills both from
     * getWidth and getHeight before it calls createOverlay.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The codes paint handles are 0 play, 3 game over, 4 interstitial image, 5 full-screen status
     * bar where tick resolves the next step, 6 game complete, 7 help text and 8 level grid.
     * Starting at 7 makes the help text the first screen shown.
     */
    public byte state = 7;

    /**
     * One-based. It indexes objectives and levelMessages as level - 1 and bossXs as level - 2.
     * resetLevel sets it to 0.
     */
    private byte level = 1;

    /**
     * tick takes one away after each death, and the PowerUp pickup adds one. When tick sees zero
     * or less, it puts the value back to 3 and shows game over.
     */
    private byte lives = 3;
    /**
     * Three frame counters, one per enemy kind: [0] soldiers, [1] drones, [2] tanks. They are
     * shared by every enemy of that kind, so the kind as a whole fires once every 25, 30 or 20
     * counts.
     */
    private byte[] shotCounters = new byte[3];

    /**
     * Raised by 200 per soldier, 100 per drone and 500 per tank in checkCollisions. keyPressed
     * copies it into pendingScore before resetLevel clears it.
     */
    private int score = 0;

    private TextPanel textPanel;

    private TextPanel hintPanel;

    private LevelSelection levelGrid;

    private Hud statusBar;

    /**
     * checkCollisions and checkLevelCleared set these flags. paint reads them to choose the
     * interstitial image, and tick clears them in state 5 after acting on them.
     */
    private boolean levelWon;
    private boolean playerDead;

    /**
     * Set when the player touches keyPickup. On levels 3, 4 and 8, touching the boss wins the
     * level only once this is true.
     */
    private boolean keyCollected;

    /**
     * False means the game is paused. State 4 then shows resumeImage, and the resume key or touch
     * moves to state 5, where tick sets this back to true and returns to play.
     */
    public boolean canResume = true;

    /**
     * Set by the first key press during play. While it is false, the objective panel slides up;
     * once it is true, the panel slides back down and off screen.
     */
    private boolean messageDismissed;

    /**
     * Toggled by KEY_POUND, or by a touch on the map icon, during play. While true, paint draws
     * the scaled overview on top of the world.
     */
    private boolean mapMode;

    private int statusBarHeight;

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);


    /**
     * Timer period in milliseconds. Only startGameClock reads it, and that method schedules the
     * timer once.
     */
    private byte frameDelay = 20;
    /**
     * Static and rebuilt by setLevel, resetLevel and resetWorld, so a fresh Player replaces the
     * old one on each start or retry.
     */
    private static Player player;

    /**
     * Counts paints in state 4. At 100 it moves the game to state 5, so each interstitial lasts
     * 100 frames.
     */
    private byte stateTimer;

    /**
     * Help text wrapped by ImageUtil.wrapText to the screen width less 20 pixels, and drawn one
     * entry per row in state 7.
     */
    private String[] helpLines;

    /**
     * Top of the help block, chosen so the block sits centred vertically. For example, a 320-pixel
     * screen with a 13-pixel font and 10 lines gives (320 - 130) / 2 = 95.
     */
    private int helpTextY;

    /**
     * Vertical centre of the sliding objective panel. It starts at screenHeight and moves one
     * pixel per paint.
     */
    private int messageY;

    /**
     * Vertical centre of the level-complete message. It slides up from screenHeight, and paint
     * resets it to screenHeight when the sequence ends.
     */
    private int introY;

    private Background background;
    /**
     * droneCount, tankCount and soldierCount bound the part of each 20-slot enemy array that the
     * spawn, paint, collision and reset loops use. The level tables never set any of them above
     * 20.
     */
    private byte droneCount;

    private byte tankCount = 2;
    private byte soldierCount = 2;
    /**
     * Goes up by one for each enemy destroyed. Level 1 and level 7 compare it with soldierCount +
     * droneCount + tankCount.
     */
    private byte killCount = 2;

    /**
     * Player bullet pool in which a null slot is free. addBullet fills the first free slot, and
     * paint frees a slot once its bullet has moved 200 pixels from its origin on either axis.
     */
    private Bullet[] bullets = new Bullet[10];

    private Soldier[] soldiers = new Soldier[20];

    private TankEnemy[] tanks = new TankEnemy[20];

    private Ship[] drones = new Ship[20];

    private Spark[] sparks = new Spark[10];

    private Tree[] trees = new Tree[5];

    private Bush[] bushes = new Bush[5];

    private Rocket[] rockets = new Rocket[10];

    private Debris[] debris = new Debris[10];

    /**
     * Pool for enemy bullets, filled by addEnemyShot. paint frees a slot by the same 200-pixel
     * rule as the player's bullets, and checkCollisions frees it on contact with the player.
     */
    private Bullet[] enemyShots = new Bullet[30];

    /**
     * A single extra-life item. spawnItems creates it when null, and checkCollisions clears it
     * when the player touches it.
     */
    private PowerUp extraLife;

    /**
     * The level's target object, created by spawnItems only when level is above 1. The rules for
     * when touching it wins are in checkCollisions.
     */
    private Objective boss;

    /**
     * Created by spawnItems only on levels 3, 4 and 8, and cleared when the player picks it up.
     */
    private KeyItem keyPickup;

    /**
     * One Sprite passed to every Bullet, player and enemy alike. Its frame is half the image width
     * wide, so the image holds two frames side by side.
     */
    private Sprite bulletSprite;

    private Image levelCompleteImage;
    private Image gameOverImage;


    private Image backImage;
    private Command backCommand;
    private Image mainMenuImage;
    private Image submitScoreImage;

    private Image messageImage;
    private Image bulletImage;

    private Image overlayImage;

    private Image lifeDownImage;
    private Image pauseImage;
    private Image resumeImage;
    private Image gameCompleteImage;
    private Image skipImage;
    private Image livesImage;

    private Image upImage;

    private Image rightImage;
    private Image mapImage;

    /**
     * Slots 1 to 8 hold the drone frame strips loaded from /res/game/1.png to 8.png. Slot 0 is
     * never loaded, and the drone loop in paint only selects indices 1 to 8.
     */
    private Image[] droneImages = new Image[9];

    private Image hitImage;

    private Image tryAgainImage;

    /**
     * Allocated in the constructor as 5 missiles, 5 blasts and 30 shells. Slot loops elsewhere use
     * those exact sizes as bounds.
     */
    private Missile[] missiles;
    private Blast[] blasts;
    private Shell[] shells;

    /**
     * Remaining hit points for each tank and soldier slot, 5 and 3, matched to the tanks and
     * soldiers arrays by index. The constructor, resetLevel, resetWorld and tick's level advance
     * all refill them.
     */
    private int[] tankHits = new int[20];
    private int[] soldierHits = new int[20];

    /**
     * Shown in the sliding panel as objectives[level - 1], so it needs one entry for each of the
     * ten levels.
     */
    private String[] objectives = {"Kill all the Enemies",
            "Find the Bomb and Difuse it",
            "Find the Key to enter in the defender Zone",
            "Find the Key and get the Gold coin Box.",
            "Get the  First aid box  quickly as your friends need them badly.",
            "Find the Truck in which they have kept your friends as prisnors.",
            "Get the Bomb and kill all the enemies.",
            "Fix the Bomb in Enemy camp.",
            "Find the Fighter Jet plane.You have to move to diffrent enemy Zone now.",
            "Find the girl and kill her.You are almost there to Finish the Mission."
    };
    /**
     * Shown as levelMessages[level - 1] while the level-complete message slides in.
     */
    private String[] levelMessages = {
            "Congratulations you have killed all the enemies,Now go and find the Bomb and Difuse it",
            "Congratulations you have successfully difused the Bomb,Now go and search the key to enter in the defender Zone",
            "Congratulations you entered in their zone.Your next objective is  to search and collect gold coins to boost your power.",
            "Congratulations you entered in their zone.Your next objective is  to search and collect gold coins to boost your power.",
            "Congratulations you are so kind.Successfully find the First Aid Box.Now Find the Truck where your friends are kept as a prisnor.",
            "Congratulations you have found your friends.Now Find the Timer Bomb to kill all the enemies.",
            "Congratulations you killed all the enemies and also find the Timer Bomb.Now Place that Bomb in Enemy Zone.",
            "Congratulations you have fixed the Bomb in Enemy Zone.Now go for the Fighter Jet plane.You have to move to diffrent enemy Zone now.",
            "Congratulations you have find the Plane.Now go for the final Kill.She is waiting for you with all the weapons ready.",
            "Level Complete # Heyyyy. # Mission Accomplished!!!!!!!! # You have successfully accomplished the Mission."
    };

    /**
     * Nine boss positions for levels 2 to 10, indexed by level - 2 and expressed in screen widths.
     * They fall in the same -10 to 10 screen-width range used for random spawns.
     */
    private int[] bossXs;

    private int[] bossYs;

    /**
     * Key positions: index 0 is for level 3, index 1 for level 4 and index 2 for level 8, as
     * spawnItems reads them.
     */
    private int[] keyXs;


    private int[] keyYs;

    /**
     * World-to-screen offset worked out at the start of each play-state paint. The world is drawn
     * with this translation, and it is undone before the status overlay is drawn.
     */
    private int cameraX;

    private int cameraY;

    /**
     * missileX, missileY and missileFired carry the place where a missile finished its animation
     * to the shell-spawn step that runs later in the same paint.
     */
    private int missileX;

    private int missileY;

    private int missileFired = 0;





    /**
     * One pair shared by all drones. previousDir holds the value left by the previous drone or
     * frame, and a sprite image is swapped only when the two differ.
     */
    private byte currentDir;
    private byte previousDir;

    /**
     * Scratch values used by the enemy loops in paint. moveDir is the shot direction handed to
     * addEnemyShot, and moved marks that an enemy tracked the player this frame.
     */
    private byte moveDir;


    private boolean moved;

    /**
     * Shared by the level-won slide in paint and by updateDeath. Both count frames in it and reset
     * it to 0 when they hand off to another state.
     */
    private int timer;

    /**
     * Set to 1 by key -7 outside help and game over. In state 5, tick sees it, resets the game,
     * returns to the main canvas and clears it.
     */
    private int exitRequested = 0;

    /**
     * Last drag y, where 0 means no previous sample. It lets pointerDragged measure how far the
     * pointer has moved.
     */
    private int lastPointerY = 0;
    private Form nameForm;
    private Command okCommand;
    private Command cancelCommand;
    private TextField nameField;
    /**
     * Score saved when the name form opens, because resetLevel clears score before the player
     * confirms a name.
     */
    private int pendingScore;

    /**
     * Loads and scales every image while reading the screen size, builds the status bar and text
     * panels, and sets enemy hit points and item positions. Any exception inside the try is
     * printed, and the rest of the try is skipped.
     */
    public GameScreen() {
        try {
            // Full-screen mode is set before getWidth and getHeight are read, so every size worked
            // out below matches the full-screen canvas.
            super.setFullScreenMode(true);
            instance = this;
            screenWidth = getWidth();
            screenHeight = getHeight();

            // The BACK command is added only when the Project_IG_1 device check is true. Otherwise
            // paint draws backImage and skipImage, and pointerPressed maps touches on them to key
            // -7.
            if (Project_IG_1.isNokiaAsha501()) {
                backCommand = new Command("BACK", Command.BACK, 1);
                addCommand(backCommand);
                setCommandListener(this);
            }
            // Base size for the drone strips. On a 240 x 320 screen, width = 79 and height = 64,
            // so each strip becomes 237 x 64 and holds three frames 79 pixels wide.
            int width = (screenWidth * 33) / 100;
            int height = (screenHeight * 20) / 100;


            // Wraps the help text to leave a 20-pixel margin, then works out the starting y that
            // centres the wrapped block.
            helpLines = ImageUtil.wrapText(GameTexts.helpText, font,
                    screenWidth - 20);

            helpTextY = (screenHeight - font.getHeight()
                    * helpLines.length)
                    / 2;


            textPanel = new TextPanel();
            hintPanel = new TextPanel();


            // Each image is loaded and then replaced by a copy scaled to a share of the screen, so
            // every later size check, such as in pointerPressed, uses the scaled dimensions.
            levelCompleteImage = Image
                    .createImage("/res/game/level-complete.png");
            levelCompleteImage = ImageUtil.resize(levelCompleteImage,
                    ImageUtil.percent(screenWidth, 83), ImageUtil
                            .percent(screenHeight, 40));
            gameOverImage = Image.createImage("/res/game/game-over.png");
            gameOverImage = ImageUtil.resize(gameOverImage,
                    ImageUtil.percent(screenWidth, 83), ImageUtil
                            .percent(screenHeight, 40));
            // One button size shared by back, main menu, pause and skip, so touch zones sized from
            // one of these images line up with the others.
            int buttonWidth = ImageUtil.percent(screenWidth, 20);
            int buttonHeight = ImageUtil.percent(screenHeight, 10);
            backImage = Image.createImage("/res/game/back.png");
            backImage = ImageUtil.resize(backImage, buttonWidth, buttonHeight);
            tryAgainImage = Image.createImage("/res/game/try-again.png");
            tryAgainImage = ImageUtil
                    .resize(tryAgainImage, (25 * screenWidth) / 100,
                            (13 * screenHeight) / 100);
            mainMenuImage = Image.createImage("/res/game/Mainmenu.png");
            mainMenuImage = ImageUtil.resize(mainMenuImage, buttonWidth, buttonHeight);
            lifeDownImage = Image.createImage("/res/game/OpplifeDown.png");
            lifeDownImage = ImageUtil.resize(lifeDownImage, ImageUtil.percent(
                    screenWidth, 83), ImageUtil.percent(screenHeight, 40));
            pauseImage = Image.createImage("/res/game/paused.png");
            pauseImage = ImageUtil.resize(pauseImage, buttonWidth, buttonHeight);
            submitScoreImage = Image.createImage("/res/game/submit-score.png");
            submitScoreImage = ImageUtil.resize(submitScoreImage, (25 * screenWidth) / 100, (13 * screenHeight) / 100);
            resumeImage = Image.createImage("/res/game/game resume.png");
            resumeImage = ImageUtil.resize(resumeImage, ImageUtil.percent(
                    screenWidth, 83), ImageUtil.percent(screenHeight, 40));
            gameCompleteImage = Image.createImage("/res/game/gamecomplete.png");
            gameCompleteImage = ImageUtil.resize(gameCompleteImage, ImageUtil.percent(screenWidth, 83), ImageUtil.percent(screenHeight, 40));
            skipImage = Image.createImage("/res/game/skip.png");
            skipImage = ImageUtil.resize(skipImage, buttonWidth, buttonHeight);
            livesImage = Image.createImage("/res/game/lives.png");
            livesImage = ImageUtil.resize(livesImage, ImageUtil.percent(screenWidth, 6), ImageUtil.percent(screenHeight, 5));
            upImage = Image.createImage("/res/game/up.png");
            // Both dimensions come from screenWidth, which keeps the up and right arrows square
            // whatever the screen's aspect ratio.
            upImage = ImageUtil.resize(upImage, ImageUtil.percent(
                    screenWidth, 20), ImageUtil.percent(screenWidth, 20));
            rightImage = Image.createImage("/res/game/right.png");
            rightImage = ImageUtil.resize(rightImage, ImageUtil
                    .percent(screenWidth, 20), ImageUtil.percent(screenWidth, 20));
            // The grid is built for ten levels, one per objectives entry.
            levelGrid = new LevelSelection(screenWidth, screenHeight, 10);
            // createOverlay reads the static screen size, so it must run after screenWidth and
            // screenHeight are set.
            overlayImage = createOverlay();
            messageImage = Image.createImage("/res/game/msg.png");
            messageImage = ImageUtil.resize(messageImage, screenWidth, ImageUtil
                    .percent(screenHeight, 50));
            hitImage = Image.createImage("/res/game/s2.png");
            hitImage = ImageUtil.resize(hitImage, ImageUtil.percent(screenWidth,
                    30), ImageUtil.percent(screenHeight, 20));
            missiles = new Missile[5];
            blasts = new Blast[5];
            shells = new Shell[30];

            // Loads strips 1 to 8 only, leaving slot 0 empty.
            byte i = 1;
            while (i < 9) {
                droneImages[i] = Image.createImage("/res/game/" + i + ".png");
                droneImages[i] = ImageUtil.resize(droneImages[i], 3 * width, height);
                i++;
            }


            bulletImage = Image.createImage("/res/game/user-bullet.png");
            // The frame width is half the image width and the frame height is the full height,
            // which gives a two-frame sprite.
            bulletSprite = new Sprite(bulletImage, bulletImage.getWidth() / 2, bulletImage.getHeight());
            mapImage = Image.createImage("/res/game/map.png");
            mapImage = ImageUtil.resize(mapImage, ImageUtil.percent(screenWidth, 20), ImageUtil.percent(screenWidth, 20));
            // Starts the frame timer only after all images have loaded. If any load above throws,
            // the catch skips this line.
            startGameClock();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Created outside the try so the status bar exists even when image loading fails. The
        // canvas is passed both as instance and as this.
        statusBar = Hud.create(Project_IG_1.midlet,
                screenWidth, screenHeight, instance, this, Project_IG_1.isRFWP);


        statusBarHeight = statusBar.getTopHeight();
        int bottomHeight = statusBar.getBottomHeight();
        // Panel height is the space between the top and bottom status bars. For example, on a
        // 320-pixel screen with 30-pixel and 40-pixel bars it is 250.
        int panelHeight = screenHeight - (this.statusBarHeight + bottomHeight);


        textPanel.setSize(ImageUtil.percent(screenWidth, 96), panelHeight);


        // Places the help panel 6 pixels below the top bar.
        textPanel.setPosition(ImageUtil.percent(screenWidth, 2), this.statusBarHeight + 6);


        textPanel.setText(GameTexts.helpText);

        hintPanel.setSize(ImageUtil.percent(screenWidth, 90), panelHeight);

        player = new Player(this);

        // Both sliding messages start centred at the bottom edge and slide up from there.
        messageY = introY = screenHeight;

        // Every one of the 20 slots gets 5 tank hit points and 3 soldier hit points, covering the
        // largest enemy count a level uses.
        byte j = 0;
        while (j < 20) {
            tankHits[j] = 5;
            soldierHits[j] = 3;
            j++;
        }

        // The boss for level 2 uses index 0. On a 240 x 320 screen that places it at (-2400,
        // -2560).
        bossXs = new int[]{-10 * screenWidth, -10 * screenWidth, 10 * screenWidth, 10 * screenWidth, screenWidth, -10 * screenWidth, screenWidth, 10 * screenWidth, 10 * screenWidth};

        bossYs = new int[]{-8 * screenHeight, 8 * screenHeight, 8 * screenHeight, -8 * screenHeight, -8 * screenHeight, screenHeight, 8 * screenHeight, screenHeight, -8 * screenHeight};

        keyXs = new int[]{10 * screenWidth, -10 * screenWidth, screenWidth};

        keyYs = new int[]{-8 * screenHeight, -8 * screenHeight, -8 * screenHeight};


    }


    /**
     * Starts play on the given level. It switches to state 0, builds a fresh Player and
     * Background, and loads the enemy counts for that level. A level outside 1 to 10 leaves the
     * counts as they were.
     */
    public final void setLevel(byte level) {
        try {
            state = 0;
            this.level = level;
            player = new Player(this);
            background = new Background();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The counts grow with the level and reach 20 at level 10, which matches the 20-slot enemy
        // arrays.
        if (level == 1) {
            droneCount = 5;
            tankCount = 3;
            soldierCount=5;
        } else if (level == 2) {
            droneCount = 7;
            tankCount = 5;
            soldierCount=7;
        } else if (level == 3) {
            droneCount = 9;
            tankCount = 7;
            soldierCount=9;
        } else if (level == 4) {
            droneCount = 11;
            tankCount = 9;
            soldierCount=11;
        } else if (level == 5) {
            droneCount = 13;
            tankCount = 11;
            soldierCount=13;
        } else if (level == 6) {
            droneCount = 15;
            tankCount = 13;
            soldierCount=15;
        } else if (level == 7) {
            droneCount = 17;
            tankCount = 15;
            soldierCount=17;
        } else if (level == 8) {
            droneCount = 17;
            tankCount = 17;
            soldierCount=17;
        } else if (level == 9) {
            droneCount = 19;
            tankCount = 17;
            soldierCount=19;
        } else if (level == 10) {
            droneCount = 20;
            tankCount = 20;
            soldierCount=20;
        }
    }

    protected final void paint(Graphics graphics) {

        // Marks this canvas as the active one; tick hands its calls to MainCanvas while the value
        // is 1.
        Project_IG_1.midlet.activeCanvas = 2;
        graphics.setColor(0xffffff);
        if (background != null) {
            background.paint(graphics);
        }

        graphics.setFont(font);
        // Each screen below draws its own content and returns, so only one state is painted per
        // frame.
        if (state == 8) {

            levelGrid.paint(graphics);
            statusBar.setFullScreen(false);
            statusBar.paint(graphics, 0, 0);
            return;
        }
        // Help screen: lines are centred horizontally and spaced by the font height plus 1% of the
        // screen height. On a 320-pixel screen that adds 3 pixels per line.
        if (state == 7) {
            graphics.setColor(0x808080);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            statusBar.setFullScreen(false);
            statusBar.paint(graphics, 0, 0);
            graphics.setColor(0xffffff);
            int hintTexty = helpTextY;
            byte i = 0;
            while (i < helpLines.length) {
                graphics.drawString(helpLines[i], screenWidth / 2, hintTexty + (screenHeight / 100), Graphics.HCENTER
                        | Graphics.TOP);
                hintTexty += font.getHeight() + (screenHeight / 100);
                i++;
            }

            // Drawn in the bottom-right corner, the same area pointerPressed checks before sending
            // key -7.
            if (!Project_IG_1.isNokiaAsha501()) {
                graphics.drawImage(skipImage, screenWidth, screenHeight, Graphics.RIGHT
                        | Graphics.BOTTOM);
            }
            return;
        }
        // Play state. The whole body sits in a try whose catch is empty, so an exception drops the
        // rest of this frame with nothing logged.
        if (state == 0) {
            try {
                if (background != null) {
                    background.paint(graphics);
                }
                // Puts the player one third of the way across and down the screen. For example, a
                // player at x = 500 on a 240-wide screen gives cameraX = -500 + 80 = -420, so the
                // player is drawn at screen x 80.
                cameraX = (-player.getX() + (screenWidth / 3));
                cameraY = (-player.getY() + (screenHeight / 3));
                graphics.translate(cameraX, cameraY);



                // Order is layering: items, shells, player, enemies, bullets, then scenery, with
                // later draws on top, so trees and bushes cover the player and enemies.
                if (boss != null) {
                    boss.paint(graphics, levelWon);
                }
                if (keyPickup != null) {
                    keyPickup.paint(graphics);
                }
                if (extraLife != null) {
                    extraLife.paint(graphics);
                }
                byte i = 0;
                while (i < 30) {
                    if (shells[i] != null) {
                        shells[i].paint(graphics);
                        // A shell is removed once its y exceeds screenHeight.
                        if (shells[i].getY() > screenHeight) {
                            shells[i] = null;
                        }
                    }
                    i++;
                }

                player.paint(graphics);

                // soldiers follow the player and shoot when it is within range
                i = 0;
                // Chase range for soldiers. The box tests compare the player with the soldier's
                // spawn origin, but each step compares it with the soldier's current position.
                int DIST = ImageUtil.percent(screenWidth, 166);
                while (i < soldierCount) {
                    if (soldiers[i] != null) {
                        soldiers[i].paint(graphics);
                        // The first four branches are the diagonal quadrants around the origin.
                        // For example, with origin (0, 0), player (-50, -30) and DIST above 50,
                        // the first branch matches: direction 3, and a soldier at (0, 0) steps to
                        // (-1, -1).
                        if (player.getX() > soldiers[i].getOriginX() - DIST && player.getX() < soldiers[i].getOriginX()
                                && player.getY() > soldiers[i].getOriginY() - DIST && player.getY() < soldiers[i].getOriginY()) {
                            soldiers[i].setDirection(3);
                            if (soldiers[i].getX() > player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() - 1);
                            }
                            if (soldiers[i].getY() > player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() - 1);
                            }
                            moveDir = 3;
                            moved = true;
                        } else if (player.getX() > soldiers[i].getOriginX() - DIST && player.getX() < soldiers[i].getOriginX()
                                && player.getY() > soldiers[i].getOriginY() && player.getY() < soldiers[i].getOriginY() + DIST) {
                            soldiers[i].setDirection(1);
                            if (soldiers[i].getX() > player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() - 1);
                            }
                            if (soldiers[i].getY() < player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() + 1);
                            }
                            moveDir = 1;
                            moved = true;
                        } else if (player.getX() > soldiers[i].getOriginX() && player.getX() < soldiers[i].getOriginX() + DIST
                                && player.getY() > soldiers[i].getOriginY() && player.getY() < soldiers[i].getOriginY() + DIST) {
                            soldiers[i].setDirection(7);
                            if (soldiers[i].getX() < player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() + 1);
                            }
                            if (soldiers[i].getY() < player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() + 1);
                            }
                            moveDir = 7;
                            moved = true;
                        } else if (player.getX() > soldiers[i].getOriginX() && player.getX() < soldiers[i].getOriginX() + DIST
                                && player.getY() > soldiers[i].getOriginY() - DIST && player.getY() < soldiers[i].getOriginY()) {
                            soldiers[i].setDirection(5);
                            if (soldiers[i].getX() < player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() + 1);
                            }
                            if (soldiers[i].getY() > player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() - 1);
                            }
                            moveDir = 5;
                            moved = true;
                        } else if (player.getX() > soldiers[i].getOriginX() && player.getX() < soldiers[i].getOriginX() + DIST) {
                            soldiers[i].setDirection(6);
                            if (soldiers[i].getX() < player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() + 1);
                            }
                            moveDir = 6;
                            moved = true;
                        } else if (player.getX() > soldiers[i].getOriginX() - DIST && player.getX() < soldiers[i].getOriginX()) {
                            soldiers[i].setDirection(2);
                            if (soldiers[i].getX() > player.getX()) {
                                soldiers[i].setX(soldiers[i].getX() - 1);
                            }
                            moveDir = 2;
                            moved = true;
                        } else if (player.getY() > soldiers[i].getOriginY() - DIST && player.getY() < soldiers[i].getOriginY()) {
                            soldiers[i].setDirection(4);
                            if (soldiers[i].getY() > player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() - 1);
                            }
                            moveDir = 4;
                            moved = true;
                        } else if (player.getY() > soldiers[i].getOriginY() && player.getY() < soldiers[i].getOriginY() + DIST) {
                            soldiers[i].setDirection(0);
                            if (soldiers[i].getY() < player.getY()) {
                                soldiers[i].setY(soldiers[i].getY() + 1);
                            }
                            moveDir = 0;
                            moved = true;
                        }

                        // Every soldier that tracked the player this frame advances the shared
                        // counter. Whichever soldier brings it to 25 fires, aimed by moveDir and
                        // sized from its own sprite.
                        if (moved) {
                            shotCounters[0]++;
                            if (shotCounters[0] == 25) {
                                shotCounters[0] = 0;
                                addEnemyShot(soldiers[i].getX(), soldiers[i].getY(), moveDir, soldiers[i].getWidth(), soldiers[i].getHeight());
                            }
                            moved = false;
                        }
                    }
                    i++;
                }

                i = 0;
                // Drones use a shorter chase range than soldiers and their own movement cascade.
                // currentDir also picks the sprite strip, while moveDir uses the same shot codes
                // as the soldier loop.
                DIST = ImageUtil.percent(screenWidth, 125);
                while (i < droneCount) {
                    if (drones[i] != null) {

                        drones[i].paint(graphics);
                        // Saves the value left by the previous drone or frame, so the check after
                        // the cascade can tell whether this drone needs its strip swapped.
                        previousDir = currentDir;
                        if (player.getX() > drones[i].getOriginX() - DIST && player.getX() < drones[i].getOriginX()
                                && player.getY() > drones[i].getOriginY() - DIST && player.getY() < drones[i].getOriginY()) {
                            currentDir = 4;
                            if (drones[i].getX() > player.getX()) {
                                drones[i].setX(drones[i].getX() - 1);
                            }
                            if (drones[i].getY() > player.getY()) {
                                drones[i].setY(drones[i].getY() - 1);
                            }
                            moveDir = 3;
                            moved = true;
                        } else if (player.getX() > drones[i].getOriginX() - DIST && player.getX() < drones[i].getOriginX()
                                && player.getY() > drones[i].getOriginY() && player.getY() < drones[i].getOriginY() + DIST) {
                            currentDir = 2;
                            if (drones[i].getX() > player.getX()) {
                                drones[i].setX(drones[i].getX() - 1);
                            }
                            if (drones[i].getY() < player.getY()) {
                                drones[i].setY(drones[i].getY() + 1);
                            }
                            moveDir = 1;
                            moved = true;
                        } else if (player.getX() > drones[i].getOriginX() && player.getX() < drones[i].getOriginX() + DIST
                                && player.getY() > drones[i].getOriginY() && player.getY() < drones[i].getOriginY() + DIST) {
                            currentDir = 8;
                            if (drones[i].getX() < player.getX()) {
                                drones[i].setX(drones[i].getX() + 1);
                            }
                            if (drones[i].getY() < player.getY()) {
                                drones[i].setY(drones[i].getY() + 1);
                            }
                            moveDir = 7;
                            moved = true;
                        } else if (player.getX() > drones[i].getOriginX() && player.getX() < drones[i].getOriginX() + DIST
                                && player.getY() > drones[i].getOriginY() - DIST && player.getY() < drones[i].getOriginY()) {
                            currentDir = 6;
                            if (drones[i].getX() < player.getX()) {
                                drones[i].setX(drones[i].getX() + 1);
                            }
                            if (drones[i].getY() > player.getY()) {
                                drones[i].setY(drones[i].getY() - 1);
                            }
                            moveDir = 5;
                            moved = true;
                        } else if (player.getX() > drones[i].getOriginX() && player.getX() < drones[i].getOriginX() + DIST) {
                            currentDir = 7;
                            if (drones[i].getX() < player.getX()) {
                                drones[i].setX(drones[i].getX() + 1);
                            }
                            moveDir = 6;
                            moved = true;
                        } else if (player.getX() > drones[i].getOriginX() - DIST && player.getX() < drones[i].getOriginX()) {
                            currentDir = 3;
                            if (drones[i].getX() > player.getX()) {
                                drones[i].setX(drones[i].getX() - 1);
                            }
                            moveDir = 2;
                            moved = true;
                        } else if (player.getY() > drones[i].getOriginY() - DIST && player.getY() < drones[i].getOriginY()) {
                            currentDir = 5;
                            if (drones[i].getY() > player.getY()) {
                                drones[i].setY(drones[i].getY() - 1);
                            }
                            moveDir = 4;
                            moved = true;
                        } else if (player.getY() > drones[i].getOriginY() && player.getY() < drones[i].getOriginY() + DIST) {
                            currentDir = 1;
                            if (drones[i].getY() < player.getY()) {
                                drones[i].setY(drones[i].getY() + 1);
                            }
                            moveDir = 0;
                            moved = true;
                        }

                        if (moved) {
                            shotCounters[1]++;
                            if (shotCounters[1] == 30) {
                                shotCounters[1] = 0;
                                addEnemyShot(drones[i].getX(), drones[i].getY(), moveDir, drones[i].getWidth(), drones[i].getHeight());
                            }
                            moved = false;
                        }

                        // swap the frame strip when the facing direction changes
                        if (currentDir != previousDir) {
                            // The frame width is a third of the strip. Until a branch has set
                            // currentDir to between 1 and 8, both values stay 0 and no swap
                            // happens, so empty slot 0 is never used.
                            drones[i].getSprite().setImage(droneImages[currentDir], droneImages[currentDir].getWidth() / 3, droneImages[currentDir].getHeight());
                        }
                    }
                    i++;
                }

                i = 0;
                // Tanks have the longest chase range. Their sprite direction codes differ from the
                // soldiers', but their moveDir shot codes are the same.
                DIST = ImageUtil.percent(screenWidth, 208);
                while (i < tankCount) {
                    if (tanks[i] != null) {

                        tanks[i].paint(graphics);

                        if (player.getX() > tanks[i].getOriginX() - DIST && player.getX() < tanks[i].getOriginX()
                                && player.getY() > tanks[i].getOriginY() - DIST && player.getY() < tanks[i].getOriginY()) {
                            tanks[i].setDirection(7);
                            if (tanks[i].getX() > player.getX()) {
                                tanks[i].setX(tanks[i].getX() - 1);
                            }
                            if (tanks[i].getY() > player.getY()) {
                                tanks[i].setY(tanks[i].getY() - 1);
                            }
                            moveDir = 3;
                            moved = true;
                        } else if (player.getX() > tanks[i].getOriginX() - DIST && player.getX() < tanks[i].getOriginX()
                                && player.getY() > tanks[i].getOriginY() && player.getY() < tanks[i].getOriginY() + DIST) {
                            tanks[i].setDirection(5);
                            if (tanks[i].getX() > player.getX()) {
                                tanks[i].setX(tanks[i].getX() - 1);
                            }
                            if (tanks[i].getY() < player.getY()) {
                                tanks[i].setY(tanks[i].getY() + 1);
                            }
                            moveDir = 1;
                            moved = true;
                        } else if (player.getX() > tanks[i].getOriginX() && player.getX() < tanks[i].getOriginX() + DIST
                                && player.getY() > tanks[i].getOriginY() && player.getY() < tanks[i].getOriginY() + DIST) {
                            tanks[i].setDirection(3);
                            if (tanks[i].getX() < player.getX()) {
                                tanks[i].setX(tanks[i].getX() + 1);
                            }
                            if (tanks[i].getY() < player.getY()) {
                                tanks[i].setY(tanks[i].getY() + 1);
                            }
                            moveDir = 7;
                            moved = true;
                        } else if (player.getX() > tanks[i].getOriginX() && player.getX() < tanks[i].getOriginX() + DIST
                                && player.getY() > tanks[i].getOriginY() - DIST && player.getY() < tanks[i].getOriginY()) {
                            tanks[i].setDirection(1);
                            if (tanks[i].getX() < player.getX()) {
                                tanks[i].setX(tanks[i].getX() + 1);
                            }
                            if (tanks[i].getY() > player.getY()) {
                                tanks[i].setY(tanks[i].getY() - 1);
                            }
                            moveDir = 5;
                            moved = true;
                        } else if (player.getX() > tanks[i].getOriginX() && player.getX() < tanks[i].getOriginX() + DIST) {
                            // In these four bands a tank sets moved, and so counts toward its
                            // shot, only on frames where it actually steps toward the player.
                            tanks[i].setDirection(2);
                            if (tanks[i].getX() < player.getX()) {
                                tanks[i].setX(tanks[i].getX() + 1);
                                moveDir = 6;
                                moved = true;
                            }
                        } else if (player.getX() > tanks[i].getOriginX() - DIST && player.getX() < tanks[i].getOriginX()) {
                            tanks[i].setDirection(6);
                            if (tanks[i].getX() > player.getX()) {
                                tanks[i].setX(tanks[i].getX() - 1);
                                moveDir = 2;
                                moved = true;
                            }
                        } else if (player.getY() > tanks[i].getOriginY() - DIST && player.getY() < tanks[i].getOriginY()) {
                            tanks[i].setDirection(0);
                            if (tanks[i].getY() > player.getY()) {
                                tanks[i].setY(tanks[i].getY() - 1);
                                moveDir = 0;
                                moved = true;
                            }
                        } else if (player.getY() > tanks[i].getOriginY() && player.getY() < tanks[i].getOriginY() + DIST) {
                            tanks[i].setDirection(4);
                            if (tanks[i].getY() < player.getY()) {
                                tanks[i].setY(tanks[i].getY() + 1);
                                moveDir = 4;
                                moved = true;
                            }
                        }

                        if (moved) {
                            shotCounters[2]++;
                            if (shotCounters[2] == 20) {
                                shotCounters[2] = 0;
                                addEnemyShot(tanks[i].getX(), tanks[i].getY(), moveDir, tanks[i].getWidth(), tanks[i].getHeight());
                                moved = false;
                            }
                        }
                    }
                    i++;
                }

                i = 0;
                while (i < 10) {
                    if (bullets[i] != null) {
                        bullets[i].paint(graphics);
                        // Range check against the launch point. For example, a bullet fired from
                        // (100, 50) is removed once its x passes 300 or falls below -100.
                        if (bullets[i].getX() < bullets[i].getOriginX() - 200 || bullets[i].getX() > bullets[i].getOriginX() + 200 || bullets[i].getY() < bullets[i].getOriginY() - 200 || bullets[i].getY() > bullets[i].getOriginY() + 200) {
                            bullets[i] = null;
                        }
                    }
                    i++;
                }

                i = 0;
                while (i < 10) {
                    if (sparks[i] != null) {
                        sparks[i].paint(graphics);
                    }
                    i++;
                }

                i = 0;
                while (i < 5) {
                    if (trees[i] != null) {
                        trees[i].paint(graphics);
                    }
                    i++;
                }

                i = 0;
                while (i < 10) {
                    if (rockets[i] != null) {
                        rockets[i].paint(graphics);
                    }
                    i++;
                }

                i = 0;
                while (i < 5) {
                    if (bushes[i] != null) {
                        bushes[i].paint(graphics);
                    }
                    i++;
                }


                i = 0;
                while (i < 10) {
                    if (debris[i] != null) {
                        debris[i].paint(graphics);
                    }
                    i++;
                }

                i = 0;
                while (i < 30) {
                    if (enemyShots[i] != null) {
                        enemyShots[i].paint(graphics);
                        if (enemyShots[i].getX() < enemyShots[i].getOriginX() - 200 || enemyShots[i].getX() > enemyShots[i].getOriginX() + 200 || enemyShots[i].getY() < enemyShots[i].getOriginY() - 200 || enemyShots[i].getY() > enemyShots[i].getOriginY() + 200) {
                            enemyShots[i] = null;
                        }
                    }
                    i++;
                }

                i = 0;
                while (i < 5) {
                    if (missiles[i] != null) {
                        missiles[i].paint(graphics);
                        // Frame 12 ends the missile's animation. Its position is saved and its
                        // slot freed before a shell is spawned there.
                        if (missiles[i].getFrame() == 12) {
                            missileX = missiles[i].getX();
                            missileY = missiles[i].getY();
                            missiles[i] = null;
                            missileFired = 1;
                        }
                    }
                    i++;
                }

                // missileFired is a single flag, so at most one shell is spawned per frame even if
                // several missiles finish together. The shell goes into the first free of the 30
                // slots.
                if (missileFired == 1) {
                    i = 0;
                    while (i < 30) {
                        if (shells[i] == null) {
                            shells[i] = new Shell(screenWidth, screenHeight, missileX, missileY);
                            break;
                        }
                        i++;
                    }
                    missileFired = 0;
                }

                i = 0;
                while (i < 5) {
                    if (blasts[i] != null) {
                        blasts[i].paint(graphics);
                        // A blast is freed when it reaches frame 8.
                        if (blasts[i].getFrame() == 8) {
                            blasts[i] = null;
                        }
                    }
                    i++;
                }

                // Undoes the camera translation so the map, messages and status overlay below are
                // drawn in screen coordinates.
                graphics.translate(-cameraX, -cameraY);

                if (mapMode) {

                    if (overlayImage != null) {
                        graphics.drawImage(overlayImage, screenWidth / 2, screenHeight / 2,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                    graphics.setColor(0xffffff);
                    // Map coordinates are world coordinates divided by 30. A player at (3000,
                    // -1500) maps to (100, -50). The origin shifts by half the screen width on
                    // each axis, less the player's scaled position.
                    graphics.translate(-player.getX() / 30 + (screenWidth / 2), -(player.getY() / 30) + (screenWidth / 2));
                    graphics.drawString("P", player.getX() / 30, statusBar.getTopHeight() + player.getY() / 30, Graphics.TOP
                            | Graphics.LEFT);

                    // Covers the first 10 slots of each enemy array, drawing soldiers, tanks and
                    // drones as 5-pixel dots in three colours.
                    i = 0;
                    while (i < 10) {
                        if (soldiers[i] != null) {
                            graphics.setColor(0xff);
                            graphics.fillArc(soldiers[i].getX() / 30, statusBar.getTopHeight() + soldiers[i].getY() / 30, 5, 5, 0, 360);
                        }
                        if (tanks[i] != null) {
                            graphics.setColor(0x8000);
                            graphics.fillArc(tanks[i].getX() / 30, statusBar.getTopHeight() + tanks[i].getY() / 30, 5, 5, 0, 360);
                        }
                        if (drones[i] != null) {
                            graphics.setColor(0x800000);
                            graphics.fillArc(drones[i].getX() / 30, statusBar.getTopHeight() + drones[i].getY() / 30, 5, 5, 0, 360);
                        }
                        i++;
                    }

                    if (boss != null) {
                        graphics.setColor(0xffffff);
                        graphics.drawString("O", boss.getX() / 30, statusBar.getTopHeight() +
                                boss.getY() / 30, Graphics.TOP | Graphics.LEFT);
                    }

                    if (keyPickup != null) {
                        graphics.setColor(0xffffff);
                        graphics.drawString("K", keyPickup.getX() / 30, statusBar.getTopHeight() + keyPickup.getY() / 30, Graphics.TOP
                                | Graphics.LEFT);
                    }

                    // Reverses the map translation exactly, so the drawing that follows is back in
                    // screen coordinates.
                    graphics.translate(-(-player.getX() / 30 + (screenWidth / 2)), -(-(player.getY() / 30) + (screenWidth / 2)));
                }

                // The objective panel rises one pixel per frame until it sits a quarter of the
                // screen above the bottom edge, then falls back after dismissal and stops drawing
                // at screenHeight. On a 320-pixel screen it rises from 320 to 240 in 80 frames.
                if (!messageDismissed || messageY < screenHeight) {
                    int messageX = screenWidth / 2;
                    if (messageDismissed) {
                        if (messageY < screenHeight) {
                            messageY++;
                        }
                    } else if (messageY > screenHeight - (screenHeight / 4)) {
                        messageY--;
                    }
                    graphics.drawImage(messageImage, messageX, messageY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    graphics.setColor(0xffffff);
                    // Places the text one font line below the top of the message image, which
                    // moves with it.
                    hintPanel.setPosition(ImageUtil.percent(screenWidth, 8),
                            messageY - messageImage.getHeight() / 2
                                    + font.getHeight());
                    hintPanel.setText(objectives[level - 1]);
                    hintPanel.paint(graphics);
                    // Restores the full-screen clip before anything else is drawn.
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }

                if (levelWon) {
                    // The message rises to mid-screen, and only then does timer count 10 more
                    // frames. The final level goes to state 6 and every other level goes to state
                    // 4, which later leads to state 5.
                    if (introY > screenHeight - (screenHeight / 2)
                            && timer == 0) {
                        introY--;
                    } else {
                        timer++;
                    }
                    if (timer >= 10) {
                        if (this.level == 10) {
                            state = 6;
                        } else {
                            state = 4;
                        }
                        timer = 0;
                        introY = screenHeight;
                    }
                    graphics.drawImage(messageImage, screenWidth / 2, introY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    graphics.setColor(0xffffff);
                    hintPanel.setPosition(ImageUtil.percent(screenWidth, 8), introY - messageImage.getHeight() / 2 + font.getHeight());
                    hintPanel.setText(levelMessages[level - 1]);
                    hintPanel.paint(graphics);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }

                // Status bar, buttons, score, level and lives go on top in screen space. The pause
                // button is in the bottom-left corner, with the up and right arrows stacked just
                // above the bottom buttons.
                statusBar.setFullScreen(false);
                statusBar.paint(graphics, 0, 0);

                graphics.drawImage(pauseImage, 0, screenHeight, Graphics.LEFT
                        | Graphics.BOTTOM);

                if (!Project_IG_1.isNokiaAsha501()) {
                    graphics.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT
                            | Graphics.BOTTOM);
                }
                graphics.drawImage(upImage, 0, screenHeight - pauseImage.getHeight(), Graphics.LEFT
                        | Graphics.BOTTOM);

                graphics.drawImage(rightImage, screenWidth, screenHeight - pauseImage.getHeight(), Graphics.RIGHT
                        | Graphics.BOTTOM);

                graphics.drawImage(mapImage, screenWidth, statusBar.getTopHeight() + font.getHeight(), Graphics.RIGHT
                        | Graphics.TOP);

                graphics.setColor(0xffffff);
                // Below 240 pixels wide, shorter labels are used so the score, level and lives
                // text fit on one row.
                if (screenWidth < 240) {
                    graphics.drawImage(livesImage, screenWidth - 20, statusBar.getTopHeight() + 2, Graphics.RIGHT
                            | Graphics.TOP);

                    graphics.drawString("S :" + score, screenWidth / 2, statusBar
                            .getTopHeight(), Graphics.HCENTER | Graphics.TOP);

                    graphics.drawString("L :" + level, 1, statusBar.getTopHeight() + 2, Graphics.TOP
                            | Graphics.LEFT);

                    graphics.drawString("X " + lives, screenWidth, statusBar.getTopHeight() + 2, Graphics.RIGHT
                            | Graphics.TOP);
                } else {
                    graphics.drawImage(livesImage, screenWidth - 20, statusBar.getTopHeight() + 2, Graphics.RIGHT
                            | Graphics.TOP);

                    graphics.drawString("Score :" + score, screenWidth / 2, statusBar.getTopHeight(), Graphics.HCENTER
                            | Graphics.TOP);

                    graphics.drawString("Level :" + level, 1, statusBar.getTopHeight() + 2, Graphics.TOP
                            | Graphics.LEFT);

                    graphics.drawString("X " + lives, screenWidth, statusBar.getTopHeight() + 2, Graphics.RIGHT
                            | Graphics.TOP);
                }
            } catch (Exception exception) {
            }
            return;
        }
        if (state == 5) {

            // While paintFullScreen returns true the status bar keeps the whole screen. Once it
            // returns false, play starts at the level held in Hud.nextLevel.
            statusBar.setFullScreen(true);
            if (!statusBar.paintFullScreen(graphics)) {
                setLevel(Hud.nextLevel);
            }
            return;
        }
        if (state == 4) {
            statusBar.setFullScreen(false);
            statusBar.paint(graphics, 0, 0);
            // Shows one image for 100 frames, with priority given to the death image, then level
            // complete, then paused. After that it moves to state 5, where tick decides what
            // follows.
            if (stateTimer < 100) {
                if (playerDead) {
                    graphics.drawImage(lifeDownImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                            | Graphics.VCENTER);
                } else if (levelWon) {
                    graphics.drawImage(levelCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                            | Graphics.VCENTER);
                } else if (!canResume) {
                    graphics.drawImage(resumeImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                            | Graphics.VCENTER);
                }
            } else {
                state = 5;
                stateTimer = 0;
            }
            stateTimer++;
            return;
        }
        if (state == 3) {
            try {

                statusBar.setFullScreen(false);
                statusBar.paint(graphics, 0, 0);
                // Game-over screen. A touch at bottom left sends key -6, which opens the name
                // form, and a touch at bottom right sends key -7, which replays the level.
                graphics.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                        | Graphics.VCENTER);


                if (!Project_IG_1.isNokiaAsha501()) {
                    graphics.drawImage(tryAgainImage, screenWidth, screenHeight, Graphics.RIGHT
                            | Graphics.BOTTOM);
                }
                graphics.drawImage(submitScoreImage, 0, screenHeight, Graphics.LEFT
                        | Graphics.BOTTOM);
            } catch (Exception exception) {
            }
            return;
        }
        // Game-complete screen. Its bottom corners use the same touch zones as the game-over
        // screen.
        if (state == 6) {
            statusBar.paint(graphics, 0, 0);
            statusBar.setFullScreen(false);
            graphics.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
                    | Graphics.VCENTER);

            if (!Project_IG_1.isNokiaAsha501()) {
                graphics.drawImage(mainMenuImage, screenWidth, screenHeight, Graphics.RIGHT
                        | Graphics.BOTTOM);
            }
            graphics.drawImage(submitScoreImage, 0, screenHeight, Graphics.LEFT
                    | Graphics.BOTTOM);
        }
    }

    /**
     * Only level 1 is decided here, by destroying every enemy; the other levels are won by
     * touching the boss in checkCollisions.
     */
    public final void checkLevelCleared() {
        switch (level) {
            case 1:
                if (killCount == (soldierCount + droneCount + tankCount)) {
                    levelWon = true;
                }
                break;
        }
    }

    /**
     * While the player is dead, the animation is frozen on hitImage and timer counts up. After 20
     * calls, play switches to the interstitial state and timer is reset.
     */
    public final void updateDeath() {
        if (playerDead) {
            player.animate = false;
            player.frame = 0;
            player.getSprite().setImage(hitImage, hitImage.getWidth(),
                    hitImage.getHeight());
            timer++;
            if (timer == 20) {
                state = 4;
                timer = 0;
            }
        }
    }

    /**
     * Uses the first free of the 5 slots; when all 5 are busy the blast is dropped.
     */
    private void addBlast(int x, int y) {
        byte i = 0;
        while (i < 5) {
            if (blasts[i] == null) {
                blasts[i] = new Blast(x, y,
                        screenWidth, screenHeight);
                break;
            }
            i++;
        }
    }

    /**
     * Fills every free slot rather than just one, each at a position drawn from the world span of
     * ±10 screen widths and ±8 screen heights. The scenery spawners below follow the same pattern.
     */
    public final void spawnSparks() {

        byte i = 0;
        while (i < 10) {
            if (sparks[i] == null) {
                sparks[i] = new Spark(screenWidth, screenHeight,
                        ImageUtil.random(-10 * screenWidth, 10 * screenWidth),
                        ImageUtil.random(-8 * screenHeight, 8 * screenHeight));

            }
            i++;
        }
    }

    public final void spawnTrees() {

        byte i = 0;
        while (i < 5) {
            if (trees[i] == null) {
                trees[i] = new Tree(screenWidth, screenHeight, ImageUtil.random(-10
                        * screenWidth, 10 * screenWidth), ImageUtil.random(-8
                        * screenHeight, 8 * screenHeight));

            }
            i++;
        }
    }

    public final void spawnRockets() {
        byte i = 0;
        while (i < 10) {
            if (rockets[i] == null) {
                rockets[i] = new Rocket(screenWidth, screenHeight,
                        ImageUtil.random(-10 * screenWidth, 10 * screenWidth),
                        ImageUtil.random(-8 * screenHeight, 8 * screenHeight));

            }
            i++;
        }
    }

    public final void spawnDebris() {
        byte i = 0;
        while (i < 10) {
            if (debris[i] == null) {
                debris[i] = new Debris(screenWidth, screenHeight, ImageUtil.random(-10
                        * screenWidth, 10 * screenWidth), ImageUtil.random(-8
                        * screenHeight, 8 * screenHeight));
            }
            i++;
        }
    }

    public final void spawnBushes() {
        int i = 0;
        while (i < 5) {
            if (bushes[i] == null) {
                bushes[i] = new Bush(screenWidth, screenHeight, ImageUtil.random(-10 * screenWidth, 10 * screenWidth),
                        ImageUtil.random(-8 * screenHeight, 8 * screenHeight));
            }
            i++;
        }
    }

    /**
     * Fills only the first soldierCount slots, so later slots stay null and the loops bounded by
     * the count never meet them. The drone and tank spawners do the same.
     */
    public final void spawnSoldiers() {
        for (byte i = 0; i < soldierCount; i++) {
            if (soldiers[i] == null) {
                soldiers[i] = new Soldier(screenWidth, screenHeight, ImageUtil.random(-10
                        * screenWidth, 10 * screenWidth), ImageUtil.random(-8
                        * screenHeight, 8 * screenHeight));
            }
        }
    }

    public final void spawnDrones() {
        for (byte i = 0; i < droneCount; i++) {
            if (drones[i] == null) {
                drones[i] = new Ship(screenWidth, screenHeight, ImageUtil.random(-10 * screenWidth, 10 * screenWidth),
                        ImageUtil.random(-8 * screenHeight, 8 * screenHeight));

            }
        }
    }

    public final void spawnTanks() {
        for (byte i = 0; i < tankCount; i++) {
            if (tanks[i] == null) {
                tanks[i] = new TankEnemy(screenWidth, screenHeight, ImageUtil.random(-10
                        * screenWidth, 10 * screenWidth), ImageUtil.random(-8
                        * screenHeight, 8 * screenHeight));
            }
        }
    }

    /**
     * Boss, key and extra life are created only when missing. For example, level 3 reads bossXs[1]
     * and keyXs[0], while level 8 reads bossXs[6] and keyXs[2].
     */
    public final void spawnItems() {
        if (boss == null) {
            if (level > 1) {
                boss = new Objective(screenWidth, screenHeight, bossXs[level - 2], bossYs[level - 2], level);
            }
        }
        if ((keyPickup == null && level == 3) || (keyPickup == null && level == 4)) {
            keyPickup = new KeyItem(screenWidth, screenHeight, keyXs[level - 3], keyYs[level - 3], level);
        } else if (keyPickup == null && level == 8) {
            keyPickup = new KeyItem(screenWidth, screenHeight, keyXs[level - 6], keyYs[level - 6], level);
        }

        if (extraLife == null) {
            extraLife = new PowerUp(screenWidth, screenHeight, ImageUtil.random(-10 * screenWidth, 10 * screenWidth),
                    ImageUtil.random(-8 * screenHeight, 8 * screenHeight));
        }
    }

    /**
     * Player shots take the player's frame size, so Bullet can place the shot relative to the
     * player's sprite; when all 10 slots are full, the shot is dropped.
     */
    public final void addBullet(int x, int y, int direction) {
        byte i = 0;
        while (i < 10) {
            if (bullets[i] == null) {
                bullets[i] = new Bullet(bulletSprite, x, y, direction,
                        player.getFrameWidth(), player.getFrameHeight());
                break;
            }
            i++;
        }
    }

    /**
     * Takes the firing enemy's size instead of the player's, and uses the first free of the 30
     * slots.
     */
    private void addEnemyShot(int x, int y, int dir, int width, int height) {
        byte i = 0;
        while (i < 30) {
            if (enemyShots[i] == null) {
                enemyShots[i] = new Bullet(bulletSprite, x, y, dir, width, height);
                break;
            }
            i++;
        }
    }

    // semi-transparent backdrop for the map view
    private static Image createOverlay() {
        // The array holds a full screen of pixels, but createRGBImage is given a smaller width and
        // height, so it reads only the first part. Every pixel has the same ARGB value, and the
        // true argument keeps its alpha.
        int[] pixels = new int[screenWidth * screenHeight];
        int length = pixels.length;
        while (length-- != 0) {
            pixels[length] = 0x550000FF;
        }
        return Image.createRGBImage(pixels, screenWidth - ImageUtil.percent(screenWidth, 21),
                screenHeight - ImageUtil.percent(screenHeight, 25), true);
    }

    /**
     * Tries the pixel-level test first. If that throws IllegalArgumentException, it falls back to
     * the bounding-rectangle test.
     */
    private boolean collides(Sprite sprite, Sprite other) {
        try {
            return sprite.collidesWith(other, true);
        } catch (IllegalArgumentException e) {
            return sprite.collidesWith(other, false);
        }
    }

    /**
     * Each bullet is checked against soldiers, then drones, then tanks. A hit frees the bullet and
     * breaks out of that enemy loop, so a bullet can damage only one enemy per kind and any later
     * loop then sees it as null.
     */
    public final void checkCollisions() {
        for (byte i = 0; i < 10; i++) {
            for (byte j = 0; j < soldierCount; j++) {
                if (bullets[i] != null && soldiers[j] != null && collides(bullets[i].getSprite(), soldiers[j].getSprite())) {
                    // Soldiers start with 3 hit points, so the third hit destroys one, leaving a
                    // blast and adding 200 points.
                    soldierHits[j]--;
                    bullets[i] = null;
                    if (soldierHits[j] == 0) {
                        addBlast(soldiers[j].getX(), soldiers[j].getY());
                        soldiers[j] = null;
                        killCount++;
                        score += 200;
                    }
                    break;
                }
            }
        }

        for (byte i = 0; i < 10; i++) {
            for (byte j = 0; j < droneCount; j++) {
                // Drones have no hit points: any hit destroys one for 100 points.
                if (bullets[i] != null && drones[j] != null && collides(bullets[i].getSprite(), drones[j].getSprite())) {
                    addBlast(drones[j].getX(), drones[j].getY());
                    bullets[i] = null;
                    drones[j] = null;
                    killCount++;
                    score += 100;
                    break;
                }
            }
        }

        // Touching a tank or a soldier kills the player; each loop stops at the first contact.
        if (player != null) {
            for (byte i = 0; i < tankCount; i++) {
                if (tanks[i] != null && collides(player.getSprite(), tanks[i].getSprite())) {
                    playerDead = true;
                    break;
                }
            }

            for (byte i = 0; i < soldierCount; i++) {
                if (soldiers[i] != null && collides(player.getSprite(), soldiers[i].getSprite())) {
                    playerDead = true;
                    break;
                }
            }
        }



        for (byte i = 0; i < 10; i++) {
            for (byte j = 0; j < tankCount; j++) {
                if (bullets[i] != null && tanks[j] != null && collides(bullets[i].getSprite(), tanks[j].getSprite())) {
                    tankHits[j]--;
                    bullets[i] = null;
                    // A tank is destroyed on its fifth hit, scoring 500. It leaves a missile that
                    // paint later turns into a shell.
                    if (tankHits[j] == 0) {
                        for (int k = 0; k < 5; k++) {
                            if (missiles[k] == null) {
                                missiles[k] = new Missile(screenWidth, screenHeight, tanks[j].getX(), tanks[j].getY());
                                break;
                            }
                        }
                        tanks[j] = null;
                        killCount++;
                        score += 500;
                    }
                    break;
                }
            }
        }


        // Only the first enemy shot found touching the player is consumed, and it marks the player
        // dead.
        for (byte i = 0; i < 30; i++) {
            if (enemyShots[i] != null && (collides(enemyShots[i].getSprite(), player.getSprite()))) {
                enemyShots[i] = null;
                playerDead = true;
                break;
            }
        }


        if (boss != null && player != null) {
            // Win rules for touching the boss: levels 3, 4 and 8 also need the key, level 7 also
            // needs every enemy destroyed, and every other level needs only the touch.
            if ((level == 3 || level == 4 || level == 8) && keyCollected && collides(boss.getSprite(), player.getSprite())) {
                levelWon = true;
            }
            if (level != 3 && level != 4 && level != 7 && level != 8) {
                if (collides(boss.getSprite(), player.getSprite())) {
                    levelWon = true;
                }

            }
            if (level == 7 && killCount == soldierCount + droneCount + tankCount && collides(boss.getSprite(), player.getSprite())) {
                levelWon = true;
            }
        }

        // Picking up the key clears keyPickup, so the map stops showing it.
        if (keyPickup != null && player != null) {
            if (collides(keyPickup.getSprite(), player.getSprite())) {
                keyCollected = true;
                keyPickup = null;
            }
        }

        if (extraLife != null) {
            if (collides(player.getSprite(), extraLife.getSprite())) {
                extraLife = null;
                lives++;
            }
        }
    }

    /**
     * Resets everything for a fresh game: score, lives, level, flags, every pool and the hit
     * points. The loops that clear enemy slots are bounded by the current counts, which covers
     * every slot the spawners can have filled.
     */
    public final void resetLevel() {
        stateTimer = 0;
        score = 0;
        level = 0;
        lives = 3;
        messageDismissed = false;
        keyCollected = false;
        killCount = 0;

        byte i = 0;
        while (i < soldierCount) {
            soldiers[i] = null;
            i++;
        }

        i = 0;
        while (i < droneCount) {
            drones[i] = null;
            i++;
        }

        i = 0;
        while (i < tankCount) {
            tanks[i] = null;
            i++;
        }
        i = 0;
        while (i < 30) {
            enemyShots[i] = null;
            shells[i] = null;
            i++;
        }

        i = 0;
        while (i < 10) {
            bullets[i] = null;
            debris[i] = null;
            sparks[i] = null;
            rockets[i] = null;
            i++;
        }
        i = 0;
        while (i < 20) {
            tankHits[i] = 5;
            soldierHits[i] = 3;
            i++;
        }

        i = 0;
        while (i < 5) {
            bushes[i] = null;
            trees[i] = null;
            missiles[i] = null;
            blasts[i] = null;
            i++;
        }
        boss = null;
        keyPickup = null;

        if (level == 1) {
            droneCount = 5;
            tankCount = 3;
            soldierCount=5;
        } else if (level == 2) {
            droneCount = 7;
            tankCount = 5;
            soldierCount=7;
        } else if (level == 3) {
            droneCount = 9;
            tankCount = 7;
            soldierCount = 9;
        } else if (level == 4) {
            droneCount = 11;
            tankCount = 9;
            soldierCount=11;
        } else if (level == 5) {
            droneCount = 13;
            tankCount = 11;
            soldierCount=13;
        } else if (level == 6) {
            droneCount = 15;
            tankCount = 13;
            soldierCount=15;
        } else if (level == 7) {
            droneCount = 17;
            tankCount = 15;
            soldierCount=17;
        } else if (level == 8) {
            droneCount = 17;
            tankCount = 17;
            soldierCount=17;
        } else if (level == 9) {
            droneCount = 19;
            tankCount = 17;
            soldierCount=19;
        } else if (level == 10) {
            droneCount = 20;
            tankCount = 20;
            soldierCount=20;
        }
        // Clears the clock's static counters so a new run starts its timing from zero.
        GameClock.frameCounter = 0;
        GameClock.tickCounter = 0;
        player = new Player(this);
        statusBar.setScroll(false, false);
    }

    /**
     * Restarts the current level after a death or a win. It keeps score, lives and level, but
     * clears enemies, shots, scenery, the boss and the key, and returns to play. It leaves shells,
     * missiles, blasts and the extra-life item in place.
     */
    private void resetWorld() {
        stateTimer = 0;
        player = new Player(this);
        messageDismissed = false;
        state = 0;
        statusBar.setScroll(false, false);
        keyCollected = false;
        killCount = 0;
        byte i = 0;
        while (i < soldierCount) {
            soldiers[i] = null;
            i++;
        }
        i = 0;
        while (i < droneCount) {
            drones[i] = null;
            i++;
        }
        i = 0;
        while (i < tankCount) {
            tanks[i] = null;
            i++;
        }
        i = 0;
        while (i < 30) {
            enemyShots[i] = null;
            i++;
        }
        i = 0;
        while (i < 10) {
            bullets[i] = null;
            debris[i] = null;
            sparks[i] = null;
            rockets[i] = null;
            i++;
        }
        i = 0;
        while (i < 20) {
            tankHits[i] = 5;
            soldierHits[i] = 3;
            i++;
        }
        i = 0;
        while (i < 5) {
            bushes[i] = null;
            trees[i] = null;
            i++;
        }
        boss = null;
        // Player.direction is static, so it must be reset here or the new Player would inherit the
        // old facing.
        Player.direction = 0;
        keyPickup = null;
        GameClock.frameCounter = 0;
        GameClock.tickCounter = 0;
    }

    protected final void keyPressed(int keyCode) {
        // During play every key also goes to the player, and the first one dismisses the objective
        // panel.
        if (state == 0) {
            player.keyPressed(keyCode);
            if (!messageDismissed) {
                messageDismissed = true;
            }
        }
        switch (keyCode) {
            // Key -7: in help it opens the level grid, on game over it replays the level, and
            // anywhere else it goes to state 5 with exitRequested set, so tick returns to the main
            // canvas.
            case -7:
                if (state == 7) {
                    state = 8;
                    break;
                }
                if (state == 3) {
                    resetWorld();
                    break;
                }
                state = 5;
                exitRequested = 1;
                break;

            // Key -6: during play it pauses. On the game-over or game-complete screen it opens the
            // name form for score submission.
            case -6:
                if (state == 0) {
                    canResume = false;
                    state = 4;
                    repaint();
                    break;
                }
                if (state == 3 || state == 6) {

                    // The score must be copied before resetLevel below sets score to zero.
                    pendingScore = score;
                    System.out.println("come in Enter Name");
                    nameForm = new Form("");
                    nameField = new TextField("Enter Name", "", 12,
                            TextField.ANY);
                    okCommand = new Command("Ok", Command.OK, 2);
                    cancelCommand = new Command("Cancel", Command.CANCEL, 2);
                    nameForm.append(nameField);
                    nameForm.addCommand(okCommand);
                    nameForm.addCommand(cancelCommand);
                    nameForm.setCommandListener(this);
                    Project_IG_1.display.setCurrent(nameForm);
                    // Resets the game while the form is shown; commandAction then moves to state 8
                    // once the form is closed.
                    resetLevel();
                    state = 0;
                    break;
                }
                break;
            // Key -5 leaves a pause by going to state 5, where tick sets canResume back to true
            // and resumes play.
            case -5:
                if (state == 4) {
                    if (!canResume) {
                        state = 5;
                        repaint();
                    }
                }
                break;
            case -4:
                statusBar.setScroll(false, false);
                break;

            case -3:
                statusBar.setScroll(false, false);
                break;

            // Keys -2 and -1 set the status bar's scroll flags, and on the help screen they also
            // scroll the text panel down or up.
            case -2:
                statusBar.setScroll(false, true);
                if (state == 7) {
                    textPanel.scrollDown();
                }
                break;

            case -1:
                statusBar.setScroll(true, false);
                if (state == 7) {
                    textPanel.scrollUp();
                }
                break;
            case KEY_POUND:
                if (state == 0) {
                    if (!mapMode) {
                        mapMode = true;
                    } else {
                        mapMode = false;
                    }
                }
                break;
        }
        // Checked after the switch, so when key -7 turns help into the grid, the same press is
        // also passed to the grid.
        if (state == 8 && levelGrid != null) {
            levelGrid.keyPressed(keyCode);
        }
        // Every key reaches the status bar and triggers a repaint, whatever the state.
        statusBar.keyPressed(keyCode);
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // A drag must move more than 10 pixels from the last sample to scroll. For example, going
        // from y = 100 to y = 115 scrolls down once.
        if (y > (lastPointerY + 10) && lastPointerY != 0) {
            if (state == 7) {
                textPanel.scrollDown();
            }
        } else if (y < (lastPointerY - 10) && lastPointerY != 0) {
            if (state == 7) {
                textPanel.scrollUp();
            }
        }
        lastPointerY = y;
    }

    /**
     * Key releases go to the player only during play.
     */
    protected final void keyReleased(int keyCode) {
        if (state == 0) {
            player.keyReleased(keyCode);
        }
    }

    /**
     * Touch releases on the up arrow, right arrow or open field are sent to the player as releases
     * of -1, -4 or KEY_NUM2, mirroring pointerPressed. Zones are picked by x first, so a touch in
     * the left or right column outside the arrow band sends nothing.
     */
    protected final void pointerReleased(int x, int y) {
        if (state == 0) {

            if (x > 0 && x < upImage.getWidth()) {

                if (y > (screenHeight - pauseImage.getHeight() - upImage
                        .getHeight())
                        && y < screenHeight - pauseImage.getHeight()) {
                    player.keyReleased(-1);
                }
            } else if (x > screenWidth - rightImage.getWidth()
                    && x < screenWidth) {
                if (y > (screenHeight - pauseImage.getHeight() - rightImage
                        .getHeight())
                        && y < screenHeight - pauseImage.getHeight()) {
                    player.keyReleased(-4);
                }

            } else if (x > 0 && x < screenWidth
                    && y > statusBar.getTopHeight()
                    && y < screenHeight) {
                player.keyReleased(KEY_NUM2);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        // The skip button works only when it is drawn, that is, when the device check is false.
        if (state == 7 && !Project_IG_1.isNokiaAsha501()) {
            if (x > screenWidth - skipImage.getWidth()
                    && y > screenHeight - skipImage.getHeight()) {
                keyPressed(-7);
                return;
            }
        }
        if (state == 0) {
            // During play the up arrow sends -1, the right arrow sends -4, and any other touch
            // below the top bar sends KEY_NUM2.
            if (x > 0 && x < upImage.getWidth()) {
                if (y > (screenHeight - pauseImage.getHeight() - upImage.getHeight())
                        && y < screenHeight - pauseImage.getHeight()) {
                    keyPressed(-1);
                }

            } else if (x > screenWidth - rightImage.getWidth()
                    && x < screenWidth) {
                if (y > (screenHeight - pauseImage.getHeight() - rightImage
                        .getHeight())
                        && y < screenHeight - pauseImage.getHeight()) {
                    keyPressed(-4);
                }

            } else if (x > 0 && x < screenWidth
                    && y > statusBar.getTopHeight()
                    && y < screenHeight) {
                keyPressed(KEY_NUM2);
            }
            // The map icon sits one font line below the top bar at the right edge. A touch on it
            // toggles map mode through KEY_POUND.
            if (y > (statusBar.getTopHeight() + font.getHeight())
                    && y < (statusBar.getTopHeight() + font.getHeight() + mapImage.getHeight())
                    && x > screenWidth - mapImage.getWidth() && x < screenWidth) {
                keyPressed(KEY_POUND);
            }
        }
        if (state == 3 || state == 0 || state == 6) {
            // The bottom-left zone is sized from pauseImage in all three states; on the game-over
            // and game-complete screens it covers the submit button instead.
            if (x > 0 && x < pauseImage.getWidth() && y > screenHeight
                    - pauseImage.getHeight()) {
                keyPressed(-6);
                return;
            }
            if (x > screenWidth - mainMenuImage.getWidth()
                    && x < screenWidth
                    && y > screenHeight - mainMenuImage.getHeight() && !Project_IG_1.isNokiaAsha501()) {
                keyPressed(-7);
                return;
            }
        }
        if (!canResume && state == 4) {

            // During a pause, a touch inside the centred resume image acts as key -5.
            if (x > screenWidth / 2 - resumeImage.getWidth() / 2
                    && x < screenWidth / 2 + resumeImage.getWidth() / 2
                    && y > screenHeight / 2 - resumeImage.getHeight() / 2
                    && y < screenHeight / 2 + resumeImage.getHeight() / 2) {
                keyPressed(-5);
            }
        }

        // Every touch also goes to the status bar. On the level grid, the grid gets it as well,
        // and the screen is repainted.
        statusBar.pointerPressed(x, y);

        if (state == 8) {
            levelGrid.pointerPressed(x, y);
            repaint();
        }
    }

    private void startGameClock() {
        if (frameTimer == null) {
            frameTimer = new Timer();

            // The clock runs at once and then every frameDelay milliseconds. Each run of GameClock
            // reaches tick.
            frameTimer.schedule(new GameClock(this), 0, frameDelay);
        }
    }

    /**
     * Called from the frame clock. It hands the call to MainCanvas while that canvas is active,
     * applies state-5 transitions, and repaints on every call.
     */
    public final void tick(int count) {
        if (Project_IG_1.midlet.activeCanvas==1){
            MainCanvas.instance.tick(count);
            return;
        }
        if (state == 5) {
            if (levelWon) {
                // resetWorld clears most of the world and switches to state 0. The loops below
                // also clear shells, missiles and blasts, which resetWorld leaves in place.
                resetWorld();
                levelWon = false;
                keyCollected = false;

                byte i = 0;
                while (i < soldierCount) {
                    soldiers[i] = null;
                    i++;
                }

                i = 0;
                while (i < droneCount) {
                    drones[i] = null;
                    i++;
                }

                i = 0;
                while (i < tankCount) {
                    tanks[i] = null;
                    i++;
                }
                i = 0;
                while (i < 30) {
                    enemyShots[i] = null;
                    shells[i] = null;
                    i++;
                }

                i = 0;
                while (i < 10) {
                    bullets[i] = null;
                    debris[i] = null;
                    sparks[i] = null;
                    rockets[i] = null;
                    i++;
                }
                i = 0;
                while (i < 20) {
                    tankHits[i] = 5;
                    soldierHits[i] = 3;
                    i++;
                }

                i = 0;
                while (i < 5) {
                    bushes[i] = null;
                    trees[i] = null;
                    missiles[i] = null;
                    blasts[i] = null;
                    i++;
                }
                boss = null;
                keyPickup = null;
                // The level moves forward only after the cleanup, so the grid unlocks the new
                // level and the enemy counts follow it.
                level++;
                frameDelay -= 2;
                LevelSelection.setUnlockedLevel(level);

                if (level == 1) {
                    droneCount = 5;
                    tankCount = 3;
                    soldierCount=5;
                } else if (level == 2) {
                    droneCount = 7;
                    tankCount = 5;
                    soldierCount=7;
                } else if (level == 3) {
                    droneCount = 9;
                    tankCount = 7;
                    soldierCount=9;
                } else if (level == 4) {
                    droneCount = 11;
                    tankCount = 9;
                    soldierCount=11;
                } else if (level == 5) {
                    droneCount = 13;
                    tankCount = 11;
                    soldierCount=13;
                } else if (level == 6) {
                    droneCount = 15;
                    tankCount = 13;
                    soldierCount=15;
                } else if (level == 7) {
                    droneCount = 17;
                    tankCount = 15;
                    soldierCount=17;
                } else if (level == 8) {
                    droneCount = 17;
                    tankCount = 17;
                    soldierCount=17;
                } else if (level == 9) {
                    droneCount = 19;
                    tankCount = 17;
                    soldierCount=19;
                } else if (level == 10) {
                    droneCount = 20;
                    tankCount = 20;
                    soldierCount=20;
                }
                GameClock.frameCounter = 0;
                GameClock.tickCounter = 0;
            }

            // A death costs one life and restarts the current level with the same score.
            if (playerDead) {
                playerDead = false;
                lives--;
                resetWorld();
            }

            if (!canResume) {
                canResume = true;
                state = 0;
            }

            // Runs after the steps above, so running out of lives overrides their return to play
            // and shows game over with lives reset to 3.
            if (lives <= 0) {
                lives = 3;

                state = 3;
            }

            // A pending exit resets the game and hands the display to the main canvas. This runs
            // last, so it overrides any state set above.
            if (exitRequested == 1) {
                state = 8;
                resetLevel();
                Project_IG_1.midlet.callMainCanvas();
                exitRequested = 0;

            }
        }
        repaint();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // An empty name becomes "No Name". The saved pendingScore is submitted, with the name
            // passed twice, and the display returns to the main canvas with the level grid as the
            // state.
            String playerName = nameField.getString();
            if (playerName.length() == 0) {
                playerName = "No Name";
            }
            new ScoreManager(Project_IG_1.midlet.mainCanvas).submitScore(pendingScore, playerName, playerName);
            state = 8;
            Project_IG_1.midlet.callMainCanvas();
        } else if (c == cancelCommand) {
            state = 8;
            Project_IG_1.midlet.callMainCanvas();
        } else if (c == backCommand && Project_IG_1.isNokiaAsha501() && Project_IG_1.midlet.activeCanvas == 2) {
            keyPressed(-7);
        }
        // Drops the form references after every command, so the next score submission builds a new
        // form.
        nameField = null;
        nameForm = null;
    }

    /**
     * Lets other code ask for a redraw by calling this method.
     */
    public final void refresh() {
        repaint();
    }
}
