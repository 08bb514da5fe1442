/*
 * Maps known English manual titles to localized string resources and reports the device language
 * as one of the supported codes. getTranslation looks a title up in the static manuals table and
 * falls back to the input, while getLanguageCode and isEnglish read Locale.getDefault() on each
 * call, so they follow locale changes without caching.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;

import com.belmetec.mobile.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageHelpers
{
    final private static String ENGLISH_LANGUAGE_CODE = "en";
    final private static String ENGLISH_CODE = "en-US";
    final private static String SPANISH_LANGUAGE_CODE = "es";
    final private static String SPANISH_CODE = "es-US";
    final private static String FRENCH_LANGUAGE_CODE = "fr";
    final private static String FRENCH_CODE = "fr-US";

    final private static String SERVICE_AND_PARTS_MANUAL = "Service & Parts Manual";
    final private static String SERVICE_AND_PARTS_MANUAL_ESCAPE = "Service &amp; Parts Manual";
    final private static String INSTALL_AND_OPERATION_MANUAL = "Installation & Operation Manual";
    final private static String INSTALL_AND_OPERATION_MANUAL_ESCAPE = "Installation &amp; Operation Manual";
    final private static String PARTS_MANUAL = "Parts Manual";
    final private static String SERVICE_MANUAL = "Service Manual";
    final private static String INTERACTIVE_DIAGRAMS = "Interactive Diagrams";
    final private static String LIST_OF_PARTS = "List of Parts";

    /**
     * Both the raw titles and their &amp;-escaped forms map to the same resource, so a title in
     * either form translates.
     */
    private static Map<String, Integer> manuals = new HashMap<>();

    static
    {
        manuals.put(SERVICE_AND_PARTS_MANUAL_ESCAPE, R.string.service_and_parts_manual);
        manuals.put(INSTALL_AND_OPERATION_MANUAL_ESCAPE, R.string.installation_and_operation_manual);
        manuals.put(SERVICE_AND_PARTS_MANUAL, R.string.service_and_parts_manual);
        manuals.put(INSTALL_AND_OPERATION_MANUAL, R.string.installation_and_operation_manual);
        manuals.put(PARTS_MANUAL, R.string.parts_manual);
        manuals.put(SERVICE_MANUAL, R.string.service_manual);
        manuals.put(INTERACTIVE_DIAGRAMS, R.string.interactive_diagrams);
        manuals.put(LIST_OF_PARTS, R.string.list_of_parts);
    }

    public static String getTranslation(final Context context, final String key)
    {
        // Example: "Parts Manual" resolves to the text of R.string.parts_manual, while an unknown
        // title such as "Wiring Guide" comes back unchanged. Lookup is exact and case-sensitive,
        // and a null key returns null.
        final Integer filename = manuals.get(key);
        return (filename != null) ? context.getString(filename) : key;
    }

    public static String getLanguageCode()
    {
        final Locale current = Locale.getDefault();

        // Spanish is checked before French; any other language, English included, falls through to
        // "en", so a German device gives "en".
        if (current.getLanguage().equals(new Locale(SPANISH_LANGUAGE_CODE).getLanguage()))
            return SPANISH_LANGUAGE_CODE;

        if (current.getLanguage().equals(new Locale(FRENCH_LANGUAGE_CODE).getLanguage()))
            return FRENCH_LANGUAGE_CODE;

        return ENGLISH_LANGUAGE_CODE;
    }

    public static boolean isEnglish()
    {
        final Locale current = Locale.getDefault();

        // Only the language part is compared, so any English locale, US or UK alike, returns true.
        return current.getLanguage().equals(new Locale(ENGLISH_LANGUAGE_CODE).getLanguage());

    }





}
