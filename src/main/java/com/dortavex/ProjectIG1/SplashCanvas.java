/*
 * Full-screen splash that a one-second timer repaints through RepaintTask. Each paint advances a
 * counter that drives the sequence. The first two paints show the main image on black and later
 * paints show the resized splash image. Once the counter passes pressKeyDelay and pressKeyEnabled
 * is set, a prompt band appears, and any key or tap stops the timer and switches to the main
 * canvas. pressKeyEnabled is public so the startup thread can turn input on later.
 */
package com.dortavex.ProjectIG1;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public final class SplashCanvas extends Canvas {

    private Image splashImage;
    private Image mainImage ;
    private Image titleImage ;
    private int screenHeight;
    private int screenWidth;
    private Project_IG_1 mainApp;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int count = 0;
    private Timer repaintTimer;
    public boolean pressKeyEnabled = false;
    /**
     * The count must exceed 5, so input starts on the sixth paint or later.
     */
    private int pressKeyDelay = 5;

    public SplashCanvas(Project_IG_1 midlet, boolean pressKeyRequired) {
        setFullScreenMode(true);
        pressKeyEnabled = pressKeyRequired;
        this.mainApp = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();

        // Any image that fails to load stays null. splashImage and mainImage are checked for null
        // before drawing.
        try {
            titleImage = Image.createImage("/res/splash/tt.png");
            splashImage = Image.createImage("/res/splash/splash.jpg");
            mainImage = Image.createImage("/res/splash/main.png");
            System.out.println("scale image");
            splashImage = ImageUtil.resize(splashImage, screenWidth, screenHeight);

        } catch (Exception e) {
        }
        // A new instance always has no timer yet, so each splash starts its own, firing at once
        // and then every 1000 ms.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(this), 0, 1000);
        }

    }

    private void stopTimer() {
        System.out.println("call logo");

        if (repaintTimer != null) {

            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    public final void paint(Graphics g) {
        /**
         * set the font and color
         */
        g.setFont(font);
        // Counted in paint rather than in the timer, so extra system repaints also advance the
        // sequence.
        count++;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (splashImage != null && count > 2) {
            g.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
         if (count <= 2 &&  mainImage != null) {
            
            g.setColor(0x000000);
             g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(mainImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (pressKeyEnabled && count > pressKeyDelay) {

            // Screens wider than 128 pixels show the title image in a band of font height + 20.
            // Narrower screens draw the text prompt in a band of font height + 5.
            if (screenWidth > 128) {
                g.setColor(0x000000);
                g.fillRect(0, screenHeight - (font.getHeight() + 20), screenWidth, font.getHeight() + 20);
                g.setColor(0xFFFFFF);
                 g.drawImage(titleImage, screenWidth / 2, screenHeight - (font.getHeight() + 20), Graphics.TOP | Graphics.HCENTER);
            } else {
                g.setColor(0x000000);
                g.fillRect(0, screenHeight - (font.getHeight() + 5), screenWidth, font.getHeight() + 5);
                g.setColor(0xFFFFFF);
                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight() + 5 + 3), Graphics.TOP | Graphics.HCENTER);
            }
        }
    }
 

    protected final void pointerPressed(int x, int y) {
        // Taps before the delay or while input is disabled are ignored. The timer is stopped first
        // so the splash stops repainting once it is replaced.
        if (count > pressKeyDelay && pressKeyEnabled) {
            stopTimer();
            mainApp.callMainCanvas();

        }
    }

    protected final void keyPressed(int key) {
        if (count > pressKeyDelay && pressKeyEnabled) {
            stopTimer();
            mainApp.callMainCanvas();
        }
    }

    /**
     * Runs on the timer thread. repaint only queues a paint request.
     */
    public final void refresh() {

        repaint();
    }

   
}
