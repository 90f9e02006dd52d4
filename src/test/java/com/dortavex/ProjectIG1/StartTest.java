/*
 * Runs the shipped MIDlet once in the emulator and walks it through splash, menu, About page,
 * instructions, level grid and exit. The tests run in name order and share the one MIDlet started
 * in startFromJad. Each step begins on the screen the previous step left, so a step cannot run
 * alone or out of order. Menu items are chosen by tapping computed screen coordinates.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One start from the JAD as shipped (IOF: No, so the start goes through the ad manager), in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void startFromJad() throws Exception {
        Phone.start();
    }

    /**
     * Taps the centre of menu entry item (0 is the first). The y value is a third of the 400
     * screen height plus two font heights per entry plus one more. With a 16-pixel font, item 1
     * gives 133 + 32 + 16 = 181.
     */
    private static void tapMenuItem(int item) throws Exception {
        int fontHeight = ((Font) Phone.get(Phone.menu(), "font")).getHeight();
        Phone.tap(120, 400 / 3 + item * 2 * fontHeight + fontHeight);
    }

    @Test
    public void step1SplashShowsAndAKeyOpensTheMenu() throws Exception {
        Phone.waitFor("the splash", 5000, () -> Phone.current() instanceof SplashCanvas);
        // The splash stage must already have stored this ad-check value before the menu is opened.
        assertEquals("Yes", KeyValueStore.readValue("CheckADD"));
        Phone.menu();
    }

    @Test
    public void step2AboutShowsTheTextsWithTheVersionFromTheJad() throws Exception {
        tapMenuItem(1);
        // Both sides collapse runs of spaces, so padding added when the page is split into lines
        // does not change the result.
        String about = String.join(" ", (String[]) Phone.get(MainCanvas.instance, "page"));
        assertEquals(("Project IG 1 Version 1.0.0 " + GameTexts.aboutText + " "
                + "This game is developed purely for fun by Dortavex").replaceAll(" +", " "), about.replaceAll(" +", " "));
    }

    @Test
    public void step3PlayShowsTheInstructionsWrappedToTheScreen() throws Exception {
        tapMenuItem(0);
        Phone.waitFor("the game canvas", 5000, () -> Phone.current() instanceof GameScreen);
        GameScreen game = GameScreen.instance;
        assertEquals(7, game.state);
        String[] lines = (String[]) Phone.get(game, "helpLines");
        Font font = (Font) Phone.get(game, "font");
        for (String line : lines) {
            // Each wrapped line must fit within 220 pixels, which is 240 minus 20. Passing the
            // line as the message names the line that overflows.
            assertTrue(line, font.stringWidth(line) <= 240 - 20);
        }
        // The joined lines must equal the help text, so wrapping neither lost nor added words.
        assertEquals(GameTexts.helpText.replaceAll(" +", " "), String.join(" ", lines).replaceAll(" +", " "));
    }

    @Test
    public void step4TheSkipButtonOpensTheLevelGrid() throws Exception {
        // This taps near the bottom-right corner of the 240x400 screen.
        Phone.tap(235, 395);
        assertEquals(8, GameScreen.instance.state);
    }

    @Test
    public void step5ExitWithAdsOnEndsTheMIDletThroughTheAdManager() throws Exception {
        tapMenuItem(3);
        // The exit finishes on another thread through the ad manager, so the test polls for up to
        // five seconds instead of asserting at once.
        Phone.waitFor("the end of the MIDlet", 5000, () -> MIDletBridge.getCurrentMIDlet() != Project_IG_1.midlet);
    }
}
