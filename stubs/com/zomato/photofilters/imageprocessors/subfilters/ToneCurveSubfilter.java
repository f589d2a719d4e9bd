// Replacement for Zomato photofilters' ToneCurveSubfilter (library not served here): maps the
// channels through curves drawn straight between their points, first the rgb curve on all three,
// then each colour's own; a null curve leaves its channels as they are.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubfilter implements SubFilter {

    private int[] rgbCurve, redCurve, greenCurve, blueCurve;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgbCurve = curve(rgbKnots);
        redCurve = curve(redKnots);
        greenCurve = curve(greenKnots);
        blueCurve = curve(blueKnots);
    }

    /**
     * The curve runs in straight segments between knots, while the library fits a smooth spline
     * through them, so tones between knots can differ slightly from the library's output.
     */
    private static int[] curve(Point[] knots) {
        int[] curve = new int[256];
        for (int value = 0; value < 256; value++) {
            curve[value] = value;
            if (knots == null) {
                continue;
            }
            int next = 0;
            while (next < knots.length - 1 && knots[next].x < value) {
                next++;
            }
            Point from = knots[Math.max(next - 1, 0)], to = knots[next];
            float share = to.x == from.x ? 1 : Math.min(1, (value - from.x) / (to.x - from.x));
            curve[value] = Math.max(0, Math.min(255, Math.round(from.y + share * (to.y - from.y))));
        }
        return curve;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth(), height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            pixels[i] = Color.argb(Color.alpha(pixel), redCurve[rgbCurve[Color.red(pixel)]],
                    greenCurve[rgbCurve[Color.green(pixel)]], blueCurve[rgbCurve[Color.blue(pixel)]]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
