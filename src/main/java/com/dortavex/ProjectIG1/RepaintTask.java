/*
 * Timer task that asks its splash canvas to repaint on each tick.
 */
package com.dortavex.ProjectIG1;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas splashCanvas) {
        canvas = splashCanvas;

    }

    public final void run() {
        canvas.refresh();
    }
}
