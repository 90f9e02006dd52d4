/*
 * Drives one game tick per timer run: while the screen can resume, it repaints and stages scenery
 * spawns, and in play state 0 it also spawns enemies, then runs collision, death and level-clear
 * checks in that order.
 */
package unnamed;

import java.util.TimerTask;

final class GameClock extends TimerTask {
    private GameScreen game;
    /**
     * Static, so the schedule is shared by every clock; counting stops at 18, so each spawn at 1,
     * 4, 8, 12 and 16 fires once as the count climbs.
     */
    public static byte frameCounter = 0;
    public static byte tickCounter = 0;

    public GameClock(GameScreen screen) {
        this.game = screen;
    }

    public final void run() {
        if (this.game.canResume) {
            if (frameCounter < 18) {
                ++frameCounter;
            }

            this.game.repaint();
            if (frameCounter == 1) {
                this.game.spawnSparks();
            } else if (frameCounter == 4) {
                this.game.spawnTrees();
            } else if (frameCounter == 8) {
                this.game.spawnRockets();
            } else if (frameCounter == 12) {
                this.game.spawnDebris();
            } else if (frameCounter == 16) {
                this.game.spawnBushes();
            }

            if (this.game.state == 0) {
                // Advances only in state 0, so enemy spawns are staged by time spent in play.
                if (tickCounter < 18) {
                    ++tickCounter;
                }

                if (tickCounter == 4) {
                    this.game.spawnItems();
                } else if (tickCounter == 8) {
                    this.game.spawnTanks();
                } else if (tickCounter == 12) {
                    this.game.spawnSoldiers();
                } else if (tickCounter == 16) {
                    this.game.spawnDrones();
                }

                this.game.checkCollisions();
                this.game.updateDeath();
                this.game.checkLevelCleared();
            }
        }

    }
}
