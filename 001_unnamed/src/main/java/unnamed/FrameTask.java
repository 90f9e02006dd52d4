package unnamed;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private GameCanvas canvas;
    public static byte phase = 0;
    public static byte subPhase = 0;

    public FrameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (this.canvas.running) {
            if (phase < 18) {
                ++phase;
            }

            this.canvas.repaint();
            if (phase == 1) {
                this.canvas.stepPhase1();
            } else if (phase == 4) {
                this.canvas.stepPhase4();
            } else if (phase == 8) {
                this.canvas.stepPhase8();
            } else if (phase == 12) {
                this.canvas.stepPhase12();
            } else if (phase == 16) {
                this.canvas.stepPhase16();
            }

            if (this.canvas.state == 0) {
                if (subPhase < 18) {
                    ++subPhase;
                }

                if (subPhase == 4) {
                    this.canvas.stepSub4();
                } else if (subPhase == 8) {
                    this.canvas.stepSub8();
                } else if (subPhase == 12) {
                    this.canvas.stepSub12();
                } else if (subPhase == 16) {
                    this.canvas.stepSub16();
                }

                this.canvas.updateSprites();
                this.canvas.updateObjects();
                this.canvas.updateTimers();
            }

        }
    }
}
