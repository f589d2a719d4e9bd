/*
 * Base activity with helpers shared by the app's screens. savedImagesFolder names one album folder
 * on external storage after the app_name string, and both listAllSavedImages and captureImage go
 * through it. listAllSavedImages fills IMAGEALLARY with that folder's file paths. captureImage
 * draws a view into a PNG in the folder and then asks the media scanner to index it.
 * permissionRequest gates storage work, and moreApp and rateUs open store pages through
 * ACTION_VIEW intents.
 */
package com.obraria.propictasia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RootActivity extends AppCompatActivity {

    /**
     * Holds the album's absolute paths as of the last listAllSavedImages call, in whatever order
     * File.listFiles returns, which that API does not define.
     */
    ArrayList<String> IMAGEALLARY = new ArrayList<>();

    private File savedImagesFolder() {
        return new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
    }

    public void listAllSavedImages() {
        IMAGEALLARY.clear();
        // listFiles returns null when the folder is missing, is not a directory or cannot be read;
        // the list then stays empty instead of throwing.
        File[] files = savedImagesFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Returns true only when both storage permissions are already held. Otherwise it starts an
     * asynchronous request with code 51 and returns false at once, so the answer arrives later
     * through onRequestPermissionsResult.
     */
    public boolean permissionRequest() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
        return false;
    }

    public void moreApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Obraria")));
    }

    public void rateUs() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void captureImage(Activity activity, View view) {
        // The view must already be laid out, because createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File folder = savedImagesFolder();
        // The mkdirs result is ignored. If a plain file occupies the folder path, the
        // FileOutputStream below throws and the catch shows the failure toast.
        folder.mkdirs();
        // The millisecond clock makes names unique per save, such as book + millis + .png, and
        // later saves get larger numbers.
        File imageFile = new File(folder, "book" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fOut = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            // Indexes the new file in the media store so gallery apps can list it without a
            // rescan.
            MediaScannerConnection.scanFile(activity, new String[]{imageFile.getPath()}, null, null);
            Toast.makeText(activity, "Image saved to " + folder.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "The image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }
}
