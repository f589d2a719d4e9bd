/*
 * Robolectric tests for the Home screen. They cover storage-gated picking, shrinking and cropping
 * of a photo on its way to the blur editor, the saved-picture album in MyAlbumActivity, the store
 * and policy links, and the caption font. All tests share Robolectric's temporary external
 * storage. The picker and cropper round trips are driven by hand: a test reads the next intent
 * started for a result, then feeds a result back into Home with receiveResult.
 */
package com.obraria.propictasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Granting on the application shadow makes checkSelfPermission report both permissions as
     * held. Passing false leaves them denied, so permissionRequest returns false.
     */
    private Home openHome(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Hardcodes the album name, which the tests expect to equal the app_name string that
     * RootActivity builds its folder from.
     */
    private File albumFolder() {
        return new File(Environment.getExternalStorageDirectory(), "ProPictasia");
    }

    @Test
    public void blurBackgroundPicksShrinksCropsAndOpensTheEditor() throws Exception {
        Home home = openHome(true);
        home.findViewById(R.id.layBlurBackground).performClick();
        // With storage granted, the click starts a picker for a result, and the test pins request
        // code 20.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(20, pick.requestCode);

        // Writes a seeded 1000 x 800 noise PNG, and the fake picker result points at that file.
        File photo = Pictures.write(Pictures.noise(1000, 800), new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The progress dialog must be showing while the shrink work is still queued, that is,
        // before finishTasks runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // Builds the real CropImageActivity from Home's crop request and passes its result code
        // and intent back to Home, as the system would after the crop screen finishes.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageBlurEditing.class.getName(), editor.getComponent().getClassName());
        // The editor gets the cropped file as a Uri string in the image_Uri extra, and only its
        // path is decoded here.
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("image_Uri")).getPath());
        // 1000 x 800 shrinks by 20% steps to 640 x 512 to fit the 320 x 470 screen, then crops square
        assertEquals(512, cropped.getWidth());
        assertEquals(512, cropped.getHeight());

        // The dialog closes only once the queued AsyncTasks and the main-looper work they posted
        // have run.
        Pictures.finishTasks();
        assertFalse(progress.isShowing());
    }

    /**
     * Runs the pick step and drains background work, then returns whatever Home started for
     * cropping.
     */
    private ShadowActivity.IntentForResult pickAndCrop(Home home, Uri picked) throws Exception {
        home.findViewById(R.id.layBlurBackground).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Pictures.finishTasks();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void pictureThatCannotBeShrunkIsCroppedAsItIs() throws Exception {
        Home home = openHome(true);
        // A plain file named Temp_images blocks a folder of that name. With that and a 300 x 200
        // picture that already fits the screen, the crop request must carry the picked Uri
        // unchanged.
        new File(Environment.getExternalStorageDirectory(), "Temp_images").createNewFile();
        Uri photo = Uri.fromFile(Pictures.write(Pictures.noise(300, 200), new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png")));
        ShadowActivity.IntentForResult crop = pickAndCrop(home, photo);
        assertEquals(photo, crop.intent.getData());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
    }

    @Test
    public void pickOfAnUnreadablePictureOpensNothing() throws Exception {
        Home home = openHome(true);
        // Points the pick at a file that does not exist, so the cropper finishes with its error
        // result code.
        ShadowActivity.IntentForResult crop = pickAndCrop(home, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")));
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropper).getResultCode());

        // Clears intents started earlier so that assertNull sees only what the error result
        // triggers.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutStoragePermissionNothingOpensAndItIsAskedFor() {
        Home home = openHome(false);
        home.findViewById(R.id.layBlurBackground).performClick();
        home.findViewById(R.id.layMyGallery).performClick();

        // Drains every started intent and requires each to be the permission-request action, which
        // proves that neither click opened the picker or the album.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request code 51 matches the one RootActivity.permissionRequest passes.
        assertEquals(51, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void myGalleryListsSavedPicturesNewestFirst() throws Exception {
        // The names carry timestamps, and book2000 is expected first because its number is larger.
        Pictures.write(Pictures.noise(40, 40), new File(albumFolder(), "book1000.png"));
        Pictures.write(Pictures.noise(40, 40), new File(albumFolder(), "book2000.png"));
        Home home = openHome(true);
        home.findViewById(R.id.layMyGallery).performClick();
        Intent albumIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.gridPhotoList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.imgNoPhotos).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(new File(albumFolder(), "book2000.png").getPath(), grid.getAdapter().getItem(0));
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // The grid cell shows the bitmap at its stored 40 px width rather than a scaled copy.
        assertEquals(40, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());

        album.findViewById(R.id.imgBack).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumAsksForStorageOnceAndListsThePicturesWhenGranted() throws Exception {
        Pictures.write(Pictures.noise(40, 40), new File(albumFolder(), "book1000.png"));
        Pictures.write(Pictures.noise(40, 40), new File(albumFolder(), "book2000.png"));
        // Built without granted permissions, so the album asks for them itself with request code
        // 5.
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(album).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        // An empty result, as from a cancelled dialog, and then a denial must neither ask again
        // nor list anything, and assertSame shows no new request was made.
        album.onRequestPermissionsResult(5, new String[0], new int[0]);
        album.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(album).getLastRequestedPermission());
        assertEquals(View.VISIBLE, album.findViewById(R.id.imgNoPhotos).getVisibility());

        // The grant must be in place before the callback, because the album's check inside it
        // reads the real permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        album.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        GridView grid = album.findViewById(R.id.gridPhotoList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.imgNoPhotos).getVisibility());
        assertEquals(new File(albumFolder(), "book2000.png").getPath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void emptyAlbumShowsNoPhotos() {
        // Called only to grant permissions. No album folder exists, so the empty-state image shows
        // instead of the grid.
        openHome(true);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.imgNoPhotos).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.gridPhotoList).getVisibility());

        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    @Test
    public void moreAppsRateUsAndPrivacyPolicyOpenTheirPages() {
        // The links work without storage permission.
        Home home = openHome(false);
        home.findViewById(R.id.layMoreApp).performClick();
        Intent moreApps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("market://search?q=pub:Obraria", moreApps.getDataString());

        home.findViewById(R.id.layRateUs).performClick();
        Intent rateUs = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rateUs.getAction());
        // rateUs builds the details link from getPackageName, so the id is the test app's package.
        assertEquals("market://details?id=com.obraria.propictasia", rateUs.getDataString());

        home.findViewById(R.id.layPrivacyPolicy).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy", policy.getDataString());
    }

    @Test
    public void captionsUseLobsterTwo() {
        TextView caption = openHome(false).findViewById(R.id.tvMyGallery);
        assertTrue(caption instanceof MyFontcaption);
        // A plain Paint at the same text size measures the caption text in the default typeface. A
        // width gap of more than half a pixel shows that the caption view sets its own typeface.
        Paint plain = new Paint();
        plain.setTextSize(caption.getTextSize());
        assertNotEquals(plain.measureText("My Gallery"), caption.getPaint().measureText("My Gallery"), 0.5f);
    }
}
