// Replacement for GPUImage 1.x's GPUImage (1.x is not served, 2.x renders with OpenGL, which has
// no host here): applies the filter's kernel on the CPU, across then down.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] weights = filter.weights();
        int[] across = new int[pixels.length], down = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                across[y * width + x] = weigh(pixels, weights, y * width, 1, x, width);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                down[y * width + x] = weigh(across, weights, x, width, y, height);
            }
        }
        return Bitmap.createBitmap(down, width, height, Bitmap.Config.ARGB_8888);
    }

    // The weighted mean around position at of a line of length pixels from start, step apart.
    private static int weigh(int[] pixels, float[] weights, int start, int step, int at, int length) {
        float alpha = 0, red = 0, green = 0, blue = 0, total = 0;
        for (int k = 1 - weights.length; k < weights.length; k++) {
            int pixel = pixels[start + Math.max(0, Math.min(length - 1, at + k)) * step];
            float weight = weights[Math.abs(k)];
            alpha += weight * Color.alpha(pixel);
            red += weight * Color.red(pixel);
            green += weight * Color.green(pixel);
            blue += weight * Color.blue(pixel);
            total += weight;
        }
        return Color.argb(Math.round(alpha / total), Math.round(red / total), Math.round(green / total), Math.round(blue / total));
    }
}
