/*
 * Runs the MIDlet with IOF set to Yes and with both the ad-header URL and the score URL pointing
 * at a port where nothing listens. Its tests run in name order and check that start-up, score
 * submission and exit each still work.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import smapps.AppConstants;
import unnamed.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A start with IOF other than No whose ad-header check finds no server; no leaderboard either. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsOffTest {

    @BeforeClass
    public static void startWithoutServers() throws Exception {
        // Port 1 on localhost normally refuses the connection, so the check fails quickly.
        AppConstants.AD_HEADER_KEY = "http://localhost:1/adheader";
        Phone.start("IOF: Yes", "Score-URL: http://localhost:1/score");
    }

    @Test
    public void step1TheSplashWaitsForAKeyWhenTheAdCheckFails() throws Exception {
        Phone.waitFor("the splash that waits for a key", 5000, () -> Phone.current() instanceof SplashCanvas && (Boolean) Phone.get(Phone.current(), "pressKeyEnabled"));
        // A failed check leaves isRFWP empty.
        assertEquals("", Project_IG_1.isRFWP);
        Phone.menu();
    }

    @Test
    public void step2WithTheScoreServerDownOkStillReturnsToTheMenu() throws Exception {
        GameScreen game = Phone.emptyField();
        Phone.gameOver(game, 300);
        Phone.key(-6);
        Phone.waitFor("the name form", 2000, () -> Phone.current() instanceof Form);
        Phone.display().commandAction((Command) Phone.get(game, "okCommand"), Phone.current());
        Phone.waitFor("the main menu", 2000, () -> Phone.current() instanceof MainCanvas);
        // Gives the failing background submission time to finish before checking that no page was
        // set.
        Thread.sleep(500);
        assertNull(Phone.get(MainCanvas.instance, "page"));
    }

    @Test
    public void step3ExitWithAdsOffEndsTheMIDlet() throws Exception {
        int fontHeight = ((Font) Phone.get(Phone.menu(), "font")).getHeight();
        // Taps the Exit row: 400/3 is where rows start on a 400 px screen, Exit is three rows of
        // two font heights further down, and one more font height lands inside the row; 120 is the
        // middle of the 240 px width.
        Phone.tap(120, 400 / 3 + 3 * 2 * fontHeight + fontHeight);
        Phone.waitFor("the end of the MIDlet", 5000, () -> MIDletBridge.getCurrentMIDlet() != Project_IG_1.midlet);
    }
}
