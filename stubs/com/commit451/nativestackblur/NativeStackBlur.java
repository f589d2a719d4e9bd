// Replacement for NativeStackBlur (library not served here): a stack blur weighs the pixels
// within radius by how close they are (radius + 1 at the centre down to 1), across then down.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth(), height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurPass(pixels, width, height, radius, 1, width);
        pixels = blurPass(pixels, height, width, radius, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Blurs each line of length pixels whose neighbours lie step apart; lines begin lineStep apart.
    private static int[] blurPass(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] blurred = new int[pixels.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long[] sums = new long[4];
                long weights = 0;
                for (int k = -radius; k <= radius; k++) {
                    int pixel = pixels[line * lineStep + Math.max(0, Math.min(length - 1, i + k)) * step];
                    int weight = radius + 1 - Math.abs(k);
                    for (int channel = 0; channel < 4; channel++) {
                        sums[channel] += weight * ((pixel >>> (channel * 8)) & 0xff);
                    }
                    weights += weight;
                }
                int result = 0;
                for (int channel = 0; channel < 4; channel++) {
                    result |= (int) ((sums[channel] + weights / 2) / weights) << (channel * 8);
                }
                blurred[line * lineStep + i * step] = result;
            }
        }
        return blurred;
    }
}
