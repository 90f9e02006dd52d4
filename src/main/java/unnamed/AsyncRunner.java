/*
 * Runs AdManager.runAsync on a separate thread for one AdManager, passing along the starting flag
 * fixed at construction.
 */
package unnamed;

final class AsyncRunner extends Thread {
    private final boolean starting;
    private final AdManager owner;

    AsyncRunner(AdManager adsManager, boolean starting) {
        this.owner = adsManager;
        this.starting = starting;
    }

    public final void run() {
        AdManager.runAsync(this.owner, this.starting);
    }
}
