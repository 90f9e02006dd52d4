/*
 * Sends a POST request to the given URL with the app id and a fixed request code, reads the
 * response body to its end, and returns the value of one response header. The streams and the
 * connection are closed in the finally block in reverse order of opening, so they are released
 * whether the call returns or throws. The result is null when the server sends no such header.
 */
package com.dortavex.ProjectIG1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.ImageUtil;

public final class AdHeaderFetcher {

    public static String fetchAdHeader(String url) throws IOException {
        HttpConnection connection = null;
        InputStream istrm = null;
        OutputStream ostrm = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("smAppId", ImageUtil.smId);
            connection.setRequestProperty("RequestCode", "get");
            ostrm = connection.openOutputStream();

            // the body is read but only the response header is used
            StringBuffer buffer = new StringBuffer();
            istrm = connection.openDataInputStream();
            int data;
            // read() returns -1 at end of stream. Each byte is widened to a char on its own, so
            // multi-byte text is not decoded.
            while ((data = istrm.read()) != -1) {
                buffer.append((char) data);
            }


            return connection.getHeaderField("VservAppAdsEnabled");
        } finally {
            if (istrm != null) {
                istrm.close();
            }
            if (ostrm != null) {
                ostrm.close();
            }
            if (connection != null) {
                connection.close();
            }
        }

    }
}
