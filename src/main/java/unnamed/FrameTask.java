/*
 * Timer tick for a GameScreen. While canResume is set, each run repaints the screen and advances
 * two static counters that stop at 18, and each spawn method fires on one fixed count. Scenery
 * spawns run in any state. Items, enemies, collision checks, death updates and the level-cleared
 * check run only while state is 0.
 */
package unnamed;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private GameScreen canvas;
    /**
     * These counters are static, so every FrameTask shares them.
     */
    public static byte phase = 0;
    public static byte subPhase = 0;

    public FrameTask(GameScreen canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (this.canvas.canResume) {
            // Because of the cap, each trigger value such as 4 is passed once as the count climbs.
            if (phase < 18) {
                ++phase;
            }

            this.canvas.repaint();
            if (phase == 1) {
                this.canvas.spawnSparks();
            } else if (phase == 4) {
                this.canvas.spawnTrees();
            } else if (phase == 8) {
                this.canvas.spawnRockets();
            } else if (phase == 12) {
                this.canvas.spawnDebris();
            } else if (phase == 16) {
                this.canvas.spawnBushes();
            }

            if (this.canvas.state == 0) {
                if (subPhase < 18) {
                    ++subPhase;
                }

                if (subPhase == 4) {
                    this.canvas.spawnItems();
                } else if (subPhase == 8) {
                    this.canvas.spawnTanks();
                } else if (subPhase == 12) {
                    this.canvas.spawnSoldiers();
                } else if (subPhase == 16) {
                    this.canvas.spawnDrones();
                }

                this.canvas.checkCollisions();
                this.canvas.updateDeath();
                this.canvas.checkLevelCleared();
            }

        }
    }
}
