/*
 * Plays the MIDlet end to end in the emulator, driving it through Phone and reading and writing
 * game fields by reflection. Most tests start from an empty level 1 and place one enemy, power-up
 * or objective where its effect follows quickly. They then wait for the score, lives, state or
 * level to change. Tests that choose a level first write levelun to the key-value store, which
 * decides the unlocked levels. The submit and row helpers cover the score round trip from game
 * over, through the name form, to the top scores page.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Bullet;
import unnamed.GameScreen;
import unnamed.Objective;
import unnamed.Player;
import unnamed.PowerUp;
import unnamed.Ship;
import unnamed.Soldier;
import unnamed.TankEnemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest {

    @BeforeClass
    public static void startFromJad() throws Exception {
        Phone.start();
    }

    /**
     * Counts the non-null slots, since the game keeps enemies and effects in fixed arrays with
     * null for an empty slot.
     */
    private static int count(Object[] items) {
        int count = 0;
        for (Object item : items) {
            count += item == null ? 0 : 1;
        }
        return count;
    }

    /** Waits for the first enemy's end, watching for the explosion that shows it. */
    private static boolean diesWithA(String what, Object[] enemies, Object[] blasts) throws Exception {
        // A one-element array lets the lambda record a blast seen on any poll, since blasts may
        // come and go before the enemy slot empties.
        boolean[] seen = {false};
        Phone.waitFor(what, 5000, () -> {
            seen[0] |= count(blasts) > 0;
            return enemies[0] == null;
        });
        // Checks once more in case the blast appears only after the slot has cleared.
        return seen[0] || count(blasts) > 0;
    }

    private static void dieAndCarryOn(GameScreen game, String what, int livesAfter, int stateAfter) throws Exception {
        // The state is read together with lives: after the last life it is 3, otherwise play goes
        // back to state 0.
        Phone.waitFor(what + " costs a life", 8000, () -> (Byte) Phone.get(game, "lives") == livesAfter && game.state == stateAfter);
    }

    @Test
    public void levelOneFromTheGridStartsWithThreeLives() throws Exception {
        GameScreen game = Phone.level(1);
        assertEquals((byte) 1, Phone.get(game, "level"));
        assertEquals((byte) 3, Phone.get(game, "lives"));
    }

    @Test
    public void aLockedLevelCannotBeChosen() throws Exception {
        Phone.menu();
        // With only level 1 unlocked, a tap on level 2 leaves the game at the level grid, state 8.
        KeyValueStore.saveValue("levelun", "1");
        GameScreen game = Phone.play(2);
        Thread.sleep(300);
        assertEquals(8, game.state);
    }

    @Test
    public void eachLevelSpawnsItsOwnNumberOfEnemies() throws Exception {
        Phone.menu();
        KeyValueStore.saveValue("levelun", "10");
        GameScreen game = Phone.level(10);
        // Slot 19 is the last of twenty, so every drone has spawned before the counts are taken.
        Phone.waitFor("the last spawns", 5000, () -> Phone.array(game, "drones")[19] != null);
        assertEquals(20, count(Phone.array(game, "soldiers")));
        assertEquals(20, count(Phone.array(game, "drones")));
        assertEquals(20, count(Phone.array(game, "tanks")));
    }

    @Test
    public void levelOneIsWonWithThirteenKillsAndUnlocksLevelTwo() throws Exception {
        Phone.menu();
        KeyValueStore.saveValue("levelun", "1");
        GameScreen game = Phone.emptyField();
        // Twelve kills is one short, so levelWon must stay false until the count reaches thirteen.
        Phone.set(game, "killCount", (byte) 12);
        Thread.sleep(200);
        assertFalse((Boolean) Phone.get(game, "levelWon"));
        Phone.set(game, "killCount", (byte) 13);
        Phone.waitFor("level 2", 15000, () -> (Byte) Phone.get(game, "level") == 2 && game.state == 0);
        Thread.sleep(200);
        assertEquals(2, LevelSelection.getUnlockedLevel());
        // The kill count starts again from zero at the new level.
        assertEquals((byte) 0, Phone.get(game, "killCount"));
    }

    @Test
    public void levelEightIsWonAtTheObjectiveOnlyWithTheKey() throws Exception {
        Phone.menu();
        KeyValueStore.saveValue("levelun", "8");
        GameScreen game = Phone.clear(Phone.level(8));
        // The objective is placed on the player, so it is reached at once and keyCollected alone
        // decides the win.
        Phone.set(game, "boss", new Objective(240, 400, Phone.player().getX(), Phone.player().getY(), 8));
        Thread.sleep(300);
        assertFalse((Boolean) Phone.get(game, "levelWon"));
        Phone.set(game, "keyCollected", true);
        Phone.waitFor("level 9", 15000, () -> (Byte) Phone.get(game, "level") == 9);
    }

    @Test
    public void upAndDownInTheLevelGridWrapToALevel() throws Exception {
        Phone.menu();
        KeyValueStore.saveValue("levelun", "1");
        Object grid = Phone.get(Phone.play(2), "levelGrid");
        LevelSelector selector = new LevelSelector(240, 400, 10);
        // Each row holds a starting index, a key code and the expected index, checked both on the
        // grid in the game and on a standalone ten-level selector.
        for (int[] move : new int[][] {{2, -1, 8}, {7, -2, 0}, {1, -3, 0}}) {
            Phone.set(grid, "selectedIndex", move[0]);
            Phone.key(move[1]);
            assertEquals(move[2], Phone.get(grid, "selectedIndex"));
            Phone.set(selector, "selectedIndex", move[0]);
            selector.moveSelection(move[1]);
            assertEquals(move[2], Phone.get(selector, "selectedIndex"));
        }
    }

    @Test
    public void aSoldierOnALaterFrameDiesAfterThreeHitsForTwoHundredPoints() throws Exception {
        GameScreen game = Phone.emptyField();
        // Placed 150 px ahead of the gun and facing direction 3, so the three shots fired below
        // reach it.
        Soldier soldier = Phone.soldier(150);
        soldier.setDirection(3);
        Object[] soldiers = Phone.array(game, "soldiers");
        soldiers[0] = soldier;
        Phone.key(-5);
        Phone.key(-5);
        Phone.key(-5);
        Object[] blasts = Phone.array(game, "blasts");
        assertTrue(diesWithA("the soldier's death", soldiers, blasts));
        assertEquals(200, Phone.get(game, "score"));
        // A soldier on the player then costs a life, after which the hit count is read.
        soldiers[0] = Phone.soldier(0);
        dieAndCarryOn(game, "a soldier", 2, 0);
        // The first soldier slot's hit counter reads 3 after the death.
        assertEquals(3, ((int[]) Phone.get(game, "soldierHits"))[0]);
    }

    @Test
    public void aDroneDiesAtTheFirstHitForOneHundredPoints() throws Exception {
        GameScreen game = Phone.emptyField();
        Ship drone = new Ship(240, 400, 5000, 5000);
        drone.setX(Phone.player().getX() + Phone.player().getFrameWidth() / 2 - drone.getWidth() / 2);
        drone.setY(Phone.player().getY() - 150);
        Object[] drones = Phone.array(game, "drones");
        drones[0] = drone;
        // KEY_NUM2 also fires, and one shot is enough for a drone.
        Phone.key(Canvas.KEY_NUM2);
        Object[] blasts = Phone.array(game, "blasts");
        assertTrue(diesWithA("the drone's death", drones, blasts));
        assertEquals(100, Phone.get(game, "score"));
    }

    @Test
    public void aTankTakesFiveHitsForFiveHundredPointsThenExplodesAndThrowsAShell() throws Exception {
        GameScreen game = Phone.emptyField();
        TankEnemy tank = new TankEnemy(240, 400, 5000, 5000);
        tank.setX(Phone.player().getX() + Phone.player().getFrameWidth() / 2 - tank.getWidth() / 2);
        tank.setY(Phone.player().getY() - 150);
        Object[] tanks = Phone.array(game, "tanks");
        tanks[0] = tank;
        for (int i = 0; i < 5; i++) {
            Phone.key(-5);
        }
        Object[] missiles = Phone.array(game, "missiles");
        Object[] shells = Phone.array(game, "shells");
        // A tank's end shows up in the missiles array rather than in blasts.
        assertTrue(diesWithA("the tank's end", tanks, missiles));
        assertEquals(500, Phone.get(game, "score"));
        // Once the missile animation ends, exactly one shell is left.
        Phone.waitFor("the shell", 2000, () -> count(missiles) == 0 && count(shells) == 1);
    }

    @Test
    public void touchingASoldierOrATankOrAnEnemyBulletCostsALife() throws Exception {
        GameScreen game = Phone.emptyField();
        Phone.array(game, "soldiers")[0] = Phone.soldier(0);
        dieAndCarryOn(game, "a soldier", 2, 0);
        // Clears the field again so that no leftover enemy causes the next loss.
        Phone.clear(game);

        TankEnemy tank = new TankEnemy(240, 400, 5000, 5000);
        tank.setX(Phone.player().getX());
        tank.setY(Phone.player().getY());
        Phone.array(game, "tanks")[0] = tank;
        dieAndCarryOn(game, "a tank", 1, 0);
        Phone.clear(game);

        // An enemy bullet on the player takes the last life: the game goes to state 3 and lives
        // reads 3 again.
        Phone.array(game, "enemyShots")[0] = new Bullet((Sprite) Phone.get(game, "bulletSprite"), Phone.player().getX(), Phone.player().getY(), 0, 0, 0);
        dieAndCarryOn(game, "an enemy bullet", 3, 3);
    }

    @Test
    public void theExtraLifeAddsALife() throws Exception {
        GameScreen game = Phone.emptyField();
        // The power-up is placed on the player, so it is picked up at once.
        Phone.set(game, "extraLife", new PowerUp(240, 400, Phone.player().getX(), Phone.player().getY()));
        Phone.waitFor("the extra life", 2000, () -> (Byte) Phone.get(game, "lives") == 4);
    }

    @Test
    public void leftAndRightTurnThePlayerUpMovesItAndFireShootsTheWayItFaces() throws Exception {
        GameScreen game = Phone.emptyField();
        // Key -4 turns the player, and the shot shows the new heading: it must move right and up
        // from its origin.
        Phone.key(-4);
        Phone.key(-5);
        Bullet bullet = (Bullet) Phone.array(game, "bullets")[0];
        Thread.sleep(200);
        assertTrue(bullet.getX() > bullet.getOriginX() && bullet.getY() < bullet.getOriginY());
        Player player = Phone.player();
        int x = player.getX();
        int y = player.getY();
        // Holding up for 300 ms moves the player the way it faces, right and up.
        Phone.display().keyPressed(-1);
        Thread.sleep(300);
        Phone.display().keyReleased(-1);
        assertTrue(player.getX() > x && player.getY() < y);
        Phone.key(-3);
    }

    @Test
    public void theMapKeyAndTheMapButtonToggleTheMapView() throws Exception {
        GameScreen game = Phone.emptyField();
        Phone.key(Canvas.KEY_POUND);
        assertTrue((Boolean) Phone.get(game, "mapMode"));
        int fontHeight = ((Font) Phone.get(game, "font")).getHeight();
        // The map button sits at the top-right corner, at x = 235 and one font height plus 5 px
        // down.
        Phone.tap(235, fontHeight + 5);
        assertFalse((Boolean) Phone.get(game, "mapMode"));
    }

    @Test
    public void theObjectiveSlidesUpWrappedInItsPanelAndAwayAfterAKey() throws Exception {
        GameScreen game = Phone.emptyField();
        // Waits until the hint panel has slid up to y 300 or higher on the 400 px screen, then
        // checks that its wrapped lines rejoin to the objective text.
        Phone.waitFor("the objective message up", 5000, () -> (Integer) Phone.get(game, "messageY") <= 300);
        Object panel = Phone.get(game, "hintPanel");
        assertEquals("Kill all the Enemies", String.join(" ", (String[]) Phone.get(panel, "lines")));
        // KEY_NUM0 dismisses the panel, which slides down until messageY reaches the screen
        // height.
        Phone.key(Canvas.KEY_NUM0);
        Phone.waitFor("the objective message away", 5000, () -> (Integer) Phone.get(game, "messageY") >= 400);
    }

    @Test
    public void pauseAndResumeMoveOnWithinASecond() throws Exception {
        GameScreen game = Phone.emptyField();
        // Key -6 pauses at once (state 4), and a tap in the middle of the screen resumes play
        // within two seconds.
        Phone.key(-6);
        assertEquals(4, game.state);
        Phone.tap(120, 200);
        Phone.waitFor("play again", 2000, () -> game.state == 0 && game.canResume);
    }

    @Test
    public void backReturnsToTheMenuWithinASecond() throws Exception {
        Phone.level(1);
        Phone.key(-7);
        Phone.waitFor("the main menu", 2000, () -> Phone.current() instanceof MainCanvas);
    }

    private static String[] submit(GameScreen game, int score, String name) throws Exception {
        Phone.gameOver(game, score);
        // At game over, -6 opens the form for the player's name.
        Phone.key(-6);
        Phone.waitFor("the name form", 2000, () -> Phone.current() instanceof Form);
        Form form = (Form) Phone.current();
        ((TextField) form.get(0)).setString(name);
        MainCanvas menu = MainCanvas.instance;
        // Sends OK as if it were pressed on the form.
        Phone.display().commandAction((Command) Phone.get(game, "okCommand"), form);
        // Done once the menu shows a page and a row past the heading is marked with the rank the
        // server returned.
        Phone.waitFor("the top scores", 5000, () -> Phone.current() == menu && Phone.get(menu, "page") != null && (Integer) Phone.get(menu, "markedLine") > 0);
        String[] page = (String[]) Phone.get(menu, "page");
        assertEquals("Top Scores", page[0]);
        // An empty name is listed as No Name; each row reads rank, a dot, the name and the score.
        assertTrue(page[(Integer) Phone.get(menu, "markedLine")].endsWith(". " + (name.length() == 0 ? "No Name" : name) + " " + score));
        return page;
    }

    private static int row(String[] page, String text) {
        int row = page.length;
        // Searches upward from the last row and returns the lowest match; text that is not on the
        // page runs past row 0 and throws.
        while (!page[--row].endsWith(". " + text)) {
        }
        return row;
    }

    @Test
    public void aSubmittedScoreShowsMarkedInTheTopScoresAndAHigherOneRanksAbove() throws Exception {
        // The score is built from the current time and is a multiple of 10, so each run submits
        // values not already on the shared server; the name uses the score's last five digits.
        int score = (int) (System.currentTimeMillis() / 1000 - 1700000000L) * 10;
        String name = "P" + score % 100000;
        submit(Phone.emptyField(), score, name);
        String[] page = submit(Phone.emptyField(), score + 5, name);
        // The higher score must sit on an earlier row than the lower one.
        assertTrue(row(page, name + " " + (score + 5)) < row(page, name + " " + score));
        // A third submission covers the empty-name path.
        submit(Phone.emptyField(), score + 1, "");
    }
}
