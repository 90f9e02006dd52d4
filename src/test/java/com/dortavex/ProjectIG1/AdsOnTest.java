package com.dortavex.ProjectIG1;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A start with IOF other than No while the stub server answers the ad-header check with Yes. */
public class AdsOnTest {

    @BeforeClass
    public static void startWithTheAdServer() throws Exception {
        // The ad-header URL is left as it is. The answer comes from the stub server that Phone
        // starts, which gives Yes.
        Phone.start("IOF: Yes");
    }

    @Test
    public void aYesFromTheAdHeaderCheckIsKeptAndTakesTheAdsPath() throws Exception {
        Phone.waitFor("the splash that waits for a key", 5000, () -> Phone.current() instanceof SplashCanvas && (Boolean) Phone.get(Phone.current(), "pressKeyEnabled"));
        // The Yes answer is stored under CheckADD as well as in isRFWP.
        assertEquals("Yes", KeyValueStore.readValue("CheckADD"));
        assertEquals("Yes", Project_IG_1.isRFWP);
        Phone.menu();
    }
}
