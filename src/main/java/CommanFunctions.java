/*
 * Small helpers shared by the canvases: a percentage of a screen size, and an image stretched to a
 * new size.
 */
import javax.microedition.lcdui.Image;

public class CommanFunctions {

    public static int getPercentage(int value, int percent) {
        return (value * percent) / 100;
    }

    /**
     * Returns a new image of width x height holding src stretched to it, by nearest pixel, with
     * the alpha of each pixel kept.
     */
    public static Image scale(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] srcPixels = new int[srcWidth * srcHeight];
        src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int srcRow = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
