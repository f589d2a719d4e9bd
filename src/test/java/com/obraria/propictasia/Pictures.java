/*
 * Builds repeatable noise bitmaps, writes them as PNGs, captures what a view draws, sends simple
 * drags and drains background work for the activity tests.
 */
package com.obraria.propictasia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

// Test pictures, touches and waits shared by the activity tests.
class Pictures {

    static Bitmap noise(int width, int height) {
        // The fixed seed 7 yields the same pixels on every call, and ORing with 0xff000000 keeps
        // them all opaque.
        Random random = new Random(7);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
            }
        }
        return bitmap;
    }

    static File write(Bitmap bitmap, File file) throws Exception {
        // Creates parent folders so that pictures can be placed in the album or DCIM before the
        // app creates them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap shown(View view) {
        // The view must already be laid out, or createBitmap rejects its zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sends a down event, one move straight to the end point and an up event, 10 ms apart, so the
     * view sees a straight stroke.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    // Waits until every AsyncTask started so far has run, then runs what they posted.
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks in order, so the latch opens only after earlier serially
        // executed tasks. The looper idle then runs what they posted, such as dialog dismissal.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
