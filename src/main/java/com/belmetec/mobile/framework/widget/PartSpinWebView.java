package com.belmetec.mobile.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * WebView for the 360 degree part spin. The spin is turned by dragging, so while a finger is down
 * the parent (the landscape scroll view) is kept from taking the drag as a scroll.
 */
public class PartSpinWebView extends WebView {

    public PartSpinWebView(Context context) {
        super(context);
    }

    public PartSpinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartSpinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            parent.requestDisallowInterceptTouchEvent(!released);
        }
        return super.onTouchEvent(event);
    }
}
