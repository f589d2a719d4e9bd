// Replacement for Zomato photofilters' VignetteSubfilter (library not served here): darkens the
// picture towards its edges, up to alpha (0 to 255) black in the corners.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {

    private int alpha;

    /**
     * The context is ignored here, whereas the library uses it to load a vignette drawable that it
     * draws over the picture with this alpha.
     */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap outputImage = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        float centerX = outputImage.getWidth() / 2f, centerY = outputImage.getHeight() / 2f;
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(centerX, centerY, (float) Math.hypot(centerX, centerY),
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(alpha, 0, 0, 0)},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP));
        new Canvas(outputImage).drawPaint(paint);
        return outputImage;
    }
}
