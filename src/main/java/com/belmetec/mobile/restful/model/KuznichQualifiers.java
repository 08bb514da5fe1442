/*
 * Four boolean qualifiers, all false by default, with no accessors. The second constructor maps
 * thin, transparent, kit and flex by position onto longOrThin, whiteOrClear, partOfKit and
 * flexible.
 */
package com.belmetec.mobile.restful.model;

public class KuznichQualifiers {
    private boolean longOrThin = false;
    private boolean whiteOrClear = false;
    private boolean partOfKit = false;
    private boolean flexible = false;

    public KuznichQualifiers(){}
    public KuznichQualifiers(boolean thin, boolean transparent, boolean kit, boolean flex) {
        longOrThin = thin;
        whiteOrClear = transparent;
        partOfKit = kit;
        flexible = flex;
    }
}
