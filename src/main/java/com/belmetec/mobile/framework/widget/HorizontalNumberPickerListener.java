/*
 * Callback that receives the picker that changed and its new integer value.
 */
package com.belmetec.mobile.framework.widget;

public interface HorizontalNumberPickerListener {
	public void onHorizontalNumberPickerChanged(HorizontalNumberPicker horizontalNumberPicker, int value);
}
