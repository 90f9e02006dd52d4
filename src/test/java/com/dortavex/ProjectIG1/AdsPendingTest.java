package com.dortavex.ProjectIG1;

import java.net.ServerSocket;

import org.junit.Test;

import smapps.AppConstants;

import static org.junit.Assert.assertFalse;

/** A start with IOF other than No whose ad-header server takes the connection and never answers. */
public class AdsPendingTest {

    @Test(timeout = 20000)
    public void theSplashShowsWhileTheAdHeaderCheckWaits() throws Exception {
        // Port 0 picks a free port. The socket's backlog takes the connection, but nothing ever
        // reads it or replies.
        try (ServerSocket silent = new ServerSocket(0)) {
            AppConstants.AD_HEADER_KEY = "http://localhost:" + silent.getLocalPort() + "/adheader";
            Phone.start("IOF: Yes");
            // A count above 2 means the splash has gone past its logo while the check is still
            // waiting.
            Phone.waitFor("the splash past its logo", 8000, () -> Phone.current() instanceof SplashCanvas && (Integer) Phone.get(Phone.current(), "count") > 2);
            assertFalse((Boolean) Phone.get(Phone.current(), "pressKeyEnabled"));
        }
    }
}
