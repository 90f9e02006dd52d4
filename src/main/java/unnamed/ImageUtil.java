/*
 * Holds shared application strings and small helpers for scaling images, taking percentages,
 * drawing random numbers and word wrapping.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
    public static String appVersion;
    public static String vendor;
    public static String appName;
    public static String smId;
    public static String stats;
    public static String iof;
    public static int smIdValue;
    private static Random generator = new Random();

    public static Image resize(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y) {
            // Nearest-neighbour scaling: each target pixel takes the source pixel at the same
            // proportional position, so a 10 px wide source shrunk to 5 px reads columns 0, 2, 4,
            // 6 and 8.
            int row = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; ++x) {
                pixels[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static int percent(int value, int percent) {
        return value * percent / 100;
    }

    public static int random(int min, int max) {
        // The result lies in [min, max); max must be greater than min or nextInt throws.
        return min + generator.nextInt(max - min);
    }

    /**
     * Greedy wrap on single spaces: a word joins the line while the joined text fits width, and a
     * word wider than width still gets a line of its own, unbroken. Empty text gives an empty
     * array.
     */
    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // The first word of a line is taken with no width test, which is what lets an
            // over-long word through.
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
