/*
 * Sorts a list of manuals in place in the order chosen by a FilterType, with sortManuals picking
 * one of three comparators. Z to A reuses the A to Z comparator and then reverses the list.
 */
package com.belmetec.mobile.framework.manuals;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManualFilters {

    /**
     * Orders the most recently viewed first. It returns only the sign of the long difference, so a
     * large gap is never cut short by an int cast.
     */
    private static Comparator sortLastViewed = new Comparator<FirebaseManual>() {

        @Override
        public int compare(FirebaseManual m1, FirebaseManual m2) {

            long diff = m2.getLastviewed() - m1.getLastviewed();
            if(diff == 0) {

                return 0;
            }

            return diff > 0 ? 1 : -1;
        }
    };

    private static Comparator sortAZ = new Comparator<FirebaseManual>() {

        @Override
        public int compare(FirebaseManual m1, FirebaseManual m2) {

            // Uses case-sensitive String.compareTo, so capital letters sort before lowercase ones.
            return m1.getManufacturer().name.compareTo(m2.getManufacturer().name);
        }
    };

    private static Comparator dateAdded = new Comparator<FirebaseManual>() {

        @Override
        public int compare(FirebaseManual m1, FirebaseManual m2) {

            // Orders the newest date added first, using the same sign-only method as
            // sortLastViewed.
            long diff = m2.getDateadded() - m1.getDateadded();
            if(diff == 0) {

                return 0;
            }

            return diff > 0 ? 1 : -1;
        }
    };

    public static void sortManuals(FilterType sort, List<FirebaseManual> list) {

        switch(sort) {
            case LAST_VIEWED:
                Collections.sort(list, sortLastViewed);
                break;
            case MANU_A_Z:
                Collections.sort(list, sortAZ);
                break;
            case MANU_Z_A:
                Collections.sort(list, sortAZ);
                // Reversing after a stable sort also reverses the relative order of manuals that
                // share a manufacturer name.
                Collections.reverse(list);
                break;
            case DATE_DOWNLOADED:
                Collections.sort(list, dateAdded);
                break;
            // Any other value falls back to the last-viewed order.
            default:
                Collections.sort(list, sortLastViewed);
                break;
        }
    }
}
