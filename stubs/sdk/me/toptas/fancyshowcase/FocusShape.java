// Stand-in for the FancyShowcaseView library (not served here): the shape of the clear window cut
// around the focused view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    ROUNDED_RECTANGLE
}
