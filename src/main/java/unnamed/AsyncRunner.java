package unnamed;

final class AsyncRunner extends Thread {
    private final boolean enabled;
    private final AdManager owner;

    AsyncRunner(AdManager adsManager, boolean flag) {
        this.owner = adsManager;
        this.enabled = flag;
    }

    public final void run() {
        AdManager.runAsync(this.owner, this.enabled);
    }
}
