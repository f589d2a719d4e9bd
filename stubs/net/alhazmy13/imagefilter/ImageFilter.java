// Replacement for alhazmy13's ImageFilter (library not served here), with the two filters the
// app uses: PIXELATE (block size) and MOTION_BLUR (x speed, y speed).
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {

    public enum Filter {
        PIXELATE,
        MOTION_BLUR
    }

    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... values) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = filter == Filter.PIXELATE
                ? pixelate(pixels, width, height, Math.max(1, ((Number) values[0]).intValue()))
                : motionBlur(pixels, width, height, ((Number) values[0]).intValue(), ((Number) values[1]).intValue());
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    // Each block of size x size takes the colour of its top-left pixel.
    private static int[] pixelate(int[] pixels, int width, int height, int size) {
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                result[y * width + x] = pixels[(y - y % size) * width + x - x % size];
            }
        }
        return result;
    }

    // Each pixel becomes the mean of the pixels along the way it moved: (xSpeed, ySpeed) back.
    private static int[] motionBlur(int[] pixels, int width, int height, int xSpeed, int ySpeed) {
        int steps = Math.max(Math.abs(xSpeed), Math.abs(ySpeed));
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int red = 0, green = 0, blue = 0, alpha = 0;
                for (int step = 0; step <= steps; step++) {
                    int sourceX = Math.max(0, Math.min(width - 1, x - (steps == 0 ? 0 : xSpeed * step / steps)));
                    int sourceY = Math.max(0, Math.min(height - 1, y - (steps == 0 ? 0 : ySpeed * step / steps)));
                    int pixel = pixels[sourceY * width + sourceX];
                    alpha += Color.alpha(pixel);
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                }
                result[y * width + x] = Color.argb(alpha / (steps + 1), red / (steps + 1), green / (steps + 1), blue / (steps + 1));
            }
        }
        return result;
    }
}
