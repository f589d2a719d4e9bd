// Replacement for Zomato photofilters' SubFilter (library not served here): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public interface SubFilter {

    Bitmap process(Bitmap inputImage);

    /**
     * Both static helpers belong only to this stub and are not library API. The library's
     * subfilters do their pixel work in native code.
     */
    static Bitmap applyColorMatrix(Bitmap inputImage, ColorMatrix colorMatrix) {
        Bitmap outputImage = Bitmap.createBitmap(inputImage.getWidth(), inputImage.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(outputImage).drawBitmap(inputImage, 0, 0, paint);
        return outputImage;
    }

    static ColorMatrix scaleAndShift(float scale, float redShift, float greenShift, float blueShift) {
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, redShift,
                0, scale, 0, 0, greenShift,
                0, 0, scale, 0, blueShift,
                0, 0, 0, 1, 0});
    }
}
