/*
 * Holds shared static values: an error code, an empty string and an intent action name.
 */
package com.belmetec.mobile.framework.shared;

public final class Constants
{
    public static int OCM_ERROR_CODE = 560;
    public static String EMPTY_STRING = "";
    public static String ORDER_STATUS_INTENT_ACTION = "ORDER_STATUS_INTENT_ACTION";
}
