/*
 * Static fields that let activities share the last saved image's uri, file and bitmap, plus a
 * temporary file name, without passing them through intents.
 */
package com.obraria.propictasia;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class PhotoKEY {

    public static Uri finalSavedPath;
    public static File finalSavedFile;
    public static Bitmap finalSavedBitmap;
    public static String tmpPhotoName = "tmp.png";
}
