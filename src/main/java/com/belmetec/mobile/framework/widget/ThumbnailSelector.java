package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.BitmapHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;

/*
 * Shows a collection of thumbnails, clicking on
 * one triggers the onClick callback event.
 */
class ThumbnailSelector extends LinearLayout {
	/**
	 * Next tag to hand out. It grows by one per added thumbnail and is never reset, so tags run 0,
	 * 1, 2 in add order.
	 */
	private int tag = 0;
	private View lastViewPressed = null;
	private OnClickListener listener = null;
	
	/**
	 * Written as View.OnClickListener because the nested OnClickListener below shadows that name
	 * inside this class.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// User clicked on image...
			if (listener != null) {
				int tag = (Integer)v.getTag();
				listener.onClick(tag, v);
			}
		}
	};
	
	public ThumbnailSelector(Context context) {
		super(context);
	}
	
	public ThumbnailSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailSelector(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	/*
	 *  retrieves the bitmap of the image, resizes it to a fixed size.
	 */
	private Bitmap getScaledImage(String imageUrl) {
		return BitmapHelpers.LoadAndResizeBitmap(imageUrl, 100);
	}
	
	/**
	 * Highlights the selected thumbnail.
	 */
	public void setHighlight(int value) {
		// clear last pressed effect...
		if (lastViewPressed != null)
			lastViewPressed.setBackground(null);

		// An unknown value clears the old highlight and highlights nothing.
		lastViewPressed = findViewWithTag(Integer.valueOf(value));
		if (lastViewPressed != null) {
			lastViewPressed.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ptRed));
		}
	}
	
	/*
	 *  Returns true if the thumbnail with the given tag is fully visible
	 *  inside the parent mg_container.
	 */
	public boolean isWholeThumbnailVisible(int tag, View mg_container) {
		boolean ret;
		final Rect scrollBounds = new Rect();
        mg_container.getHitRect(scrollBounds);
        final View view = findViewWithTag(Integer.valueOf(tag));
        
        // getLocalVisibleRect replaces the container's hit rect with the thumbnail's visible part.
        // Only widths are compared, so vertical clipping is ignored. A missing tag gives false.
        ret = ((view == null ? false : view.getLocalVisibleRect(scrollBounds))
                	&& (scrollBounds.width() >= view.getWidth()));
		return ret;
	}
	
	/**
	 *  Returns the image with the given tag
	 */
	public View getThumbnail(int tag) {
		return findViewWithTag(Integer.valueOf(tag));
	}
	
	/*
	 *  Adds a Thumbnail object given the image file name.
	 */
	public void addThumbnail(String imageUrl)
	{
		ImageView image = new ImageView(getContext());
		
		image.setTag(Integer.valueOf((tag++)));
		image.setAdjustViewBounds(true);

		int margin = WindowHelpers.GetPixel(getResources(), 2);
		int imagePading = WindowHelpers.GetPixel(getResources(), 2);

		image.setPadding(imagePading, imagePading, imagePading, imagePading);
		
		// Fixed height with wrapped width. adjustViewBounds lets the width follow the bitmap's
		// aspect ratio.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, WindowHelpers.GetPixel(getResources(), 80));
		params.setMargins(margin, margin, margin, margin);
		image.setImageBitmap(getScaledImage(imageUrl));
		addView(image, params);
		
		image.setOnClickListener(onClick);
	}

	/**
	 * Sets the click event
	 */
	public void setOnClickListener(OnClickListener l) {
		// This overloads View.setOnClickListener rather than overriding it. Only thumbnail clicks
		// reach this listener, along with the thumbnail's tag.
		listener = l;
	}
	
	/**
	 * delegate for thumbnail click events.
	 */
	public interface OnClickListener {
		void onClick(int tag, View view);
	}
}
