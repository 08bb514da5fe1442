package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.belmetec.mobile.databinding.HorizontalNumberPickerBinding;

/**
 * A quantity field between a minus and a plus button. A tap steps the value by one within
 * [min, max]; holding a button keeps stepping once per update interval (no repeat while the
 * interval is 0). A typed value is taken when editing ends and is clamped to the range. The
 * listener hears only the user's changes, never setValue.
 */
public class HorizontalNumberPicker extends LinearLayout {

    private static final int DEFAULT_MIN_VALUE = 1;
    public static final int DEFAULT_MAX_VALUE = 1000;

    private HorizontalNumberPickerBinding binding;
    private HorizontalNumberPickerListener listener;

    private int value = DEFAULT_MIN_VALUE;
    private int minValue = DEFAULT_MIN_VALUE;
    private int maxValue = DEFAULT_MAX_VALUE;
    private long updateInterval = 0;
    private boolean disabled = false;

    private final Handler repeatHandler = new Handler(Looper.getMainLooper());
    /**
     * +1 while plus is held, -1 while minus is held, 0 otherwise.
     */
    private int repeatStep = 0;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            if (repeatStep != 0 && stepBy(repeatStep)) {
                repeatHandler.postDelayed(this, updateInterval);
            }
        }
    };

    public HorizontalNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = HorizontalNumberPickerBinding.inflate(LayoutInflater.from(context), this, true);

        binding.btnQuantityMinus.setOnClickListener(v -> stepBy(-1));
        binding.btnQuantityPlus.setOnClickListener(v -> stepBy(1));
        binding.btnQuantityMinus.setOnLongClickListener(v -> startRepeat(-1));
        binding.btnQuantityPlus.setOnLongClickListener(v -> startRepeat(1));
        binding.btnQuantityMinus.setOnTouchListener(stopRepeatOnRelease);
        binding.btnQuantityPlus.setOnTouchListener(stopRepeatOnRelease);

        binding.tvQuantityValue.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_NULL) {
                commitTypedValue();
            }
            return false;
        });
        binding.tvQuantityValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                commitTypedValue();
            }
        });
        binding.tvQuantityValue.setOnBackButtonListener((editText, visible) -> {
            commitTypedValue();
            return false;
        });

        showValue();
    }

    private final OnTouchListener stopRepeatOnRelease = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRepeat();
            }
            return false;
        }
    };

    /**
     * A long press repeats only with a positive interval. Otherwise it is left unhandled, so the
     * release still counts as one tap.
     */
    private boolean startRepeat(int step) {
        if (updateInterval <= 0) {
            return false;
        }
        repeatStep = step;
        repeatHandler.removeCallbacks(repeater);
        repeater.run();
        return true;
    }

    private void stopRepeat() {
        repeatStep = 0;
        repeatHandler.removeCallbacks(repeater);
    }

    /**
     * Moves the value one step and tells the listener. Returns false when the range stops it.
     */
    private boolean stepBy(int step) {
        int newValue = value + step;
        if ((step > 0 && newValue > maxValue) || (step < 0 && newValue < minValue)) {
            return false;
        }
        changeValue(newValue);
        return true;
    }

    /**
     * Empty or unreadable text puts the current value back.
     */
    private void commitTypedValue() {
        String text = binding.tvQuantityValue.getText() != null ? binding.tvQuantityValue.getText().toString().trim() : "";
        int typed;
        try {
            typed = TextUtils.isEmpty(text) ? value : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            typed = value;
        }
        typed = Math.max(minValue, Math.min(maxValue, typed));
        if (typed != value) {
            changeValue(typed);
        } else {
            showValue();
        }
    }

    private void changeValue(int newValue) {
        value = newValue;
        showValue();
        if (listener != null) {
            listener.onHorizontalNumberPickerChanged(this, value);
        }
    }

    private void showValue() {
        String text = String.valueOf(value);
        if (binding.tvQuantityValue.getText() == null || !text.equals(binding.tvQuantityValue.getText().toString())) {
            binding.tvQuantityValue.setText(text);
        }
    }

    public void setListener(HorizontalNumberPickerListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    /**
     * Shows the value as given, even outside [min, max], and does not call the listener.
     */
    public void setValue(int value) {
        this.value = value;
        showValue();
    }

    /**
     * Later steps and typed values are kept at or above min. The value shown is not changed.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Later steps and typed values are kept at or below max. The value shown is not changed, so a
     * quantity above a new max stays visible.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Milliseconds between steps while a button is held; 0 turns the repeat off.
     */
    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        if (updateInterval <= 0) {
            stopRepeat();
        }
    }

    /**
     * Lets the user change the value, or fixes it. Enabling also lifts disableControl.
     */
    public void setValueEnabled(boolean enabled) {
        if (enabled) {
            disabled = false;
        }
        setControlsEnabled(enabled);
    }

    /**
     * Fixes the value and marks the picker as disabled until setValueEnabled(true).
     */
    public void disableControl() {
        disabled = true;
        setControlsEnabled(false);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public KeyBoardEditText getTextValueView() {
        return binding.tvQuantityValue;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setControlsEnabled(enabled);
    }

    private void setControlsEnabled(boolean enabled) {
        // setEnabled may run from a superclass constructor, before the buttons exist.
        if (binding == null) {
            return;
        }
        if (!enabled) {
            stopRepeat();
        }
        binding.btnQuantityMinus.setEnabled(enabled);
        binding.btnQuantityPlus.setEnabled(enabled);
        binding.tvQuantityValue.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeat();
        super.onDetachedFromWindow();
    }
}
