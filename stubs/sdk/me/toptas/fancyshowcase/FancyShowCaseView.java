// Stand-in for the FancyShowcaseView library (not served here): a full-window overlay added to the
// activity's decor view. It dims the screen except for a rounded window around the focused view,
// shows the title (or an inflated custom view), and closes on a tap, telling the DismissListener.
// A showOnce id is remembered in SharedPreferences; a showcase whose id was already shown is not
// shown again and reports onSkipped instead.
package me.toptas.fancyshowcase;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import me.toptas.fancyshowcase.listener.DismissListener;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

/**
 * The overlay measures the focused view's place in the window in updateFocusRect, then dims the
 * screen and cuts the focus window on a separate layer in dispatchDraw. Unlike the
 * FancyShowcaseView library, whose default focus shape is a circle, this stub defaults to a
 * rounded rectangle and can draw no other shape.
 */
public class FancyShowCaseView extends FrameLayout {
    private static final String PREFS = "me.toptas.fancyshowcase.shown";
    private static final int DIM_COLOR = Color.argb(0xBB, 0, 0, 0);
    private static final int NO_GRAVITY = -1;

    private final Activity activity;
    private final String title;
    private final int titleStyle;
    private final int titleGravity;
    private final float titleSize;
    private final int titleSizeUnit;
    private final View focusView;
    private final FocusShape focusShape;
    private final int roundRectRadius;
    private final boolean closeOnTouch;
    private final boolean focusAnimation;
    private final Animation enterAnimation;
    private final Animation exitAnimation;
    private final int customViewRes;
    private final OnViewInflateListener viewInflateListener;
    private final DismissListener dismissListener;
    private final String showOnceId;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    private boolean hasFocusRect;
    private TextView titleView;
    private ValueAnimator pulse;
    private float pulseExtra;
    private boolean showing;

    private FancyShowCaseView(Builder b) {
        super(b.activity);
        activity = b.activity;
        title = b.title;
        titleStyle = b.titleStyle;
        titleGravity = b.titleGravity;
        titleSize = b.titleSize;
        titleSizeUnit = b.titleSizeUnit;
        focusView = b.focusView;
        focusShape = b.focusShape;
        roundRectRadius = b.roundRectRadius;
        closeOnTouch = b.closeOnTouch;
        focusAnimation = b.focusAnimation;
        enterAnimation = b.enterAnimation;
        exitAnimation = b.exitAnimation;
        customViewRes = b.customViewRes;
        viewInflateListener = b.viewInflateListener;
        dismissListener = b.dismissListener;
        showOnceId = b.showOnceId;

        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Adds the overlay to the activity window, unless its showOnce id was shown before. */
    public void show() {
        if (showing || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (showOnceId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(showOnceId, false)) {
                if (dismissListener != null) {
                    dismissListener.onSkipped(showOnceId);
                }
                return;
            }
            prefs.edit().putBoolean(showOnceId, true).apply();
        }

        removeAllViews();
        if (customViewRes != 0) {
            View custom = LayoutInflater.from(activity).inflate(customViewRes, this, false);
            addView(custom);
            if (viewInflateListener != null) {
                viewInflateListener.onViewInflated(custom);
            }
        } else if (title != null) {
            titleView = new TextView(activity);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setGravity(Gravity.CENTER);
            if (titleStyle != 0) {
                titleView.setTextAppearance(titleStyle);
            }
            if (titleSize > 0) {
                titleView.setTextSize(titleSizeUnit, titleSize);
            }
            titleView.setText(title);
            int margin = dp(24);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    titleGravity == NO_GRAVITY ? Gravity.CENTER : titleGravity);
            lp.setMargins(margin, margin, margin, margin);
            addView(titleView, lp);
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;

        if (enterAnimation != null) {
            startAnimation(enterAnimation);
        }
        if (focusAnimation && focusView != null && ValueAnimator.areAnimatorsEnabled()) {
            pulse = ValueAnimator.ofFloat(0f, dp(6));
            pulse.setDuration(900);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pulseExtra = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            pulse.start();
        }
    }

    /** Closes the overlay (with the exit animation, if any) and reports onDismiss. */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        if (exitAnimation != null) {
            final Runnable remove = new Runnable() {
                @Override
                public void run() {
                    removeFromWindow();
                }
            };
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    post(remove);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(exitAnimation);
            // the animation only runs while the window draws, so removal is also timed
            postDelayed(remove, exitAnimation.getDuration() + exitAnimation.getStartOffset());
        } else {
            removeFromWindow();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(showOnceId);
        }
    }

