// Replacement for Android-Image-Cropper's CropImageView (library not served here): only the
// options the app passes to the crop activity.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum ScaleType {
        CENTER_CROP
    }
}
