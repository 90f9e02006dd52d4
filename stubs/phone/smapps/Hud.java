/* Stand-in for the vendor's ad SDK (smapps): no banner here; its timer ticks the game about once a second, on the UI thread. */
package smapps;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class Hud extends TimerTask {

    public static byte nextLevel;

    private GameHost host;
    private Display display;
    private int count;

    public static Hud create(MIDlet midlet, int width, int height, Canvas canvas, GameHost host, String adsFlag) {
        Hud hud = new Hud();
        hud.host = host;
        hud.display = Display.getDisplay(midlet);
        new Timer().schedule(hud, 1000, 1000);
        return hud;
    }

    public final void run() {
        this.display.callSerially(new Runnable() {
            public void run() {
                host.tick(++count);
            }
        });
    }

    public final int getTopHeight() {
        return 0;
    }

    public final int getBottomHeight() {
        return 0;
    }

    public final void paint(Graphics g, int x, int y) {
    }

    public final void setScroll(boolean up, boolean down) {
    }

    public final void keyPressed(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
    }

    public final void setFullScreen(boolean fullScreen) {
    }

    public final boolean paintFullScreen(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        return true;
    }
}
