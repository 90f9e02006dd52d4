/*
 * Posts a score on a background thread to the server named by the Score-URL application property,
 * and hands the returned leaderboard to the listener. submitScore stores the request body in a
 * field and starts a thread that runs run. A second submission made before the first thread reads
 * that field replaces it. The reply is read as a JSON array whose first element is the submitter's
 * position and whose remaining elements are the rows to show.
 */
package com.dortavex.ProjectIG1;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.GameListener;
import unnamed.JsonArray;

public final class ScoreManager implements Runnable {

    private GameListener listener;
    private String submission;

    public ScoreManager(MainCanvas mainCanvas) {
        listener = mainCanvas;
    }

    public final void submitScore(long score, String name, String user) {
        // The body is three lines, score, name and user, sent as UTF-8.
        submission = score + "\n" + name + "\n" + user;
        new Thread(this).start();
    }

    public final void run() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(Project_IG_1.midlet.getAppProperty("Score-URL"));
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream ostrm = connection.openOutputStream();
            ostrm.write(submission.getBytes("UTF-8"));
            ostrm.close();

            InputStream istrm = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int data;
            while ((data = istrm.read()) != -1) {
                reply.write(data);
            }
            istrm.close();

            JsonArray scores = new JsonArray(new String(reply.toByteArray(), "UTF-8"));
            Vector entries = new Vector();
            for (int i = 1; i < scores.size(); i++) {
                entries.addElement(scores.getString(i));
            }
            listener.setEntries(entries);
            // This must follow setEntries, which resets markedLine to -1 before this call marks
            // the new row.
            listener.setIndex(Integer.parseInt(scores.getString(0)));
        } catch (Exception e) {
            System.out.println("submitScore: " + e);
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
