/*
 * Shows the bitmap held in PhotoKEY.finalSavedBitmap in a square frame as wide as the screen, and
 * applies one of twenty preset filters from the photofilters library when an effect view is
 * clicked. Before each filter, GetOrizinalImage reloads the image from the uri passed in the
 * intent extra and redraws it into inputImage, so effects replace one another instead of stacking.
 * The filtered result goes to outputImage and is shown in imgMainImage. The save button hands
 * layMain to captureImage, and both back paths return to Home with the activities above it
 * cleared.
 */
package com.obraria.propictasia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

public class ImageGradientEffect extends RootActivity {

    /**
     * Square container sized in onCreate; it is the view passed to captureImage, so saving covers
     * whatever this layout currently shows.
     */
    RelativeLayout layMain;
    Class destinationClass;

    HorizontalScrollView horizontalEffects;

    ImageView imgMainImage;
    ImageButton imgBtnSave, imgBtnBack;
    private int mImageHeight, mImageWidth;
    /**
     * inputImage is rebuilt by GetOrizinalImage before every filter; outputImage holds the most
     * recent filter result, the one on screen.
     */
    Bitmap inputImage, outputImage;
    /**
     * imageuri comes from the "imageToShare-uri" extra and is the source every filter starts from.
     */
    Uri imageuri, savedImageUri;
    Bitmap bim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gradient_effect);

        findid();
        // Uri.parse throws on a null string, so the launching intent must carry this extra.
        String imgPath = getIntent().getStringExtra("imageToShare-uri");
        imageuri = Uri.parse(imgPath);
        imgMainImage.setImageURI(imageuri);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // Both dimensions use the screen width in pixels, so the frame is square; for example, on
        // a 1080-pixel-wide screen layMain becomes 1080 by 1080, centred in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width,
                width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layMain.setLayoutParams(layoutParams);

        // This bitmap replaces the uri image set above for the first display; filters still start
        // from the uri image, not from this bitmap.
        imgMainImage.setImageBitmap(PhotoKEY.finalSavedBitmap);

        // PhotoKEY.finalSavedBitmap must be set before this activity starts, or these calls throw
        // a NullPointerException.
        mImageHeight = PhotoKEY.finalSavedBitmap.getHeight();
        mImageWidth = PhotoKEY.finalSavedBitmap.getWidth();

        imgMainImage.setImageBitmap(PhotoKEY.finalSavedBitmap);

        horizontalEffects.setVisibility(View.VISIBLE);

        imgBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // captureImage is not defined in this class and comes from RootActivity or above;
                // it receives layMain, the framed area holding the image.
                captureImage(ImageGradientEffect.this, layMain);

            }
        });


        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ImageGradientEffect.this, Home.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing Home in the task comes to the top and
                // the activities above it close, instead of a new Home stacking over this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });


    }


    /**
     * Must run after setContentView and before any view is touched, since each view field stays
     * null until it is looked up here.
     */
    private void findid() {

        imgMainImage = findViewById(R.id.imgMainImage);
        imgBtnSave = findViewById(R.id.imgBtnSave);
        layMain = findViewById(R.id.layMain);
        imgBtnBack = findViewById(R.id.imgBtnBack);
        horizontalEffects = findViewById(R.id.horizontalEffects);


    }


    @Override
    public void onBackPressed() {
        // Same steps as the back button, so the hardware back key also returns to Home instead of
        // the previous screen.
        Intent i = new Intent(ImageGradientEffect.this, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Takes a single View, the form an android:onClick layout attribute calls; the clicked view's
     * id picks the preset. Every case follows the same steps: reset inputImage from the uri, build
     * a Filter with one subfilter, process it, and display the result. An id not listed does
     * nothing.
     */
    public void applyPhotoEffectsFilter(View v) {

        switch (v.getId()) {

            case R.id.photoEffect1:
                // Resetting first keeps effects from compounding: choosing effect 1 twice shows
                // saturation 2.3 applied once, not twice.
                GetOrizinalImage();

                Filter myFilter = new Filter();
                myFilter.addSubFilter(new SaturationSubfilter(2.3f));

                outputImage = myFilter.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect2:
                GetOrizinalImage();

                Filter myFilter1 = new Filter();

                // The arguments are depth 100 followed by red, green and blue factors from 0 to 1;
                // here that is .7 red, no green and full blue.
                myFilter1.addSubFilter(new ColorOverlaySubfilter(100, .7f, .0f, 1f));

                outputImage = myFilter1.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect3:
                GetOrizinalImage();

                Filter myFilter2 = new Filter();

                myFilter2.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0f));

                outputImage = myFilter2.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect4:
                GetOrizinalImage();

                Filter myFilter3 = new Filter();

                myFilter3.addSubFilter(new ContrastSubfilter(1.2f));

                outputImage = myFilter3.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect5:
                GetOrizinalImage();

                Filter myFilter4 = new Filter();

                myFilter4.addSubFilter(new BrightnessSubfilter(30));

                outputImage = myFilter4.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect6:
                GetOrizinalImage();

                Filter myFilter5 = new Filter();
                myFilter5.addSubFilter(new ColorOverlaySubfilter(100, 0f, .4f, 1f));

                outputImage = myFilter5.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect7:
                GetOrizinalImage();

                Filter myFilter6 = new Filter();
                myFilter6.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));

                outputImage = myFilter6.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);



                break;

            case R.id.photoEffect8:
                GetOrizinalImage();

                Filter myFilter7 = new Filter();
                myFilter7.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));

                outputImage = myFilter7.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);


                break;

            case R.id.photoEffect9:
                GetOrizinalImage();

                Filter myFilter8 = new Filter();
                myFilter8.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, .0f));

                outputImage = myFilter8.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect10:
                GetOrizinalImage();

                Filter myFilter9 = new Filter();
                myFilter9.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .5f));

                outputImage = myFilter9.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);


                break;

            case R.id.photoEffect11:
                GetOrizinalImage();

                Filter myFilter10 = new Filter();
                myFilter10.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, .0f));

                outputImage = myFilter10.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect12:
                GetOrizinalImage();

                Filter myFilter11 = new Filter();
                myFilter11.addSubFilter(new ColorOverlaySubfilter(100, .0f, .0f, 1f));

                outputImage = myFilter11.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect13:
                GetOrizinalImage();

                Filter myFilter12 = new Filter();
                myFilter12.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, .0f));

                outputImage = myFilter12.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect14:
                GetOrizinalImage();

                Filter myFilter13 = new Filter();
                myFilter13.addSubFilter(new ColorOverlaySubfilter(100, .3f, .0f, .8f));

                outputImage = myFilter13.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect15:
                GetOrizinalImage();

                Filter myFilter14 = new Filter();

                /*
                 * Vignette Subfilter
                 */
                myFilter14.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));

                outputImage = myFilter14.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect16:
                GetOrizinalImage();

                Filter myFilter15 = new Filter();

                // The RGB curve passes through (0,0), (100,159) and (255,255), so input level 100
                // becomes 159, which lifts the midtones while black and white stay fixed. The null
                // arguments leave the separate red, green and blue curves unset.
                myFilter15.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0, 0), new Point(100, 159), new Point(255, 255)}, null, null, null));

                outputImage = myFilter15.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect17:
                GetOrizinalImage();

                Filter myFilter16 = new Filter();
                myFilter16.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .0f));

                outputImage = myFilter16.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect18:
                GetOrizinalImage();

                Filter myFilter17 = new Filter();
                myFilter17.addSubFilter(new ColorOverlaySubfilter(100, .0f, .6f, .0f));

                outputImage = myFilter17.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect19:
                GetOrizinalImage();

                Filter myFilter18 = new Filter();
                // A steeper version of effect 16: level 100 now maps to 200, which brightens the
                // midtones more.
                myFilter18.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0, 0), new Point(100, 200), new Point(255, 255)}, null, null, null));

                outputImage = myFilter18.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

            case R.id.photoEffect20:
                GetOrizinalImage();

                Filter myFilter19 = new Filter();
                // The same subfilter as effect 1, with a factor of 4.3 instead of 2.3.
                myFilter19.addSubFilter(new SaturationSubfilter(4.3f));

                outputImage = myFilter19.processFilter(inputImage);
                imgMainImage.setImageBitmap(outputImage);

                break;

        }
    }

    // Reloads the unfiltered image from its uri and renders it into inputImage.
    public void GetOrizinalImage() {
        // Setting the uri again makes the view decode the file afresh, which drops the filtered
        // bitmap it was showing.
        imgMainImage.setImageURI(imageuri);
        Drawable drawable = imgMainImage.getDrawable();

        // The drawable's minimum width and height equal its intrinsic size, or 0 when it has none;
        // a size of 0 makes createBitmap throw.
        inputImage = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        // Drawing onto a Canvas backed by the new bitmap gives the filter a mutable ARGB_8888 copy
        // to work on.
        drawable.draw(new Canvas(inputImage));
    }

}
