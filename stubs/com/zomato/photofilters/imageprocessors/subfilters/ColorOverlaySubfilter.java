// Replacement for Zomato photofilters' ColorOverlaySubfilter (library not served here): adds
// depth times each colour share (0 to 1) to that channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {

    private int depth;
    private float red, green, blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.applyColorMatrix(inputImage, SubFilter.scaleAndShift(1, depth * red, depth * green, depth * blue));
    }
}
