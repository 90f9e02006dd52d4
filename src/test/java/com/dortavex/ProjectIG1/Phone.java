package com.dortavex.ProjectIG1;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameScreen;
import unnamed.Player;
import unnamed.Soldier;

import static org.junit.Assert.assertTrue;

/** Runs the MIDlet in MicroEmulator's headless host at 240x400 and drives it as a user would. */
final class Phone {

    /** Starts the MIDlet from ProjectIG1.jad, with the given attributes ("Name: value") put in its place. */
    static void start(String... attributes) throws Exception {
        startServer();
        StringBuilder jad = new StringBuilder(new String(Files.readAllBytes(Paths.get("ProjectIG1.jad")), "UTF-8"));
        for (String attribute : attributes) {
            // Each name must already start a line after the first line of the jad. The whole line
            // is replaced.
            int at = jad.indexOf("\n" + attribute.substring(0, attribute.indexOf(':') + 1));
            jad.replace(at + 1, jad.indexOf("\n", at + 1), attribute);
        }
        File file = File.createTempFile("ProjectIG1", ".jad");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(jad.toString());
        }
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "400",
                "--propertiesjad", file.getPath(), "com.dortavex.ProjectIG1.Project_IG_1"});
    }

    /** Starts the stub server on port 8089 for this test JVM, unless one answers there already. */
    private static void startServer() throws Exception {
        // Any listener on 8089 counts, even one started by an earlier test in this JVM.
        if (answers()) {
            return;
        }
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StubServer.java", "8089", "Yes").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The shutdown hook stops the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitFor("the stub server", 30000, () -> {
            assertTrue("the stub server ended", server.isAlive());
            return answers();
        });
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(60);
        display().keyReleased(keyCode);
        Thread.sleep(60);
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        Thread.sleep(60);
        display().pointerReleased(x, y);
        Thread.sleep(60);
    }

    /**
     * Polls every millisecond. An exception thrown by the condition ends the wait at once.
     */
    static void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!Boolean.TRUE.equals(condition.call())) {
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
    }

    /** From wherever the MIDlet is, back to its main menu. */
    static MainCanvas menu() throws Exception {
        waitFor("the main menu", 20000, () -> {
            boolean atMenu = current() instanceof MainCanvas && get(current(), "page") == null;
            // In a game, -7 is sent with a 1.2 s pause until the state is 5. Any other screen that
            // is not the main menu gets -5.
            if (current() instanceof GameScreen && ((GameScreen) current()).state != 5) {
                key(-7);
                Thread.sleep(1200);
            } else if (!atMenu && !(current() instanceof GameScreen)) {
                key(-5);
            }
            return atMenu;
        });
        return (MainCanvas) current();
    }

    /** From the main menu: Play, past the instructions to the level grid, and a tap on the level's cell. */
    static GameScreen play(int level) throws Exception {
        menu();
        // Both the Play spot and the grid math assume the 240x400 screen.
        tap(120, 135);
        waitFor("the game canvas", 5000, () -> current() instanceof GameScreen);
        GameScreen game = GameScreen.instance;
        if (game.state == 7) {
            key(-7);
        }
        waitFor("the level grid", 5000, () -> game.state == 8);
        Thread.sleep(200);
        Object grid = get(game, "levelGrid");
        int cell = (Integer) get(grid, "cellSize");
        int columns = (Integer) get(grid, "columns");
        int gapX = (Integer) get(grid, "startX");
        // Each row holds columns - 1 cells. The gaps are startX wide across and cell/columns down.
        // For example, with cell 60, columns 4, startX 12, startY 100, level 5 gives row 1 and
        // column 1, so the tap is at (114, 205).
        int row = (level - 1) / (columns - 1);
        int column = (level - 1) % (columns - 1);
        tap(gapX + column * (cell + gapX) + cell / 2, (Integer) get(grid, "startY") + row * (cell + cell / columns) + cell / 2);
        return game;
    }

    /** Play at the level, once its enemies have spawned. */
    static GameScreen level(int level) throws Exception {
        GameScreen game = play(level);
        waitFor("play", 5000, () -> game.state == 0);
        // A first drone means the level's enemies have started spawning.
        waitFor("the enemies", 5000, () -> array(game, "drones")[0] != null);
        return game;
    }

    /** Level 1 with its enemies taken off the field once they have spawned, so that none strays into a test. */
    static GameScreen emptyField() throws Exception {
        return clear(level(1));
    }

    /** Once all the enemies of a level or a new life have spawned, takes them off the field between two frames, so that none comes back, shoots after for having moved, or has killed the player at its spawn. */
    static GameScreen clear(GameScreen game) throws Exception {
        waitFor("the last spawn", 5000, () -> {
            // Runs on the display's serial queue, so no frame runs between the check and the
            // clearing.
            FutureTask<Boolean> cleared = new FutureTask<>(() -> {
                // A tickCounter of 18 means the last spawn has happened.
                boolean spawned = (Byte) get(Class.forName("unnamed.GameClock"), "tickCounter") == 18;
                if (spawned) {
                    for (String enemies : new String[] {"soldiers", "drones", "tanks", "enemyShots"}) {
                        Arrays.fill(array(game, enemies), null);
                    }
                    set(game, "moved", false);
                    // The new Player gets the centre spot again but keeps the static heading and
                    // direction.
                    if ((Boolean) get(game, "playerDead")) {
                        set(game, "playerDead", false);
                        set(game, "timer", 0);
                        set(GameScreen.class, "player", new Player(game));
                    }
                }
                return spawned;
            });
            Display.getDisplay(Project_IG_1.midlet).callSerially(cleared);
            // A timeout here throws out of waitFor.
            return cleared.get(5, TimeUnit.SECONDS);
        });
        return game;
    }

    static Player player() throws Exception {
        return (Player) get(GameScreen.class, "player");
    }

    /** A soldier from far away (so it doesn't chase or shoot), put on the player or that far ahead of its gun. */
    static Soldier soldier(int ahead) throws Exception {
        // Spawned at 5000,5000 so its origin is far away, then moved.
        Soldier soldier = new Soldier(240, 400, 5000, 5000);
        // Centres the soldier on the player's frame. For example, a 79-pixel frame and a 48-pixel
        // soldier give +15.
        soldier.setX(player().getX() + (ahead == 0 ? 0 : player().getFrameWidth() / 2 - soldier.getWidth() / 2));
        soldier.setY(player().getY() - ahead);
        return soldier;
    }

    /** The last life lost on a soldier: game over. */
    static void gameOver(GameScreen game, int score) throws Exception {
        set(game, "lives", (byte) 1);
        set(game, "score", score);
        // With one life left, a soldier on top of the player ends the game.
        array(game, "soldiers")[0] = soldier(0);
        waitFor("game over", 8000, () -> game.state == 3);
    }

    static Object[] array(Object target, String name) throws Exception {
        return (Object[]) get(target, name);
    }

    /**
     * A Class target means a static field. Only fields declared on that class itself are found,
     * not inherited ones.
     */
    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
