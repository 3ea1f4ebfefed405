/*
 * The Matrix is shared state. fitToView sets it to centre the whole bitmap and records that scale
 * as fitScale. Pinch and drag post changes onto it. A tap is mapped through its inverse into
 * bitmap coordinates before fill. fill and applyColorMatrix read all pixels into an int array,
 * change them and write them back with setPixels, so the bitmap given to setBitmap must be
 * mutable. Both methods set the changed flag, which setChanged resets.
 */
package com.callelin.app6.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows the painting through a Matrix: pinch zooms, a drag pans, and a tap fills the touched
 * region (the connected pixels of the tapped colour) with the fill colour or the tiled texture.
 * Dark pixels are the lines: a tap on one, or outside the picture, changes nothing.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 8f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom is bounded below by this scale, at which the whole bitmap fits the view, and above by
     * MAX_ZOOM times it.
     */
    private float fitScale = 1f;
    private int fillColor = Color.RED;
    private Bitmap texture;
    private boolean changed;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                matrix.getValues(values);
                // The scale is uniform because only equal-factor scaling is ever applied, so the x
                // entry stands for both axes.
                float scale = values[Matrix.MSCALE_X];
                // The factor is clamped so the new scale stays between fitScale and 8 × fitScale.
                // Example: with fitScale 0.5, a current scale of 3.8 and a detector factor of 1.2,
                // the upper bound is 4 / 3.8 ≈ 1.053, so the scale ends at 4.0.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is in progress, so two fingers only zoom.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(point);
                // Negative coordinates are rejected here because the int cast truncates toward
                // zero, so -0.6 would otherwise become pixel 0. The upper bounds are checked in
                // fill.
                if (point[0] >= 0 && point[1] >= 0) {
                    fill((int) point[0], (int) point[1]);
                }
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // Each new bitmap resets zoom and pan. Before the view has a size this does nothing, and
        // onSizeChanged fits the bitmap later.
        fitToView();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFillColor(int color) {
        fillColor = color;
        // Picking a colour drops the texture, so a texture fill lasts only until the next colour
        // is chosen.
        texture = null;
    }

    public void setFillTexture(Bitmap texture) {
        this.texture = texture;
    }

    /**
     * True once a fill or a filter has changed the picture since setBitmap / setChanged(false).
     */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        float[] values = new float[9];
        matrix.getValues(values);
        fitScale = values[Matrix.MSCALE_X];
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second finger cancels the tap in the gesture detector, so a pinch never fills.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the move and up events coming to both detectors.
        return true;
    }

    private static boolean isLine(int color) {
        // A line pixel is at least half opaque with every channel below 64; for example,
        // 0xFF202020 is a line, and fully transparent black is not.
        return Color.alpha(color) >= 128 && Color.red(color) < 64 && Color.green(color) < 64 && Color.blue(color) < 64;
    }

    /**
     * Scanline flood fill from the bitmap point (x, y).
     */
    private void fill(int x, int y) {
        if (bitmap == null || x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        // A plain-colour fill over a region already that colour returns without marking the
        // picture changed; a texture fill always proceeds.
        if (isLine(target) || (texture == null && target == fillColor)) {
            return;
        }
        int[] tex = null;
        int tw = 0;
        int th = 0;
        if (texture != null) {
            tw = texture.getWidth();
            th = texture.getHeight();
            tex = new int[tw * th];
            texture.getPixels(tex, 0, tw, 0, 0, tw, th);
        }
        // done marks filled pixels, because a texture fill can write a value equal to target, and
        // that pixel would otherwise match again.
        boolean[] done = new boolean[w * h];
        // Seeds are pixel indices kept on an array stack that doubles when full, instead of
        // recursion.
        int[] stack = new int[64];
        int size = 0;
        stack[size++] = y * w + x;
        while (size > 0) {
            int seed = stack[--size];
            int row = seed / w;
            int left = seed % w;
            int right = left;
            // A seed may already be covered by a span filled after it was pushed, so it is checked
            // again here.
            if (done[seed] || pixels[seed] != target) {
                continue;
            }
            while (left > 0 && !done[row * w + left - 1] && pixels[row * w + left - 1] == target) {
                left--;
            }
            while (right < w - 1 && !done[row * w + right + 1] && pixels[row * w + right + 1] == target) {
                right++;
            }
            for (int i = left; i <= right; i++) {
                int index = row * w + i;
                done[index] = true;
                // The texture tiles from the bitmap origin: with tw 50, bitmap column 123 takes
                // texture column 23.
                pixels[index] = tex == null ? fillColor : tex[(i % tw) + (row % th) * tw];
            }
            for (int next = row - 1; next <= row + 1; next += 2) {
                if (next < 0 || next >= h) {
                    continue;
                }
                // One seed is pushed per run of matching pixels in the neighbouring row. For
                // example, span 10–20 over matches at 10–12 and 15–20 pushes 10 and 15. Runs that
                // reach past the span are found when that seed expands sideways.
                boolean inRun = false;
                for (int i = left; i <= right; i++) {
                    int index = next * w + i;
                    boolean match = !done[index] && pixels[index] == target;
                    if (match && !inRun) {
                        if (size == stack.length) {
                            int[] bigger = new int[size * 2];
                            System.arraycopy(stack, 0, bigger, 0, size);
                            stack = bigger;
                        }
                        stack[size++] = index;
                    }
                    inRun = match;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        changed = true;
        invalidate();
    }

    /**
     * Applies a colour matrix to every pixel of the picture.
     */
    public void applyColorMatrix(ColorMatrix colorMatrix) {
        if (bitmap == null) {
            return;
        }
        // The ColorMatrix array holds 4 rows of 5 values, for red, green, blue and alpha, each
        // with r, g, b and a coefficients plus an offset. The alpha row m[15..19] is passed first
        // because Color.argb takes alpha first.
        float[] m = colorMatrix.getArray();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            int a = Color.alpha(c);
            pixels[i] = Color.argb(clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
                    clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        changed = true;
        invalidate();
    }

    private static int clamp(float value) {
        // The value is rounded, then clamped to 0–255: 300.4 gives 255, -3 gives 0, and 127.5
        // gives 128.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
