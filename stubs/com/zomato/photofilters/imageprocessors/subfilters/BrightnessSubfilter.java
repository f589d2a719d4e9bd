// Replacement for Zomato photofilters' BrightnessSubfilter (library not served here): adds the
// same amount to each channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {

    private int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.applyColorMatrix(inputImage, SubFilter.scaleAndShift(1, brightness, brightness, brightness));
    }
}
