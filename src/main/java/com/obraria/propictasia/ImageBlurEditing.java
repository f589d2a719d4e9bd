/*
 * Lets the user choose one of eight blur or pixelate effects, preview it over a square copy of an
 * incoming picture, and tune it with a slider; it then saves a snapshot of the editing area and
 * opens the gradient screen with it. onCreate decodes the picture named by the "image_Uri" extra,
 * scales it to a square as wide as the screen, and keeps that copy in tem. Every effect, slider
 * listener, unblur and invert renders from tem and passes the result to
 * drawingMain.firstsetupdrawing, so a new effect replaces the previous one rather than stacking on
 * it. The toolbar buttons share one highlight pattern: the chosen icon and label take the accent
 * color and the rest turn white. Done runs saveAsync, which waits and then calls saveImage to
 * write a PNG, record it in PhotoKEY and start ImageGradientEffect.
 */
package com.obraria.propictasia;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.commit451.nativestackblur.NativeStackBlur;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * The toolbar buttons get anonymous listeners in onCreate, while this class's own onClick(View)
 * handles the ids of the eight effect buttons.
 */
public class ImageBlurEditing extends RootActivity implements View.OnClickListener {
    /**
     * Holds the decoded picture at first, then its width-by-width scaled copy once onCreate has
     * resized it.
     */
    Bitmap originalBitmap;
    /**
     * The square, unfiltered source that every effect, slider, unblur and invert reads from;
     * effects never write back into it.
     */
    public Bitmap tem;
    /**
     * Filled from the display metrics in findid; the layout code here uses width for both sides of
     * the square.
     */
    int width, height;
    /**
     * Set to true by the blur and zoom buttons and to false by unblur, invert, every effect choice
     * and the end of onCreate; being static, it is one value shared by all instances of the class.
     */
    public static boolean flag = false;
    /**
     * seekvalue holds the latest seekBarBlur1 progress for motionBlurAsync to read on its worker
     * thread; alphaValue is the size of the first diamond layer in effect 5.
     */
    int seekvalue = 0, alphaValue;

    DrawingView drawingMain;
    Context context;
    Class destinationClass;

    ImageButton blurPhotoEffects1, blurPhotoEffects2, blurPhotoEffects3, blurPhotoEffects4,
            blurPhotoEffects5, blurPhotoEffects6, blurPhotoEffects7, blurPhotoEffects8;
    RelativeLayout layRootMain, layBrushSize, laySetIntensity;

    TextView tvBlur, tvInvert, tvBrushSize, tvUnblur, tvZoom, tvSeekbarBrush, tvSeekbarIntensity;
    SeekBar seekBarBlur, seekBrushMotion, seekBarBlur1;        // All of seekBar
    /**
     * Set by saveImageBitmap to a file Uri of the image it writes.
     */
    Uri savedImageUri;
    /**
     * Replaced with a new GPUImage each time a Gaussian or box blur is rendered, so no filter
     * state carries over between renders.
     */
    GPUImage imagegpu;
    HorizontalScrollView horizontalIamgeBlurEffects;
    ImageButton imgBtnBrushSize, imgBtnBack, imgBtnBlur, imgBtnDone, imgBtnZoom, imgBtnUnBlur, imgBtnInvert;

    /**
     * Static; saveImageBitmap sets it to the output folder and creates that folder on first use.
     */
    static File storagePath;
    Uri selectedImage = null;
    /**
     * Static; holds the last radius-15 stack blur produced by blurImageAsync.
     */
    static Bitmap blurredBitmap;

