/*
 * Robolectric tests for the ImageGradientEffect filter screen. Before each test, a solid 120, 90,
 * 60 picture is saved as book1.png in the album. The same bitmap is placed in
 * PhotoKEY.finalSavedBitmap and its path goes in the imageToShare-uri extra. apply clicks one
 * filter and returns the bitmap the main ImageView then shows, and the tests read channel shifts
 * from single pixels.
 */
package com.obraria.propictasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageGradientEffectTest {

    private final File album = new File(Environment.getExternalStorageDirectory(), "ProPictasia");
    /**
     * A uniform colour makes each filter's per-channel change readable from any one pixel.
     */
    private final int colour = Color.rgb(120, 90, 60);
    private ImageGradientEffect effects;

    @Before
    public void openFilters() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        File saved = Pictures.write(photo, new File(album, "book1.png"));
        // The static bitmap must be set before launch, because the screen reads it alongside the
        // path extra.
        PhotoKEY.finalSavedBitmap = photo;
        Intent intent = new Intent().putExtra("imageToShare-uri", saved.getAbsolutePath());
        effects = Robolectric.buildActivity(ImageGradientEffect.class, intent).setup().get();
    }

    private Bitmap apply(int effect) {
        effects.findViewById(effect).performClick();
        return ((BitmapDrawable) ((ImageView) effects.findViewById(R.id.imgMainImage)).getDrawable()).getBitmap();
    }

    private void assertColour(int red, int green, int blue, int pixel) {
        // A tolerance of 1 per channel absorbs rounding in the colour maths.
        assertEquals(red, Color.red(pixel), 1);
        assertEquals(green, Color.green(pixel), 1);
        assertEquals(blue, Color.blue(pixel), 1);
    }

    @Test
    public void eachFilterChangesTheUnfilteredPictureAsNamed() {
        for (int effect = 1; effect <= 20; effect++) {
            // Looks the ids up by name, photoEffect1 to photoEffect20, and each must change the
            // corner pixel.
            int id = effects.getResources().getIdentifier("photoEffect" + effect, "id", effects.getPackageName());
            assertNotEquals("photoEffect" + effect, colour, apply(id).getPixel(0, 0));
        }
        assertColour(120 + 30, 90 + 30, 60 + 30, apply(R.id.photoEffect5).getPixel(160, 160));
        // Applying photoEffect5 twice gives 150, 120, 90 both times rather than 180, 150, 120, so
        // each filter starts from the unfiltered picture.
        assertColour(120 + 30, 90 + 30, 60 + 30, apply(R.id.photoEffect5).getPixel(160, 160));
        assertColour(120, 90, 60 + 100, apply(R.id.photoEffect12).getPixel(160, 160));
        assertColour(120 + 70, 90, 60 + 100, apply(R.id.photoEffect2).getPixel(160, 160));

        int saturated = apply(R.id.photoEffect1).getPixel(160, 160);
        assertTrue(Color.red(saturated) - Color.blue(saturated) > 120 - 60);
        int contrasted = apply(R.id.photoEffect4).getPixel(160, 160);
        assertTrue(Color.red(contrasted) - Color.blue(contrasted) > 120 - 60);

        Bitmap vignette = apply(R.id.photoEffect15);
        // The vignette keeps the centre exact and darkens the corner below half the original red.
        assertEquals(colour, vignette.getPixel(160, 160));
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 120 / 2);

        int toned = apply(R.id.photoEffect16).getPixel(160, 160);
        assertTrue(Color.red(toned) > 120 && Color.green(toned) > 90 && Color.blue(toned) > 60);
    }

    @Test
    public void saveAddsTheFilteredPictureToTheAlbum() throws Exception {
        apply(R.id.photoEffect5);
        effects.findViewById(R.id.imgBtnSave).performClick();

        String[] names = album.list();
        Arrays.sort(names);
        // In sorted order book1.png sorts first, because '.' comes before any digit, so names[1]
        // is the new save.
        assertEquals(2, names.length);
        Bitmap saved = BitmapFactory.decodeFile(new File(album, names[1]).getPath());
        assertEquals(320, saved.getWidth());
        assertColour(150, 120, 90, saved.getPixel(160, 160));

        for (String name : names) {
            new File(album, name).delete();
        }
        // Swapping the folder for a plain file makes the next save fail and show the failure
        // toast.
        album.delete();
        album.createNewFile();
        effects.findViewById(R.id.imgBtnSave).performClick();
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsHome() {
        effects.findViewById(R.id.imgBtnBack).performClick();
        Intent home = shadowOf(effects).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(effects.isFinishing());
    }
}
