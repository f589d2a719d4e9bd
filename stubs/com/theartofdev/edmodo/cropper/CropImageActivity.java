// Replacement for Android-Image-Cropper's crop activity (library not served here): with no one
// to drag the frame, it crops the largest centred area of the fixed aspect ratio at once and
// returns it as a PNG file in the cache.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("Cannot read the picture " + intent.getData());
            }
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // Only the aspect extras are read here; the library's activity also takes output size,
            // format and other options from its intent.
            if (intent.getBooleanExtra(CropImage.FIX_ASPECT_RATIO, false)) {
                int aspectX = intent.getIntExtra(CropImage.ASPECT_X, 1), aspectY = intent.getIntExtra(CropImage.ASPECT_Y, 1);
                width = Math.min(width, height * aspectX / aspectY);
                height = Math.min(height, width * aspectY / aspectX);
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR, e));
        }
        finish();
    }
}
