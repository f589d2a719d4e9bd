// Replacement for Zomato photofilters' ContrastSubfilter (library not served here): spreads each
// channel away from mid-grey by the given factor.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter implements SubFilter {

    private float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        float shift = 128 * (1 - contrast);
        return SubFilter.applyColorMatrix(inputImage, SubFilter.scaleAndShift(contrast, shift, shift, shift));
    }
}
