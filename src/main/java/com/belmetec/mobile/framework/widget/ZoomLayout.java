package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Container that zooms and pans its single child. Pinch zooms between 1x and MAX_ZOOM around the
 * fingers, a drag pans while zoomed in, and a double tap zooms in at the tap or back out to 1x.
 * Taps that no gesture takes still reach the child, so its clickable views keep working.
 */
public class ZoomLayout extends FrameLayout {

    /**
     * Gestures the host screen wants to hear about.
     */
    public interface OnZoomGestureListener {
        /** A confirmed single tap that did not land on a clickable child. */
        void onSingleTap(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        void onScaleStart();

        /** A pinch ended with the content back at 1x. */
        void onScaleEndZero();
    }

    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 4.0f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private float scale = MIN_ZOOM;
    private float translateX = 0f;
    private float translateY = 0f;

    private float lastX;
    private float lastY;
    private boolean dragging = false;
    /**
     * Set once the children were sent a cancel for the current touch, so they stop tracking it.
     */
    private boolean childrenCancelled = false;
    private boolean childHandledDown = false;

    private int touchSlop;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnZoomGestureListener zoomGestureListener;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (zoomGestureListener != null) {
                    zoomGestureListener.onScaleStart();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scale <= MIN_ZOOM && zoomGestureListener != null) {
                    zoomGestureListener.onScaleEndZero();
                }
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!childHandledDown && zoomGestureListener != null) {
                    zoomGestureListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > MIN_ZOOM) {
                    reset();
                } else {
                    zoomTo(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                if (zoomGestureListener != null) {
                    zoomGestureListener.onDoubleTap(e);
                }
                return true;
            }
        });
    }

    public void setOnZoomGestureListener(OnZoomGestureListener listener) {
        this.zoomGestureListener = listener;
    }

    /**
     * Back to 1x with no pan.
     */
    public void reset() {
        scale = MIN_ZOOM;
        translateX = 0f;
        translateY = 0f;
        applyTransform();
    }

    /**
     * Every touch goes through the detectors first. Pinches and pans are kept from the children
     * (they get a cancel); anything else is passed on to them as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                childrenCancelled = false;
                childHandledDown = super.dispatchTouchEvent(ev);
                // Claimed even when no child wants it, so the rest of the gesture arrives here.
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                cancelChildren(ev);
                return true;

            case MotionEvent.ACTION_POINTER_UP: {
                // Carry on panning from the finger that stays down.
                int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(remaining);
                lastY = ev.getY(remaining);
                return true;
            }

            case MotionEvent.ACTION_MOVE:
                if (scaleDetector.isInProgress() || ev.getPointerCount() > 1) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    return true;
                }
                if (scale > MIN_ZOOM) {
                    float dx = ev.getX() - lastX;
                    float dy = ev.getY() - lastY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        cancelChildren(ev);
                    }
                    if (dragging) {
                        lastX = ev.getX();
                        lastY = ev.getY();
                        panBy(dx, dy);
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (childrenCancelled) {
                    return true;
                }
                break;
        }

        if (childrenCancelled) {
            return true;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void cancelChildren(MotionEvent ev) {
        if (childrenCancelled) {
            return;
        }
        childrenCancelled = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();

        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Zooms keeping the content point under (focusX, focusY) where it is.
     */
    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newScale));
        float ratio = newScale / scale;
        translateX = focusX - (focusX - translateX) * ratio;
        translateY = focusY - (focusY - translateY) * ratio;
        scale = newScale;
        applyTransform();
    }

    private void panBy(float dx, float dy) {
        translateX += dx;
        translateY += dy;
        applyTransform();
    }

    /**
     * Keeps the zoomed child covering the container: it can move left or up only as far as its
     * extra size allows, and never right of or below the top-left corner.
     */
    private void applyTransform() {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        float minX = Math.min(0f, getWidth() - child.getWidth() * scale);
        float minY = Math.min(0f, getHeight() - child.getHeight() * scale);
        translateX = Math.max(minX, Math.min(0f, translateX));
        translateY = Math.max(minY, Math.min(0f, translateY));

        child.setPivotX(0f);
        child.setPivotY(0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(translateX);
        child.setTranslationY(translateY);
    }
}
