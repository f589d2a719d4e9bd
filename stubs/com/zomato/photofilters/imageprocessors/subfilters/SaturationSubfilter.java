// Replacement for Zomato photofilters' SaturationSubfilter (library not served here):
// 1 keeps the colours, more saturates them, 0 makes the picture grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(level);
        return SubFilter.applyColorMatrix(inputImage, colorMatrix);
    }
}