    /** True from show() until hide(). */
    @Override
    public boolean isShown() {
        return showing && getParent() != null;
    }

    /** Vertical centre of the focus window, in this overlay's (the window's) coordinates. */
    public int getFocusCenterY() {
        updateFocusRect();
        return Math.round(focusRect.centerY());
    }

    public int getFocusHeight() {
        updateFocusRect();
        return Math.round(focusRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;   // the overlay takes every touch, so the screen below is not used
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (closeOnTouch) {
            hide();
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateFocusRect();
        // Without a set gravity the title goes below the focus window when that is in the upper
        // half of the screen, and above it otherwise.
        if (titleView != null && titleGravity == NO_GRAVITY && hasFocusRect) {
            int h = titleView.getMeasuredHeight();
            int margin = dp(24);
            int y = focusRect.centerY() < getHeight() / 2f
                    ? (int) focusRect.bottom + margin
                    : (int) focusRect.top - margin - h;
            y = Math.max(0, Math.min(y, getHeight() - h));
            titleView.layout(titleView.getLeft(), y, titleView.getRight(), y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(DIM_COLOR);
        if (hasFocusRect) {
            float pad = dp(8) + pulseExtra;
            RectF r = new RectF(focusRect.left - pad, focusRect.top - pad, focusRect.right + pad, focusRect.bottom + pad);
            // Only the rounded rectangle is cleared here. The library can also cut a circular
            // focus window, but this stub has no branch for it, so any other shape would leave the
            // whole screen dimmed.
            if (focusShape == FocusShape.ROUNDED_RECTANGLE) {
                canvas.drawRoundRect(r, roundRectRadius, roundRectRadius, clearPaint);
            }
        }
        canvas.restoreToCount(saved);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        super.onDetachedFromWindow();
    }

    private void updateFocusRect() {
        if (focusView == null || focusView.getWidth() == 0 && focusView.getHeight() == 0) {
            hasFocusRect = false;
            focusRect.setEmpty();
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        focusView.getLocationInWindow(target);
        getLocationInWindow(self);
        float x = target[0] - self[0];
        float y = target[1] - self[1];
        focusRect.set(x, y, x + focusView.getWidth(), y + focusView.getHeight());
        hasFocusRect = true;
    }

    private void removeFromWindow() {
        clearAnimation();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int titleStyle;
        private int titleGravity = NO_GRAVITY;
        private float titleSize = -1;
        private int titleSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private View focusView;
        private FocusShape focusShape = FocusShape.ROUNDED_RECTANGLE;
        private int roundRectRadius = 15;
        private boolean closeOnTouch = true;
        private boolean focusAnimation = true;
        private Animation enterAnimation;
        private Animation exitAnimation;
        private int customViewRes;
        private OnViewInflateListener viewInflateListener;
        private DismissListener dismissListener;
        private String showOnceId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Text appearance style of the title, and where the title goes (a Gravity value). */
        public Builder titleStyle(@StyleRes int style, int titleGravity) {
            this.titleStyle = style;
            this.titleGravity = titleGravity;
            return this;
        }

        /** Title text size in the given TypedValue unit (e.g. COMPLEX_UNIT_SP = 2). */
        public Builder titleSize(int titleSize, int unit) {
            this.titleSize = titleSize;
            this.titleSizeUnit = unit;
            return this;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.focusShape = shape;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            this.roundRectRadius = radius;
            return this;
        }

        /** Inflates the layout into the overlay instead of the title and hands it to the listener. */
        public Builder customView(@LayoutRes int layoutResource, OnViewInflateListener listener) {
            this.customViewRes = layoutResource;
            this.viewInflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder disableFocusAnimation() {
            this.focusAnimation = false;
            return this;
        }

        public Builder enterAnimation(Animation animation) {
            this.enterAnimation = animation;
            return this;
        }

        public Builder exitAnimation(Animation animation) {
            this.exitAnimation = animation;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Shows this showcase only the first time show() is called with this id. */
        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
