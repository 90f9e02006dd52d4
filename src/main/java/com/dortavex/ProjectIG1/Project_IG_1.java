/*
 * The constructor copies descriptor properties into ImageUtil, then decides whether ad mode is on.
 * When IOF is No, the flag is saved straight away. Otherwise the stored flag is read back, and if
 * it is not set, a splash is shown while a background thread asks the server through
 * AdHeaderFetcher, saving the flag and starting the ad manager on a matching reply. Both branches
 * build the main and game canvases, which callMainCanvas and callGameCanvas later put on screen.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;
import unnamed.AdManager;
import smapps.AppConstants;
import unnamed.GameScreen;
import unnamed.ImageUtil;

public class Project_IG_1 extends MIDlet implements AdListener {

    private String moreAppUrl = "http://moreapps.example/moreApp/smfa.html";

    public static String pasString = "Yes";
    public int activeCanvas;
    public static Project_IG_1 midlet;
    public static Display display;
    public static String isRFWP = "";
    private String checkAddKey = "CheckADD";
    private boolean adCheckPassed = false;
    public static boolean is_501;
    
    private GameScreen gameCanvas ;
    public MainCanvas mainCanvas ;
    private AdManager adManager;

    public Project_IG_1() {
        display = Display.getDisplay(this);

        try {

            ImageUtil.appVersion = "Version " + getAppProperty("MIDlet-Version");
            ImageUtil.vendor = getAppProperty("MIDlet-Vendor");
            ImageUtil.appName = getAppProperty("MIDlet-Name");
            ImageUtil.smId = getAppProperty("SMID");
            ImageUtil.stats = getAppProperty("STATS");
            ImageUtil.iof = getAppProperty("IOF");


            // A missing or non-numeric SMID makes parseInt throw. The exception is swallowed after
            // the string fields are already set.
            ImageUtil.smIdValue = Integer.parseInt(ImageUtil.smId);
        } catch (Exception e) {
        }
        midlet = this;
        isNokiaAsha501();
        try {
            // iof must be non-null here. Otherwise the exception lands in the outer catch and no
            // canvas is created.
            if (ImageUtil.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;

                KeyValueStore.saveValue(checkAddKey, pasString);
            }

            // Read back from the store rather than from the assignment above, so a flag saved in
            // an earlier run also counts.
            isRFWP = KeyValueStore.readValue(checkAddKey);

            if (isRFWP.equalsIgnoreCase(pasString)) {
                mainCanvas =  new MainCanvas(this);
                initGameCanvas();
                startAdsManager();
            } else {

                final SplashCanvas splashCanvas = new SplashCanvas(this, false);
                display.setCurrent(splashCanvas);

                // The network call runs on its own thread so the constructor returns while the
                // splash is showing.
                new Thread() {
                    public void run() {
                        String header = "";
                        // the server's reply header decides whether ads are enabled
                        try {
                            header = AdHeaderFetcher.fetchAdHeader(AppConstants.AD_HEADER_KEY);
                        } catch (Exception e) {
                        }
                        if (header == null) {
                            header = "";
                        }
                        if (header.equalsIgnoreCase(pasString)) {
                            adCheckPassed = true;
                            isRFWP = pasString;
                            KeyValueStore.saveValue(checkAddKey, pasString);
                            mainCanvas = new MainCanvas(midlet);
                            initGameCanvas();
                            startAdsManager();
                        } else {
                            mainCanvas =  new MainCanvas(midlet);
                            initGameCanvas();
                            // Without a matching header the ad manager is not started. Only now
                            // does the splash accept a key or tap to continue.
                            splashCanvas.pressKeyEnabled = true;

                        }
                    }
                }.start();
            }

        } catch (Exception ex) {
        }

    }

    public void startApp() {
    }

    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * Returns true only when the platform property is present and contains both checked
     * substrings. The model and result are printed.
     */
    public static boolean isNokiaAsha501() {
        boolean isAsha = false;

        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        if (model != null) {
            if (model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
                isAsha = true;
            } else {
                isAsha = false;
            }
        }

        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    private void initGameCanvas() {
        gameCanvas = new GameScreen();
    }
    public void iOpenUrl(String url) {
        System.out.println("iOpenUrl " + url);
        // An empty or non-http URL is replaced by the built-in more-apps address.
        if (url.length() == 0 || !url.startsWith("http")) {
            url = moreAppUrl;
        }

        try {
            System.out.println("iOpenUrl " + url);

            // Hands the URL to the device. Any exception is ignored.
            platformRequest(url);
        } catch (Exception ex) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }
    public void callGameCanvas(){
        // The level is reset before the game canvas becomes current.
        gameCanvas.resetLevel();
        display.setCurrent(gameCanvas);
    }

    public void midpStop() {
        // Outside ad mode the app is destroyed at once. In ad mode a new AdManager is created and
        // stop is called on it.
        if (!isRFWP.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            adManager = new AdManager(this, ImageUtil.smIdValue, ImageUtil.stats, this);
            adManager.stop();

        }
    }

    private void startAdsManager() {
        // The MIDlet is passed both as the host and as the AdListener.
        adManager = new AdManager(this, ImageUtil.smIdValue, ImageUtil.stats, this);
        adManager.start();

    }

    public void startMainApp() {

        // Both branches show a splash that waits for a key press, so the ad state does not change
        // the result here.
        if (isRFWP.equalsIgnoreCase(pasString) && !adCheckPassed) {
            SplashCanvas splashCanvas = new SplashCanvas(this, true);
            display.setCurrent(splashCanvas);

        } else {
            SplashCanvas splashCanvas = new SplashCanvas(this, true);
            display.setCurrent(splashCanvas);
        }
    }

    public void ExisMainApp() {
        destroyApp(true);
    }


}
