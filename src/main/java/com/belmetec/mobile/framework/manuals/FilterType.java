package com.belmetec.mobile.framework.manuals;

/**
 * Sort orders of the manuals list, declared in the order of R.array.manuals_sort_by.
 */
public enum FilterType {
    LAST_VIEWED,
    MANU_A_Z,
    MANU_Z_A,
    DATE_DOWNLOADED;

    /**
     * Maps a spinner position to its sort order. A position outside the list gives LAST_VIEWED.
     */
    public static FilterType convertIntToEnum(int position) {
        FilterType[] values = values();
        if (position >= 0 && position < values.length) {
            return values[position];
        }
        return LAST_VIEWED;
    }
}
