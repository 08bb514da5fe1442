/*
 * Scrolls a horizontal row of thumbnails held in a single ThumbnailSelector child, which each
 * constructor creates through init. The public methods forward to that selector, and its click
 * events are relayed to the listener set here with the thumbnail's index and view.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalThumbnailScrollView extends HorizontalScrollView {

    private ThumbnailSelector selector;
    private OnClickListener listener;

    public HorizontalThumbnailScrollView(Context context) {
        super(context);
        init();
    }

    public HorizontalThumbnailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalThumbnailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        selector = new ThumbnailSelector(getContext());
        selector.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        selector.setLayoutParams(llp);
        selector.setOnClickListener(new ThumbnailSelector.OnClickListener() {
            public void onClick(int index, View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction; clicks before that are dropped.
                if (listener != null) {
                    listener.onClick(index, v);
                }
            }
        });
        // This is the scroll view's one allowed child; HorizontalScrollView throws if a second
        // child is added.
        addView(selector);
    }

    public void setHighlight(int index) {
        selector.setHighlight(index);
    }

    public boolean isWholeThumbnailVisible(int i, View mainScroll) {
        return selector.isWholeThumbnailVisible(i, mainScroll);
    }

    public View getThumbnail(int position) {
        return selector.getThumbnail(position);
    }

    public void addThumbnail(String thumbPath) {
        selector.addThumbnail(thumbPath);
    }

    /**
     * The parameter type is the nested interface, which shadows View.OnClickListener here, so this
     * overloads rather than overrides and leaves the view's own click handling untouched.
     */
    public void setOnClickListener(final OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        public void onClick(int index, View v);
    }
}
