/* Stand-in for the vendor's ad SDK (smapps.AdManager): there is no ad network here, so the status check turns ads off. */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import smapps.AdListener;

public final class AdManager {

    private static int tick;

    String statusResponse;
    String networkId = "";
    private int appId;
    private boolean adsOn;
    private AdListener listener;

    public AdManager(MIDlet midlet, int appId, String stats, AdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public final void start() {
        new AsyncRunner(this, true).start();
    }

    public final void stop() {
        new AsyncRunner(this, false).start();
    }

    static void runAsync(AdManager manager, boolean starting) {
        if (starting) {
            new StatusTask(manager, null).run();
            manager.listener.startMainApp();
        } else {
            manager.listener.ExisMainApp();
        }
    }

    static byte[] request(AdManager manager, String url, Hashtable params) {
        return null;
    }

    static String getStatusUrl(AdManager manager) {
        return "status?SMAppID=" + manager.appId;
    }

    static String getReportUrl(AdManager manager) {
        return "report";
    }

    static void setAdsOn(AdManager manager, boolean on) {
        manager.adsOn = on;
    }

    static boolean isReady(AdManager manager) {
        return manager.adsOn;
    }

    static int getTick() {
        return ++tick;
    }

    static int getAppId(AdManager manager) {
        return manager.appId;
    }
}
