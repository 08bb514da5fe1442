// Stand-in for the evdedex messaging SDK (not served here): an ImageView the user can zoom (pinch,
// double tap) and pan. The image starts fitted to the view and centred; zoom goes from 1x to 5x of
// that, and panning stops at the image's edges.
package com.evdedex.infra.ui.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 5f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix baseMatrix = new Matrix();   // fit-centre of the drawable
    private final Matrix userMatrix = new Matrix();   // zoom and pan on top of it
    private final Matrix drawMatrix = new Matrix();
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom <= 1f) {
                    return false;
                }
                userMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (zoom > 1f && getParent() != null) {
            // while zoomed in, a pager or scroller around the view must not take the drag
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void fitImage() {
        if (baseMatrix == null) {
            return;   // called by the ImageView constructor, before this class's fields exist
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        userMatrix.reset();
        zoom = 1f;
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void resetZoom() {
        userMatrix.reset();
        zoom = 1f;
        apply();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = target / zoom;
        zoom = target;
        userMatrix.postScale(applied, applied, focusX, focusY);
        apply();
    }

    /** Keeps the image covering the view where it can, centred where it is smaller. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(r);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = r.width() <= vw ? (vw - r.width()) / 2f - r.left
                    : (r.left > 0 ? -r.left : (r.right < vw ? vw - r.right : 0));
            float dy = r.height() <= vh ? (vh - r.height()) / 2f - r.top
                    : (r.top > 0 ? -r.top : (r.bottom < vh ? vh - r.bottom : 0));
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
