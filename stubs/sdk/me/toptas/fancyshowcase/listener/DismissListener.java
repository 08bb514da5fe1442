// Stand-in for the FancyShowcaseView library (not served here): told when a showcase is closed
// (onDismiss) or not shown at all because its showOnce id was already used (onSkipped).
package me.toptas.fancyshowcase.listener;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
