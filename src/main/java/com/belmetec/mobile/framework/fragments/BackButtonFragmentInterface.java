package com.belmetec.mobile.framework.fragments;

/**
 * Public interface to be implemented by fragments that desire a back button listener.
 * When its fragment is loaded and the user presses the back button, the
 * {@link #onBackPressed()} method will be invoked.
 *
 */
public interface BackButtonFragmentInterface {

    /**
     * The back button was pressed.
     * @return {@code true} if the back button press was handled, {@code false} if it was not.
     */
    boolean onBackPressed();
}
