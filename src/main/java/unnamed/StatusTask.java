/*
 * Polls the owner's status URL and switches ads on only when the body reads "ON" in any letter
 * case; any other body or none turns them off. When a url is given, the owner is ready and
 * AdManager's tick is a multiple of 12, it also requests that url and posts a report carrying the
 * app, platform and network ids. Exceptions are printed and dropped.
 */
package unnamed;

import java.util.Hashtable;

final class StatusTask implements Runnable {
    private final String url;
    private final AdManager owner;

    StatusTask(AdManager adsManager, String url) {
        this.owner = adsManager;
        this.url = url;
    }

    public final void run() {
        try {
            // Cleared first so a request that returns nothing leaves no earlier reply on the
            // shared owner.
            this.owner.statusResponse = null;
            byte[] bytes = AdManager.request(this.owner, AdManager.getStatusUrl(this.owner), null);
            if (bytes != null) {
                this.owner.statusResponse = new String(bytes);
            }

            if (this.owner.statusResponse != null && this.owner.statusResponse.equalsIgnoreCase("ON")) {
                AdManager.setAdsOn(this.owner, true);
            } else {
                AdManager.setAdsOn(this.owner, false);
            }

            if (this.url != null && AdManager.isReady(this.owner) && AdManager.getTick() % 12 == 0) {
                AdManager.request(this.owner, this.url, null);
                Hashtable params = new Hashtable();
                params.put("SMAppID", "" + AdManager.getAppId(this.owner));
                params.put("PlatformID", "3");
                params.put("AdsNetworkID", this.owner.networkId);
                AdManager.request(this.owner, AdManager.getReportUrl(this.owner), params);
            }
        } catch (Exception e) {
            System.out.println(" Exception  in handleInnerActiveSuv = " + e);
        }

    }
}
