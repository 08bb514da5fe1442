package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * An EditText that reports the back key before the keyboard handles it, so a screen can react to
 * back while the field is being edited.
 */
public class KeyBoardEditText extends AppCompatEditText {

    /**
     * Receives the back key. Returning true consumes it; false lets the keyboard and the activity
     * handle it as usual.
     */
    public interface BackButtonListener {
        boolean onBackButtonClick(KeyBoardEditText keyBoardEditText, boolean visible);
    }

    private BackButtonListener backButtonListener;

    public KeyBoardEditText(Context context) {
        super(context);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackButtonListener(BackButtonListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Reports the release of the back key together with whether the soft keyboard was showing.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backButtonListener != null) {
            if (backButtonListener.onBackButtonClick(this, isKeyboardVisible())) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private boolean isKeyboardVisible() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
