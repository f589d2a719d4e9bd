// Replacement for close-pixelate's Pixelate (library not served here): draws the layers in order
// on a clear bitmap, each shape filled with the picture's colour at its centre.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Pixelate {

    public static Bitmap fromBitmap(Bitmap bitmap, PixelateLayer... layers) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PixelateLayer layer : layers) {
            int resolution = Math.max(1, layer.resolution);
            float half = (layer.size == null ? resolution : layer.size) / 2f;
            for (int top = layer.offset % resolution - resolution; top < height; top += resolution) {
                for (int left = layer.offset % resolution - resolution; left < width; left += resolution) {
                    float centerX = left + resolution / 2f, centerY = top + resolution / 2f;
                    paint.setColor(bitmap.getPixel(Math.max(0, Math.min(width - 1, (int) centerX)),
                            Math.max(0, Math.min(height - 1, (int) centerY))));
                    paint.setAlpha(Math.round(paint.getAlpha() * Math.max(0, Math.min(1, layer.alpha))));
                    if (layer.shape == PixelateLayer.Shape.Circle) {
                        canvas.drawCircle(centerX, centerY, half, paint);
                    } else if (layer.shape == PixelateLayer.Shape.Square) {
                        canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half, paint);
                    } else {
                        Path diamond = new Path();
                        diamond.moveTo(centerX, centerY - half);
                        diamond.lineTo(centerX + half, centerY);
                        diamond.lineTo(centerX, centerY + half);
                        diamond.lineTo(centerX - half, centerY);
                        diamond.close();
                        canvas.drawPath(diamond, paint);
                    }
                }
            }
        }
        return result;
    }
}
