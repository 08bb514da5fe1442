/*
 * Parses a warranty end date string into a Date, and answers whether it parsed, whether it has
 * passed, and how to display it. setWarrantyEndDate parses right away, and getFormattedDateString
 * parses again from the stored string each time it is called. A failed parse leaves the current
 * time in warrantyDate and marks the data invalid, and the other methods then report "not expired"
 * and an empty display string.
 */
package com.belmetec.mobile.restful.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WarrantyInfo
{
    private String warrantyEndDate;
    private Date warrantyDate;
    /**
     * False until a successful parse. isWarrantyExpired and isWarrantyValid read it without
     * parsing again.
     */
    private boolean warrantyInfoValid;

    public void setWarrantyEndDate( String sWarrantyEndDate )
    {
        warrantyEndDate = sWarrantyEndDate;
        initWarrantyDate();
    }

    /**
     * warrantyEndDate must be non-null, because indexOf is called on it.
     */
    private void initWarrantyDate()
    {
        String dateStr = warrantyEndDate;
        // A value of the form yyyy-MM-ddTHH:mm:ss is cut to its yyyy-MM-dd part. Because idx must
        // be greater than 0, a string that starts with "T" is kept whole and then fails to parse.
        int idx = warrantyEndDate.indexOf( "T" );
        if ( idx > 0 )
        {
            dateStr = warrantyEndDate.substring( 0, idx );
        }

        // Uses the default locale and time zone, so the parsed Date is local midnight at the start
        // of that day. The formatter is lenient by default, so an out-of-range month or day rolls
        // over instead of failing.
        SimpleDateFormat sdf  = new SimpleDateFormat( "yyyy-MM-dd" );
        try
        {
            warrantyDate = sdf.parse( dateStr );
            warrantyInfoValid = true;
        }
        catch (ParseException e)
        {
            // Falls back to the current time so warrantyDate is never null after a failed parse.
            // The invalid flag tells callers to ignore this value.
            warrantyDate = new Date();
            warrantyInfoValid = false;
        }
    }

    public String getFormattedDateString()
    {
        initWarrantyDate();
        if ( !warrantyInfoValid )
        {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime( warrantyDate );
        // full month name
        buffer.append( cal1.getDisplayName( Calendar.MONTH, Calendar.LONG, Locale.getDefault() ) ).append( " " );
        // The day is not zero-padded, giving output such as "<month> 5, <year>" with the month
        // name in the default locale.
        buffer.append( cal1.get(  Calendar.DAY_OF_MONTH ) ).append( ", " ).append( cal1.get( Calendar.YEAR ) );

        return buffer.toString();
    }

    public boolean isWarrantyExpired()
    {
        if ( !warrantyInfoValid )
        {
            return  false;
        }
        else
        {
            Date now = new Date( );
            // warrantyDate is midnight at the start of the end day, so any time later on that same
            // day already counts as expired.
            return (warrantyDate.before(now));
        }
    }

    public String getWarrantyEndDate() {
        return warrantyEndDate;
    }

    public boolean isWarrantyValid() {
        return warrantyInfoValid;
    }
}
