/*
 * Shows an editable copy of a bitmap through a matrix. Depending on the static
 * ImageBlurEditing.flag, touches either pan and pinch-zoom the picture or paint strokes onto the
 * copy. setCanvasBitmap must be called first, since it creates the copy and the drawCanvas that
 * painting writes into and fits the matrix to the view. The stroke paint carries the shader set by
 * firstsetupdrawing, so strokes reveal that other bitmap instead of a flat color. Panning, zooming
 * and painting all share the matrix and lastX/lastY.
 */
package com.obraria.propictasia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DrawingView extends View {

    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeWidth(50);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setCanvasBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        canvasBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(canvasBitmap);
        // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
        // 2000×1000 bitmap in a 1000×1000 view gives a scale of 0.5 by 1.
        matrix.setScale((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
        invalidate();
    }

    public void firstsetupdrawing(Bitmap bitmap) {
        // CLAMP repeats the shader bitmap's edge pixels beyond its bounds. The shader is sampled
        // in drawCanvas coordinates, which are the copy's pixel coordinates.
        drawPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void Setstrokesize(int size) {
        drawPaint.setStrokeWidth(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, matrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this mode lastX/lastY hold screen coordinates. A single-finger move pans by the
        // distance since the previous event.
        if (ImageBlurEditing.flag) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            }
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
            return true;
        }
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // Touches arrive in view coordinates, and the inverse matrix maps them into bitmap pixels
        // so strokes land under the finger after zooming and panning. With a scale of 0.5, a touch
        // at (100, 50) becomes (200, 100).
        matrix.invert(inverse);
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            drawCanvas.drawPoint(point[0], point[1], drawPaint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drawCanvas.drawLine(lastX, lastY, point[0], point[1], drawPaint);
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