    boolean isInvert;
    static {
        // Runs once, when the class is first initialized; if the native library is not found,
        // initialization fails with UnsatisfiedLinkError and the activity cannot start.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Order matters: views and width are bound first, then listeners are attached, then the
     * picture is loaded and sized. Only after that do tem and the first blurred preview exist for
     * the listeners to use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);
        // Must come first, because every listener below touches the view fields, and the sizing
        // code further down needs width.
        findid();
        // Blur highlights itself, clears the highlight on effect 1, hides both sliders and their
        // labels, and toggles the effect strip open or closed.
        imgBtnBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                seekBrushMotion.setVisibility(View.INVISIBLE);
                tvSeekbarBrush.setVisibility(View.INVISIBLE);
                imgBtnBlur.setColorFilter(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                imgBtnZoom.setColorFilter(Color.WHITE);
                imgBtnUnBlur.setColorFilter(Color.WHITE);
                imgBtnBrushSize.setColorFilter(Color.WHITE);
                imgBtnInvert.setColorFilter(Color.WHITE);
                tvZoom.setTextColor(Color.WHITE);
                tvInvert.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvUnblur.setTextColor(Color.WHITE);
                tvBlur.setTextColor(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                // A second tap closes the strip, because the visibility flips on each click.
                if (horizontalIamgeBlurEffects.getVisibility() == View.INVISIBLE) {
                    horizontalIamgeBlurEffects.setVisibility(View.VISIBLE);
                } else {
                    horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                }
                tvSeekbarIntensity.setVisibility(View.INVISIBLE);
                seekBarBlur.setVisibility(View.INVISIBLE);
                seekBarBlur1.setVisibility(View.INVISIBLE);
            }
        });
        // Unblur shows the untouched tem and marks effect 1 as selected again, which is the effect
        // onCreate applies first.
        imgBtnUnBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBtnUnBlur.setColorFilter(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                imgBtnBlur.setColorFilter(Color.WHITE);
                imgBtnZoom.setColorFilter(Color.WHITE);
                imgBtnBrushSize.setColorFilter(Color.WHITE);
                imgBtnInvert.setColorFilter(Color.WHITE);
                tvBlur.setTextColor(Color.WHITE);
                tvInvert.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvZoom.setTextColor(Color.WHITE);
                tvUnblur.setTextColor(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                flag = false;
                // Passing tem unfiltered is what removes any effect; tem itself is never changed
                // by the filters.
                drawingMain.firstsetupdrawing(tem);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setVisibility(View.INVISIBLE);
                seekBrushMotion.setVisibility(View.INVISIBLE);
                tvSeekbarBrush.setVisibility(View.INVISIBLE);
                tvSeekbarIntensity.setVisibility(View.INVISIBLE);
                seekBarBlur1.setVisibility(View.INVISIBLE);
                blurPhotoEffects1.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Brush size toggles the stroke slider and its label together; the blur, unblur, zoom and
        // invert buttons hide both, so the two stay in step.
        imgBtnBrushSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBtnBrushSize.setColorFilter(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                imgBtnBlur.setColorFilter(Color.WHITE);
                imgBtnUnBlur.setColorFilter(Color.WHITE);
                imgBtnZoom.setColorFilter(Color.WHITE);
                imgBtnInvert.setColorFilter(Color.WHITE);
                tvBlur.setTextColor(Color.WHITE);
                tvInvert.setTextColor(Color.WHITE);
                tvZoom.setTextColor(Color.WHITE);
                tvUnblur.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);

                // Each tap flips the visibility, so two taps in a row show and then hide the
                // slider.
                if (seekBrushMotion.getVisibility() == View.INVISIBLE) {
                    seekBrushMotion.setVisibility(View.VISIBLE);
                } else {
                    seekBrushMotion.setVisibility(View.INVISIBLE);
                }
                if (tvSeekbarBrush.getVisibility() == View.INVISIBLE) {
                    tvSeekbarBrush.setVisibility(View.VISIBLE);
                } else {
                    tvSeekbarBrush.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Zoom only changes highlights, sets flag to true and hides the strip and all sliders; it
        // does not call into drawingMain.
        imgBtnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBtnZoom.setColorFilter(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                imgBtnBlur.setColorFilter(Color.WHITE);
                imgBtnUnBlur.setColorFilter(Color.WHITE);
                imgBtnBrushSize.setColorFilter(Color.WHITE);
                imgBtnInvert.setColorFilter(Color.WHITE);
                tvBlur.setTextColor(Color.WHITE);
                tvInvert.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvUnblur.setTextColor(Color.WHITE);
                tvZoom.setTextColor(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                flag = true;
                tvSeekbarBrush.setVisibility(View.INVISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                tvSeekbarIntensity.setVisibility(View.INVISIBLE);
                seekBarBlur.setVisibility(View.INVISIBLE);
                seekBrushMotion.setVisibility(View.INVISIBLE);
                seekBarBlur1.setVisibility(View.INVISIBLE);
            }
        });

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Home instance forward and removes the
        // activities above it; finish() then closes this screen as well.
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destinationClass = Home.class;
                Intent intent = new Intent(ImageBlurEditing.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Forwards every progress change, whether from a drag or from code, straight to
        // drawingMain.Setstrokesize.
        seekBrushMotion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingMain.Setstrokesize(seekBrushMotion.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imgBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "5" is a delay in seconds that saveAsync sleeps on its worker thread, about
                // 5000 ms, before saveImage runs.
                new ImageBlurEditing.saveAsync().execute(String.valueOf(5));
            }
        });

        // Invert hides every panel and passes a color-inverted copy of tem to drawingMain; tem
        // itself is left as it was.
        imgBtnInvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBtnInvert.setColorFilter(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                imgBtnBlur.setColorFilter(Color.WHITE);
                imgBtnUnBlur.setColorFilter(Color.WHITE);
                imgBtnBrushSize.setColorFilter(Color.WHITE);
                imgBtnZoom.setColorFilter(Color.WHITE);
                tvBlur.setTextColor(Color.WHITE);
                tvZoom.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvUnblur.setTextColor(Color.WHITE);
                tvInvert.setTextColor(ContextCompat.getColor(ImageBlurEditing.this, R.color.colorPrimary2));
                flag = false;
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setVisibility(View.INVISIBLE);
                seekBrushMotion.setVisibility(View.INVISIBLE);
                tvSeekbarBrush.setVisibility(View.INVISIBLE);
                tvSeekbarIntensity.setVisibility(View.INVISIBLE);
                seekBarBlur1.setVisibility(View.INVISIBLE);

                Toast.makeText(ImageBlurEditing.this, "Touch and Draw imgBtnInvert Image", Toast.LENGTH_SHORT).show();
                drawingMain.firstsetupdrawing(createdInvertedBitmap(tem));
                // isInvert is set only after the inverted bitmap has been handed over.
                isInvert = true;
            }
        });

        // Starts in a neutral state, with the strip and stroke slider hidden until a picture has
        // loaded.
        flag = false;
        horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
        seekBrushMotion.setVisibility(View.INVISIBLE);

        // The extra is expected to hold a Uri string for the picture to edit.
        selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));
        if (selectedImage != null) {
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If openInputStream failed, inputStream is still null, and BitmapFactory returns null
            // for a null or undecodable stream; the check below then closes the screen.
            originalBitmap = BitmapFactory.decodeStream(inputStream);
            if (originalBitmap == null) {
                Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The cast assumes drawingMain sits inside a RelativeLayout; the view is resized to a
            // width-by-width square.
            RelativeLayout.LayoutParams drawingLay = (RelativeLayout.LayoutParams) drawingMain.getLayoutParams();
            drawingLay.height = width;
            drawingLay.width = width;
            if (originalBitmap.getWidth() != width) {
                System.out.println("width:::" + width);
            }
            System.out.print("b.width" + originalBitmap.getWidth());
            // The picture is stretched to a square without keeping its aspect ratio; for example,
            // a 4000x3000 photo on a 1080-pixel-wide screen becomes 1080x1080.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, width, width, true);
            System.out.println("width------" + originalBitmap.getWidth() + originalBitmap.getHeight());

            drawingMain.setLayoutParams(drawingLay);
            // layRootMain gets the same square size and is centered in its parent; saveImage later
            // captures exactly this area.
            RelativeLayout.LayoutParams layRootMainParam = new RelativeLayout.LayoutParams(width, width);
            layRootMainParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            layRootMain.setLayoutParams(layRootMainParam);
            // Gives drawingMain the base bitmap along with its size and the square's size.
            drawingMain.setCanvasBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), width, width);
            tem = Bitmap.createScaledBitmap(originalBitmap, width, width, true);
            // The first preview is a stack blur of radius 15, which matches effect 1 being
            // highlighted below.
            drawingMain.firstsetupdrawing(NativeStackBlur.process(tem, 15));
            // The effect strip opens at once, with Blur highlighted, so the user starts in blur
            // mode.
            horizontalIamgeBlurEffects.setVisibility(View.VISIBLE);
            imgBtnBlur.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary2));
            blurPhotoEffects1.setBackgroundColor(Color.parseColor("#ffffff"));

            // seekBarBlur1 drives only the motion blur from effect 3; it gets this one listener
            // here and never has it swapped.
            seekBarBlur1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekvalue = progress;
                    // Each progress step queues a new motionBlurAsync. Because AsyncTask.execute
                    // runs tasks one after another, a fast drag builds a queue, and each task
                    // reads whatever seekvalue holds when it actually starts.
                    new ImageBlurEditing.motionBlurAsync().execute();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Resets flag after setup, whichever way the loading branch went.
        flag = false;

    }

    /**
     * Binds every view field, hides the intensity and stroke controls and their labels, and stores
     * the screen size in pixels; onCreate calls it before using any of these.
     */
    private void findid() {
        context = ImageBlurEditing.this;
        blurPhotoEffects1 = findViewById(R.id.blurPhotoEffects1);
        blurPhotoEffects2 = findViewById(R.id.blurPhotoEffects2);
        blurPhotoEffects3 = findViewById(R.id.blurPhotoEffects3);
        blurPhotoEffects4 = findViewById(R.id.blurPhotoEffects4);
        blurPhotoEffects5 = findViewById(R.id.blurPhotoEffects5);
        blurPhotoEffects6 = findViewById(R.id.blurPhotoEffects6);
        blurPhotoEffects7 = findViewById(R.id.blurPhotoEffects7);
        blurPhotoEffects8 = findViewById(R.id.blurPhotoEffects8);
        tvBlur = findViewById(R.id.tvBlur);
        tvInvert = findViewById(R.id.tvInvert);
        tvBrushSize = findViewById(R.id.tvBrushSize);
        tvUnblur = findViewById(R.id.tvUnblur);
        tvZoom = findViewById(R.id.tvZoom);
        imgBtnBrushSize = findViewById(R.id.imgBtnBrushSize);
        seekBarBlur = findViewById(R.id.seekBarBlur);
        layRootMain = findViewById(R.id.layRootMain);
        drawingMain = findViewById(R.id.drawingMain);
        seekBrushMotion = findViewById(R.id.seekBrushMotion);
        seekBarBlur1 = findViewById(R.id.seekBarBlur1);
        layBrushSize = findViewById(R.id.layBrushSize);
        laySetIntensity = findViewById(R.id.laySetIntensity);

        imgBtnBack = findViewById(R.id.imgBtnBack);
        imgBtnDone = findViewById(R.id.imgBtnDone);
        imgBtnZoom = findViewById(R.id.imgBtnZoom);
        imgBtnBlur = findViewById(R.id.imgBtnBlur);
        imgBtnUnBlur = findViewById(R.id.imgBtnUnBlur);
        imgBtnInvert = findViewById(R.id.imgBtnInvert);
        horizontalIamgeBlurEffects = findViewById(R.id.horizontalIamgeBlurEffects);

        tvSeekbarBrush = findViewById(R.id.tvSeekbarBrush);
        tvSeekbarIntensity = findViewById(R.id.tvSeekbarIntensity);
        tvSeekbarBrush.setVisibility(View.INVISIBLE);
        tvSeekbarIntensity.setVisibility(View.INVISIBLE);

        horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
        seekBarBlur.setVisibility(View.INVISIBLE);
        seekBrushMotion.setVisibility(View.INVISIBLE);
        seekBrushMotion.refreshDrawableState();
        seekBarBlur.refreshDrawableState();

        // widthPixels sets the side of the square editing area; for example, 1080 on a 1080x2340
        // display.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * For each effect id, the method highlights the chosen button in white and clears the others,
     * then renders a first preview from tem. It installs the matching slider behaviour, shows the
     * intensity controls, closes the strip and sets flag to false. Ids that match no case do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blurPhotoEffects1:
                blurPhotoEffects1.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // This task posts the radius-15 blur to the UI thread, so it only runs after this
                // onClick returns. That is after the synchronous setProgress callback below.
                new ImageBlurEditing.blurImageAsync().execute();
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                // The listener is swapped before setProgress, so the progress change below is
                // handled by the stack blur listener and not by the previous effect's listener.
                seekBarBlur.setOnSeekBarChangeListener(stackBlurListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                // SeekBar calls onProgressChanged only when the value actually changes; if the bar
                // already reads 2, no radius-2 render happens here.
                seekBarBlur.setProgress(2);
                flag = false;
                break;

            case R.id.blurPhotoEffects2:
                blurPhotoEffects2.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // Posts a pixelate of strength 10 to the UI thread; it runs after this handler,
                // and so after any render that setProgress(2) triggers.
                new ImageBlurEditing.blurImage1Async().execute();
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur.setOnSeekBarChangeListener(pixelateListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setProgress(2);
                flag = false;
                break;

            case R.id.blurPhotoEffects3:
                blurPhotoEffects3.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // Renders a motion blur with the arguments 20, 0, 0 synchronously on the UI thread
                // before the progress dialog task starts.
                drawingMain.firstsetupdrawing(ImageFilter.applyFilter(tem, ImageFilter.Filter.MOTION_BLUR, 20, 0, 0));
                // The argument is a delay of 4 seconds, about 4000 ms, during which a dialog
                // covers the screen.
                new ImageBlurEditing.MotationSeekbarProcressAsync().execute(String.valueOf(4));
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur1.setVisibility(View.VISIBLE);
                // Moving seekBarBlur1 to 10 fires its listener from onCreate when the value
                // changes, which queues a motionBlurAsync with seekvalue 10.
                seekBarBlur1.setProgress(10);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                flag = false;
                break;
            case R.id.blurPhotoEffects4:
                blurPhotoEffects4.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // Gaussian preview at blur size 20. The GPUImage renders offscreen from tem, and a
                // new instance replaces any earlier one.
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageGaussianBlurFilter gaussianBlurFilter = new GPUImageGaussianBlurFilter();
                gaussianBlurFilter.setBlurSize(20);
                imagegpu.setFilter(gaussianBlurFilter);
                drawingMain.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur.setOnSeekBarChangeListener(gaussianBlurListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                // When the slider value changes, gaussianBlurListener re-renders at size 5,
                // replacing the size-20 preview.
                seekBarBlur.setProgress(5);
                flag = false;
                break;

            case R.id.blurPhotoEffects5:
                blurPhotoEffects5.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // Three layers are composed: a diamond grid at resolution 48 sized by alphaValue,
                // a second diamond grid offset by 24, and small circles at resolution 8.
                drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(48)
                                .setSize(alphaValue)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(48)
                                .setOffset(24)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(8)
                                .setSize(6)
                                .build()
                ));
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                // The listener sizes the two diamond layers as progress and progress + 20; for
                // example, setProgress(2) gives sizes 2 and 22.
                seekBarBlur.setOnSeekBarChangeListener(diamondPixelateListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setProgress(2);
                flag = false;
                break;
            case R.id.blurPhotoEffects6:
                blurPhotoEffects6.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
                // Box preview at size 12; when the value changes, setProgress(2) below makes
                // boxBlurListener re-render it at size 2.
                boxBlurFilter.setBlurSize(12);
                imagegpu.setFilter(boxBlurFilter);
                drawingMain.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur.setOnSeekBarChangeListener(boxBlurListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setProgress(2);
                flag = false;
                break;
            case R.id.blurPhotoEffects7:
                blurPhotoEffects7.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects8.setBackgroundColor(Color.TRANSPARENT);
                // Two circle layers at resolution 24 with offset 10; circlePixelateListener later
                // uses the slider value as the offset, so 2 moves both layers to offset 2.
                drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(24)
                                .setOffset(10)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(24)
                                .setSize(9)
                                .setOffset(10)
                                .build()

                ));
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur.setOnSeekBarChangeListener(circlePixelateListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                seekBarBlur.setProgress(2);
                flag = false;
                break;
            case R.id.blurPhotoEffects8:
                blurPhotoEffects8.setBackgroundColor(Color.parseColor("#ffffff"));
                blurPhotoEffects2.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects3.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects4.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects5.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects6.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects7.setBackgroundColor(Color.TRANSPARENT);
                blurPhotoEffects1.setBackgroundColor(Color.TRANSPARENT);

                // Four layers: squares and circles at resolution 32, then translucent squares and
                // small circles. The constants 10 match what squarePixelateListener builds at
                // progress 10.
                drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(32)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(32)
                                .setOffset(10)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(32)
                                .setOffset(0)
                                .setAlpha(10)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(16)
                                .setSize(10)
                                .setOffset(0)
                                .setAlpha(10)
                                .build()
                ));
                Toast.makeText(this, "Set intensity to seekBarBlur", Toast.LENGTH_SHORT).show();
                seekBarBlur.setOnSeekBarChangeListener(squarePixelateListener);
                seekBarBlur.setVisibility(View.VISIBLE);
                tvSeekbarIntensity.setVisibility(View.VISIBLE);
                horizontalIamgeBlurEffects.setVisibility(View.INVISIBLE);
                // With the value at 10, the listener's offset, alpha and size all come out as 10,
                // so it reproduces this preview exactly.
                seekBarBlur.setProgress(10);
                flag = false;
                break;
        }
    }

    /**
     * Computes a motion blur of tem at strength seekvalue on a worker thread, then posts the
     * result to drawingMain on the UI thread.
     */
    public class motionBlurAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Requests a garbage collection before another full-size bitmap is allocated; the
            // runtime may treat this only as a hint.
            Runtime.getRuntime().gc();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // seekvalue is read here on the worker thread, not when the task was queued, so it
            // reflects the slider at the moment the task runs.
            final Bitmap motionBlurred = ImageFilter.applyFilter(tem, ImageFilter.Filter.MOTION_BLUR, seekvalue, 0, 0);
            // The view may only be touched on the UI thread, so only the handoff happens there;
            // the filtering stays on the worker thread.
            ImageBlurEditing.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawingMain.firstsetupdrawing(motionBlurred);
                }
            });
            return null;
        }
    }

    /**
     * Replaces the default back behaviour with the same navigation as the on-screen back button:
     * Home is brought forward with CLEAR_TOP and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        destinationClass = Home.class;
        Intent intent = new Intent(ImageBlurEditing.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a modal dialog for params[0] seconds; its only role is that timed dialog, and it does
     * no image work.
     */
    private class MotationSeekbarProcressAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // The argument is in seconds: "4" becomes 4000 ms. A non-numeric string is caught
                // below, which skips the sleep and stores the exception message.
                int time = Integer.parseInt(params[0]) * 1000;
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

            // The dialog is dismissed on the UI thread once the sleep ends or is interrupted.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the dialog is already showing before the
            // worker starts sleeping.
            progressDialog = ProgressDialog.show(ImageBlurEditing.this, "Motion seekBarBlur process",
                    "The Motion seekBarBlur Process takes time to apply ");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Holds a "please wait" dialog for params[0] seconds and then calls saveImage.
     */
    private class saveAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // With "5" from the Done button this sleeps 5000 ms.
                int time = Integer.parseInt(params[0]) * 1000;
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
            progressDialog.dismiss();
            // onPostExecute already runs on the UI thread, and runOnUiThread runs the action at
            // once when called from that thread, so saveImage runs right after the dismiss.
            ImageBlurEditing.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveImage();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created in onPreExecute so it appears before the wait begins.
            progressDialog = ProgressDialog.show(ImageBlurEditing.this, "Please wait",
                    "The Image is getting processed ");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Applies a radius-15 stack blur to tem. It also stores the result in the static blurredBitmap
     * before showing it.
     */
    private class blurImageAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The whole blur is posted back to the UI thread, so the computation runs there and
            // not on the worker thread.
            ImageBlurEditing.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    blurredBitmap = NativeStackBlur.process(tem, 15);
                    drawingMain.firstsetupdrawing(blurredBitmap);
                }
            });
            return null;
        }
    }

    /**
     * Shows a pixelate of strength 10 from tem; like blurImageAsync, it does the work inside a
     * posted UI-thread runnable.
     */
    private class blurImage1Async extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ImageBlurEditing.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawingMain.firstsetupdrawing(ImageFilter.applyFilter(tem, ImageFilter.Filter.PIXELATE, 10));
                }
            });
            return null;
        }
    }

    /**
     * Writes a bitmap as a full-quality PNG into a fixed folder on external storage and registers
     * the path in the MediaStore images table. A null or recycled bitmap returns at once and
     * writes nothing.
     */
    public void saveImageBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        storagePath = new File(Environment.getExternalStorageDirectory() + "/Focus seekBarBlur");
        if (!storagePath.exists()) {
            storagePath.mkdirs();
        }
        // The name ends in a random number from 0 to 999, so repeated saves can reuse a name; for
        // example, two saves that both draw 42 target the same file.
        File myImage = new File(storagePath, String.format("%s_%d.png", "Focus seekBarBlur", new Random().nextInt(1000)));

        // An existing file with that name is deleted and recreated, so the new PNG replaces it.
        if (myImage.exists()) {
            if (myImage.delete()) {
                try {
                    myImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(myImage);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            // If opening or writing the stream throws an Exception, a MediaStore row with the
            // title, MIME type and absolute path is inserted here as well.
            ContentValues values = new ContentValues(3);
            values.put("TITLE", "Focus seekBarBlur");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, myImage.getAbsolutePath());
            this.savedImageUri = Uri.fromFile(myImage.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th) {
            if (fOut == null) {
                try {
                    throw th;
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            th.printStackTrace();
        }
        // After the try, a row with the same three values is inserted, and savedImageUri is set to
        // a file Uri of the image.
        ContentValues values2 = new ContentValues(3);
        values2.put("TITLE", "Focus seekBarBlur");
        values2.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values2.put(MediaStore.MediaColumns.DATA, myImage.getAbsolutePath());
        this.savedImageUri = Uri.fromFile(myImage.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values2);
    }

    /**
     * Re-pixelates tem at the slider value on every change; for example, progress 6 passes 6 as
     * the pixelate strength.
     */
    SeekBar.OnSeekBarChangeListener pixelateListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int pixel = seekBar.getProgress();
            drawingMain.firstsetupdrawing(ImageFilter.applyFilter(tem, ImageFilter.Filter.PIXELATE, pixel));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Stack-blurs tem with the slider value as the radius; the preview is recomputed from tem on
     * each change, not from the previous blur.
     */
    SeekBar.OnSeekBarChangeListener stackBlurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int blur = seekBar.getProgress();
            drawingMain.firstsetupdrawing(NativeStackBlur.process(tem, blur));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The first diamond layer is sized by progress and the second by progress + 20, while the
     * circle layer stays fixed; progress 10 gives sizes 10 and 30.
     */
    SeekBar.OnSeekBarChangeListener diamondPixelateListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Pixelate.fromBitmap builds a new bitmap from tem with these layers, drawn in the
            // order listed.
            drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                            .setResolution(48)
                            .setSize(progress)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                            .setResolution(48)
                            .setOffset(24)
                            .setSize(progress + 20)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(8)
                            .setSize(6)
                            .build()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The slider value becomes the offset of both circle layers, while resolution 24 and the
     * second layer's size of 9 stay fixed.
     */
    SeekBar.OnSeekBarChangeListener circlePixelateListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int pixel = seekBar.getProgress();
            drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(24)
                            .setOffset(pixel)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(24)
                            .setSize(9)
                            .setOffset(pixel)
                            .build()

            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The slider value sets the circle offset, the alpha of the last two layers and the size of
     * the small circles; progress 10 reproduces the initial preview of effect 8.
     */
    SeekBar.OnSeekBarChangeListener squarePixelateListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int pixel = seekBar.getProgress();
            drawingMain.firstsetupdrawing(Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                            .setResolution(32)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(32)
                            .setOffset(pixel)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                            .setResolution(32)
                            .setOffset(0)
                            .setAlpha(pixel)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(16)
                            .setSize(pixel)
                            .setOffset(0)
                            .setAlpha(pixel)
                            .build()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Builds a fresh GPUImage for each change and applies a Gaussian blur of size progress to tem,
     * so no filter is reused between steps.
     */
    SeekBar.OnSeekBarChangeListener gaussianBlurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageGaussianBlurFilter gaussianBlurFilter = new GPUImageGaussianBlurFilter();
            gaussianBlurFilter.setBlurSize(progress);
            imagegpu.setFilter(gaussianBlurFilter);
            drawingMain.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Same pattern as the Gaussian listener, but with a box blur whose size is the slider
     * progress.
     */
    SeekBar.OnSeekBarChangeListener boxBlurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
            boxBlurFilter.setBlurSize(progress);
            imagegpu.setFilter(boxBlurFilter);
            drawingMain.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Captures layRootMain as an ARGB_8888 bitmap and writes it as a PNG under a folder named
     * after the app. It stores the file, bitmap and path in PhotoKEY, asks the media scanner to
     * index the file, and starts ImageGradientEffect with that path.
     */
    public void saveImage() {

        Calendar current = Calendar.getInstance();
        // layRootMain was sized to width by width in onCreate, so the snapshot is that square,
        // including whatever drawingMain currently shows.
        Bitmap bitmap = Bitmap.createBitmap(layRootMain.getWidth(), layRootMain.getHeight(),
                Bitmap.Config.ARGB_8888);
        layRootMain.draw(new Canvas(bitmap));

        OutputStream fOut = null;
        // mkdirs creates the folder and any missing parents; the result is not checked, and a
        // failure shows up as an exception when the stream is opened.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/");
        file.mkdirs();
        // The timestamp in milliseconds keeps each name unique unless two saves happen within the
        // same millisecond.
        File imageFile = new File(file, "book" + current.getTimeInMillis() + ".png");

        // Starts a scan of the path; the completion callback is empty, so nothing waits on the
        // result.
        MediaScannerConnection.scanFile(context, new String[]{imageFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

            }
        });
        try {

            fOut = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            // PhotoKEY's static fields keep the latest save so other screens can reach it without
            // decoding the file again.
            PhotoKEY.finalSavedFile = imageFile;
            PhotoKEY.finalSavedBitmap = bitmap;
            // Uri.parse on a bare absolute path gives a Uri with no scheme, whose string form is
            // just the path.
            PhotoKEY.finalSavedPath = Uri.parse(imageFile.getAbsolutePath());

            // Broadcasts a scan request for the file Uri so the saved PNG can appear in the
            // gallery.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

           /* Send the saved image to the Gradient Edit Activity*/
            Intent gradientActivityIntent = new Intent(this, ImageGradientEffect.class);
            // The next screen receives the plain file path as a string under the
            // "imageToShare-uri" key.
            gradientActivityIntent.putExtra("imageToShare-uri", PhotoKEY.finalSavedPath.toString());
            startActivity(gradientActivityIntent);

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure while writing or launching ends here with a short toast; PhotoKEY is
            // only updated if the write got that far.
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new bitmap of the same size in which each color channel c becomes 255 - c and
     * alpha stays the same; the source is only read.
     */
    private Bitmap createdInvertedBitmap(Bitmap src) {
        // Each row is red, green, blue, alpha and offset, so red' = -1 × red + 255; for example, a
        // red value of 200 becomes 55, and alpha passes through with a factor of 1.
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,   // red
                0, -1, 0, 0, 255,   // green
                0, 0, -1, 0, 255,   // blue
                0, 0, 0, 1, 0       // alpha
        }));
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        // Drawing through the Paint's color filter applies the matrix to every pixel as the source
        // is copied onto the blank bitmap.
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }

}
