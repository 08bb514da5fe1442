// Stand-in for the FancyShowcaseView library (not served here): gets the custom view of a showcase
// right after it was inflated into the overlay.
package me.toptas.fancyshowcase.listener;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
