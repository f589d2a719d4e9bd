/*
 * Robolectric tests for ImageBlurEditing, whose DrawingView paints blurred, original or inverted
 * pixels along touch drags and can instead move the picture in zoom mode. openEditor writes a 320
 * x 320 noise photo and launches the editor with its Uri in image_Uri. Each test then reads back
 * what the view draws through Pictures.shown and compares it with the photo or with a stack blur
 * of it. The last tests cover saving through the album folder into the filter screen and the
 * return to Home.
 */
package com.obraria.propictasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.commit451.nativestackblur.NativeStackBlur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageBlurEditingTest {

    /**
     * 320 px matches the test screen width, so the picture is drawn at scale 1 and view
     * coordinates equal photo coordinates.
     */
    private final Bitmap photo = Pictures.noise(320, 320);
    private ImageBlurEditing editor;
    private DrawingView drawing;

    private void openEditor() throws Exception {
        File file = Pictures.write(photo, new File(Environment.getExternalStorageDirectory(), "cropped.png"));
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(file).toString());
        editor = Robolectric.buildActivity(ImageBlurEditing.class, intent).setup().get();
        drawing = editor.findViewById(R.id.drawingMain);
    }

    /**
     * Copies the single row y with a one-pixel-high getPixels call whose stride is the row width.
     */
    private int[] row(Bitmap bitmap, int y) {
        int[] pixels = new int[bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, pixels.length, 0, y, pixels.length, 1);
        return pixels;
    }

    /**
     * Sums the absolute red differences between neighbours: reds 10, 200, 30 give 190 + 170 = 360.
     * Noise scores high and blur lowers the score.
     */
    private long variation(int[] pixels) {
        long sum = 0;
        for (int x = 1; x < pixels.length; x++) {
            sum += Math.abs(Color.red(pixels[x]) - Color.red(pixels[x - 1]));
        }
        return sum;
    }

    @Test
    public void editorShowsThePhotoScreenWide() throws Exception {
        openEditor();
        assertEquals(320, drawing.getWidth());
        assertEquals(320, drawing.getHeight());
        assertTrue(Pictures.shown(drawing).sameAs(photo));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.horizontalIamgeBlurEffects).getVisibility());

        Intent missing = new Intent().putExtra("image_Uri", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")).toString());
        // A missing picture must make the editor finish at once and show the toast.
        assertTrue(Robolectric.buildActivity(ImageBlurEditing.class, missing).setup().get().isFinishing());
        assertEquals("The picture could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchPaintsTheStackBlurWhereTheFingerGoes() throws Exception {
        openEditor();
        // The default brush paints a radius-15 stack blur. A point 10 px below the stroke lies
        // inside the brush, while one 40 px below stays original.
        Bitmap blurred = NativeStackBlur.process(photo, 15);
        Pictures.drag(drawing, 100, 100, 220, 100);
        Bitmap shown = Pictures.shown(drawing);
        assertEquals(blurred.getPixel(160, 110), shown.getPixel(160, 110));
        assertEquals(photo.getPixel(160, 140), shown.getPixel(160, 140));

        editor.findViewById(R.id.imgBtnBrushSize).performClick();
        SeekBar brushSize = editor.findViewById(R.id.seekBrushMotion);
        assertEquals(View.VISIBLE, brushSize.getVisibility());
        // At full brush size the stroke reaches 40 px from its line, which the default size does
        // not.
        brushSize.setProgress(100);
        Pictures.drag(drawing, 100, 240, 220, 240);
        assertEquals(blurred.getPixel(160, 280), Pictures.shown(drawing).getPixel(160, 280));
    }

    @Test
    public void eachBlurStyleSetsItsOwnBrushAndIntensityBar() throws Exception {
        // Eight blur styles. Style 3 shows the seekBarBlur1 intensity bar instead of seekBarBlur.
        int[] styles = {R.id.blurPhotoEffects1, R.id.blurPhotoEffects2, R.id.blurPhotoEffects3, R.id.blurPhotoEffects4,
                R.id.blurPhotoEffects5, R.id.blurPhotoEffects6, R.id.blurPhotoEffects7, R.id.blurPhotoEffects8};
        Set<String> brushes = new HashSet<>();
        for (int style : styles) {
            openEditor();
            editor.findViewById(R.id.imgBtnBlur).performClick();
            editor.findViewById(style).performClick();
            // A style change rebuilds its blur in the background, so painting must wait for that
            // work to finish.
            Pictures.finishTasks();
            SeekBar intensity = editor.findViewById(style == R.id.blurPhotoEffects3 ? R.id.seekBarBlur1 : R.id.seekBarBlur);
            assertEquals(View.VISIBLE, intensity.getVisibility());
            Pictures.drag(drawing, 0, 70, 320, 70);

            // Raising the intensity by 15 and painting row 250 must smooth it to under half the
            // photo's variation and make it differ from row 70. A false return from brushes.add
            // would mean two styles painted the same row 70.
            intensity.setProgress(intensity.getProgress() + 15);
            Pictures.finishTasks();
            Pictures.drag(drawing, 0, 250, 320, 250);

            Bitmap shown = Pictures.shown(drawing);
            assertTrue(variation(row(shown, 250)) < variation(row(photo, 250)) / 2);
            assertFalse(Arrays.equals(row(shown, 70), row(shown, 250)));
            assertTrue(brushes.add(Arrays.toString(row(shown, 70))));
        }
    }

    @Test
    public void unblurPaintsTheOriginalBack() throws Exception {
        openEditor();
        // The default brush blurs the pixel first, so restoring it afterwards proves the unblur
        // brush paints the original back.
        Pictures.drag(drawing, 100, 160, 220, 160);
        assertNotEquals(photo.getPixel(160, 160), Pictures.shown(drawing).getPixel(160, 160));

        editor.findViewById(R.id.imgBtnUnBlur).performClick();
        Pictures.drag(drawing, 100, 160, 220, 160);
        assertEquals(photo.getPixel(160, 160), Pictures.shown(drawing).getPixel(160, 160));
    }

    @Test
    public void invertPaintsInvertedColours() throws Exception {
        openEditor();
        editor.findViewById(R.id.imgBtnInvert).performClick();
        Pictures.drag(drawing, 100, 160, 220, 160);
        // XOR with 0x00ffffff flips the RGB channels and keeps alpha, so 0xff123456 becomes
        // 0xffedcba9.
        assertEquals(photo.getPixel(160, 160) ^ 0x00ffffff, Pictures.shown(drawing).getPixel(160, 160));
    }

    @Test
    public void zoomMovesThePictureInsteadOfPainting() throws Exception {
        openEditor();
        editor.findViewById(R.id.imgBtnZoom).performClick();
        // Zoom mode is tracked in a static flag on ImageBlurEditing.
        assertTrue(ImageBlurEditing.flag);
        Pictures.drag(drawing, 100, 160, 150, 160);
        Bitmap shown = Pictures.shown(drawing);
        // A 50 px drag shifts the whole picture 50 px right: photo pixel (100, 160) appears at
        // (150, 160), and (200, 100) at (250, 100).
        assertEquals(photo.getPixel(100, 160), shown.getPixel(150, 160));
        assertEquals(photo.getPixel(200, 100), shown.getPixel(250, 100));
    }

    @Test
    public void doneSavesThePaintedPictureAndOpensTheFilters() throws Exception {
        openEditor();
        Pictures.drag(drawing, 100, 160, 220, 160);
        int painted = Pictures.shown(drawing).getPixel(160, 160);
        // A plain file at the album path makes the save fail, so Done must toast and start no
        // filter screen.
        File blocked = new File(Environment.getExternalStorageDirectory(), "ProPictasia");
        blocked.createNewFile();
        editor.findViewById(R.id.imgBtnDone).performClick();
        Pictures.finishTasks();
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        blocked.delete();
        editor.findViewById(R.id.imgBtnDone).performClick();
        // The retry shows progress until the background save and its posted work finish.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Pictures.finishTasks();
        assertFalse(progress.isShowing());

        // The save leaves its file in the static PhotoKEY.finalSavedFile.
        File saved = PhotoKEY.finalSavedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ProPictasia"), saved.getParentFile());
        assertTrue(saved.getName().matches("book\\d+\\.png"));
        // The saved PNG must hold the painted pixel, not the original photo's.
        assertEquals(painted, BitmapFactory.decodeFile(saved.getPath()).getPixel(160, 160));
        Intent filters = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageGradientEffect.class.getName(), filters.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), filters.getStringExtra("imageToShare-uri"));
    }

    @Test
    public void backReturnsHome() throws Exception {
        openEditor();
        editor.findViewById(R.id.imgBtnBack).performClick();
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP so that the screens above an existing Home
        // are cleared, and the editor finishes too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(editor.isFinishing());

        openEditor();
        editor.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
