/*
 * Home screen activity that sends taps to picking a gallery image, opening the saved album,
 * other-app and rating actions, and a privacy page. A picked image flows through onActivityResult.
 * Unless the device manufacturer matches one checked value, decodeUri first downscales it and
 * saveBitmap writes it to a temporary PNG. The image then goes to the cropper, locked to a square,
 * and the cropped Uri goes to ImageBlurEditing as the "image_Uri" extra. Fields such as
 * originalImage, imageFile and resultUri carry state between these steps, and selectedImageUri
 * survives recreation through the saved instance state.
 */
package com.obraria.propictasia;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Home extends RootActivity {
    LinearLayout layBlurBackground,layMyGallery,layMoreApp,layRateUs,layPrivacyPolicy;
    TextView tvMyGallery;
    Class destinationClass;
    File imageFile;
    /**
     * Static, so the last temporary directory chosen by saveBitmap is shared by every Home
     * instance.
     */
    static File storageDirectory;

    private static final String FOLDER_NAME ="2131558427";
    boolean Permission_Granted = false;
    private static final int CAMERA_REQUEST = 1888;
    String manufacturer;
    private Uri selectedImageUri = null;
    /**
     * Set by decodeUri and replaced by the scaled copy when shrinking happens, so it holds the
     * last decoded or scaled bitmap.
     */
    Bitmap originalImage;
    private Uri resultUri;
    int screen_height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        findid();

        // Read once here and compared in onActivityResult to decide whether a picked image is
        // downscaled before cropping.
        manufacturer  = Build.MANUFACTURER;
        System.out.println("manufacturer"+manufacturer);

        layBlurBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when permissionRequest() returns true, so a denied
                // storage permission leaves the tap without effect.
                if(permissionRequest()){
                    openGallery(v);
                }
            }
        });

        layMyGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(permissionRequest()){
                    gotoNextScreen(MyAlbumActivity.class);
                }
            }
        });

        layMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreApp();
            }
        });

        layRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
            }
        });

        layPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                    // The flags open the page as a separate task and document with no history
                    // entry, so leaving it does not return through a stack of browser screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            );
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    try {
                        // A fixed browser package is tried first. If startActivity throws, for
                        // example because that package is not installed, the package is cleared so
                        // any app that handles the link can open it. The outer catch only logs a
                        // failure of either attempt.
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);
                    } catch (Exception ex) {
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void findid(){
        layBlurBackground = findViewById(R.id.layBlurBackground);
        layMyGallery = findViewById(R.id.layMyGallery);
        layMoreApp = findViewById(R.id.layMoreApp);
        layRateUs = findViewById(R.id.layRateUs);
        layPrivacyPolicy = findViewById(R.id.layPrivacyPolicy);
        tvMyGallery = findViewById(R.id.tvMyGallery);
        // Selecting the label lets a marquee-style TextView scroll its text.
        tvMyGallery.setSelected(true);
    }

    void gotoNextScreen(Class destinationClass){
        // Keeps the last destination in the shared field, which onActivityResult overwrites when
        // it opens the editor.
        this.destinationClass = destinationClass;
        Intent intent = new Intent(Home.this,destinationClass);
        startActivity(intent);
    }

    public void openGallery(View view){
        Intent intent;

        // Request code 20 is the value onActivityResult matches to recognise the gallery pick.
        intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES).getPath()),"image/*");
        startActivityForResult(intent,20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick (resultCode not RESULT_OK) skips this branch, so no crop starts.
        if (requestCode == 20 && resultCode == RESULT_OK){
            Uri uri = data.getData();

            if (!manufacturer.equals("samsung")) {
                // Shows a "please wait" dialog that closes after about five seconds. It runs on
                // its own timer, not on how long decodeUri takes.
                new AsyncTaskRunner1().execute(String.valueOf(5));
                try {
                    Uri shrunk = decodeUri(uri);
                    // saveBitmap returns null when writing fails, and decodeUri throws when the
                    // image cannot be decoded. In both cases the original picked Uri is cropped
                    // instead.
                    if (shrunk != null) {
                        uri = shrunk;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // The 600 by 600 ratio with a fixed aspect makes the crop box square. Only the ratio
            // is fixed, not a pixel size.
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                    .setAspectRatio(600 , 600)
                    .setFixAspectRatio(true)
                    .start(this);
        }

        // The cropper reports back under its own request code, which is separate from the gallery
        // code 20.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();

                destinationClass = ImageBlurEditing.class;
                Intent intent = new Intent(Home.this, destinationClass);
                // Passed as a String, so the receiving screen must parse it back with Uri.parse.
                intent.putExtra("image_Uri", resultUri.toString());
                startActivity(intent);
                getWindow().getDecorView().
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    public void setButtonPlacement(){

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Only stores and logs the screen height in pixels. Nothing is repositioned here.
        screen_height = displayMetrics.heightPixels;
        System.out.println("height_adLayout2_screen_height"+screen_height);
    }


    public Uri decodeUri(Uri selectedImage) throws FileNotFoundException {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If openInputStream failed above, in stays null. The null decode result then turns into
        // the FileNotFoundException thrown below.
        originalImage = BitmapFactory.decodeStream(in);
        if (originalImage == null) {
            throw new FileNotFoundException("Cannot read the picture " + selectedImage);
        }
        int originalWidth = originalImage.getWidth();
        int originalHeight = originalImage.getHeight();
        int REQUIRED_SIZEWIDTH;
        int REQUIRED_SIZEHEIGHT;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        REQUIRED_SIZEWIDTH = displayMetrics.widthPixels;
        REQUIRED_SIZEHEIGHT = displayMetrics.heightPixels;
        // Both limits are the screen size plus 100 pixels. On a 1080x1920 screen that gives 1180
        // wide and 2020 high.
        REQUIRED_SIZEWIDTH = REQUIRED_SIZEWIDTH +100;
        int scaledWidth = originalWidth;
        int scaledHeight = originalHeight;

        REQUIRED_SIZEHEIGHT = REQUIRED_SIZEHEIGHT + 100;

        // Shrink by 20% steps until the longer side fits the screen
        if (originalWidth >= REQUIRED_SIZEWIDTH && originalHeight >= REQUIRED_SIZEHEIGHT) {
            // For a portrait image the loop tests the width, and each step multiplies both sides
            // by 0.8 and truncates. For example, 3000x4000 against 1180x2020 becomes 2400x3200,
            // 1920x2560, 1536x2048, 1228x1638, and finally 982x1310, where the width falls below
            // 1180.
            if (originalWidth < originalHeight) {
                while (scaledWidth >= REQUIRED_SIZEWIDTH) {
                    scaledWidth = (int) (scaledWidth * 0.8);
                    scaledHeight = (int) (scaledHeight * 0.8);
                }
                // The false filter flag picks nearest-neighbour sampling, which is faster but
                // rougher than bilinear filtering.
                originalImage = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, false);
                return saveBitmap(originalImage);

            } else {
                while (scaledHeight >= REQUIRED_SIZEHEIGHT) {
                    scaledWidth = (int) (scaledWidth * 0.8);
                    scaledHeight = (int) (scaledHeight * 0.8);
                }
                originalImage = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, false);
                return saveBitmap(originalImage);
            }
        } else {
            return saveBitmap(originalImage);
        }
    }

    public Uri saveBitmap(Bitmap bitmap) {
        // A null or recycled bitmap yields null, which onActivityResult treats as "keep the
        // original Uri".
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        storageDirectory = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }

        Random rand = new Random();
        // The file name has a suffix from 0 to 999, so names can repeat across calls. An existing
        // file with the same name is deleted and recreated below, and the new image then
        // overwrites it.
        int num = rand.nextInt(1000);

        imageFile = new File(storageDirectory, String.format
                ("%s_%d.png", "seekBarBlurBar",num));
        if (imageFile.exists()) {
            if (imageFile.delete()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or writing the stream returns null. The finally block
            // still closes the stream if it was opened.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
        ContentValues contentValues = new ContentValues(3);
        contentValues.put("Title",
                "Temp_images");

        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.DATA,
                imageFile.getAbsolutePath());

        Uri uri = Uri.fromFile(imageFile.getAbsoluteFile());

        // Registers the file's path with the media store so gallery apps can list it. The value
        // returned is the plain file Uri, not the Uri this insert produces.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        return uri;
    }

    private class AsyncTaskRunner1 extends AsyncTask<String, String, String> {
        ProgressDialog asyncDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // The argument is seconds. The caller passes "5", which gives a 5000 ms sleep, and
                // a non-numeric value falls into the general catch.
                int time = Integer.parseInt(params[0])*1000;
                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is created in onPreExecute, which runs before doInBackground, so it
            // exists when this dismisses it.
            asyncDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            asyncDialog = ProgressDialog.show(Home.this,
                    "Please wait", "The Image is getting processed ");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    public void openCamera(View view){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File mediaStorageDir ;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // mediaStorageDir falls back to the app cache directory when external storage is not
            // mounted.
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(),FOLDER_NAME + File.separator + timeStamp + ".jpeg");
        }else{
            mediaStorageDir = new File(getCacheDir(),FOLDER_NAME + File.separator + timeStamp + ".jpeg");
        }

        File photo = new File(Environment.getExternalStorageDirectory(),System.currentTimeMillis() + ".jpeg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        // Kept so the capture target can be found again after the activity is recreated.
        // onSaveInstanceState and onRestoreInstanceState carry it.
        selectedImageUri = Uri.fromFile(photo);
        startActivityForResult(intent,CAMERA_REQUEST);
    }

    public void Camera(View view){

        Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(startCustomCameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", selectedImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }

    private boolean checkPermissionWriteExtStorage(int requestCode){
        // Check for the external storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private boolean checkPermissionReadExtStorage(int requestCode){

        // Check for the external storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode)
        {
            // Only request code 51 is handled. It sets Permission_Granted when the first requested
            // permission was granted, and other codes and denials change nothing.
            case 51:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Permission_Granted = true;
                    File root1 = Environment.getExternalStorageDirectory();
                    boolean check = root1.canWrite(); //if true the permission is granted
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Asks the runtime for a garbage collection before the activity is torn down. The JVM may
        // treat this only as a hint.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity directly instead of the default back handling.
        finish();
    }

}
