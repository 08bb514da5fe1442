/*
 * Caps a RecyclerView's measured height at half the space its parent offers.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLimited extends RecyclerView {
	
	private int maxHeightPixels = 400;
	
	public RecyclerViewLimited(Context context) {
		super(context);
	}
	
	public RecyclerViewLimited(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecyclerViewLimited(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, 1600 px offered allows at most 800 px. When the offered size is 0,
		// maxHeightPixels (400 by default) caps the height instead, so setMaxHeight only matters
		// in that case.
		int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
		int heightMeasure;
		if (heightSpec > 0)
			  heightMeasure = MeasureSpec.makeMeasureSpec(heightSpec / 2,
			            MeasureSpec.AT_MOST);
			else
			  heightMeasure = MeasureSpec.makeMeasureSpec(maxHeightPixels,
			            MeasureSpec.AT_MOST);
		
	      super.onMeasure(widthMeasureSpec, heightMeasure);
	  }
	
	public int getMaxHeight() {
		return this.maxHeightPixels;
	}

	public void setMaxHeight(int height_pixels) {
		this.maxHeightPixels = height_pixels;
	}
}
