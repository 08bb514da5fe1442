/*
 * Fills offer-box TextViews for a product screen, one static method per offer kind, setting
 * seller, price, stock and shipping or pickup text. The ship-from box picks an open/close state
 * from the device clock and day of week. While open, it starts a one-second CountDownTimer that
 * counts down to the close hour in a fixed zone, and returns that timer to the caller. The pickup
 * box turns a server time string such as "5:30 PM Zulu" into a device-local 12-hour label through
 * parseHybrisIntoString and applyDaylightSavings. No state is kept between calls; the only fields
 * are constants.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.restful.model.C6Product;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OfferDisplayHelpers {

    // PT open hours and close hours
    public enum OpenCloseStates {NONE,CLOSED,OPENING_SOON,OPEN,CLOSING_SOON};
    /**
     * Zone in which the close time for the countdown is built; the open/close state itself is read
     * from the device's local clock.
     */
    static final ZoneId PT_TIME_ZONE_ID = ZoneId.of("America/Chicago");
    /**
     * Day numbers follow java.util.Calendar: Sunday = 1 through Saturday = 7.
     */
    static final int SUNDAY = 1;
    static final int MONDAY = 2;
    static final int SATURDAY = 7;
    static final int FRIDAY = 6;
    /**
     * Hours are 24-hour values and each boundary is an exclusive upper bound, so hour 8 is
     * OPENING_SOON and hour 9 is OPEN.
     */
    static final int PT_OPENING_SOON_HOUR = 8; //8 am
    static final int PT_OPEN_HOUR = 9; //9 am
    static final int PT_CLOSING_SOON_HOUR_WEEKDAY = 19; //7pm
    static final int PT_CLOSE_HOUR_WEEKDAY = 20; //8pm
    static final int PT_CLOSING_SOON_HOUR_SATURDAY = 14; //2pm
    static final int PT_CLOSE_HOUR_SATURDAY = 15; //3pm

    /**
     * Returns the running countdown timer, or null when no countdown was started; the caller holds
     * the timer and can cancel it, since it keeps writing to orOrderWithinTextView once a second
     * until the span ends.
     */
    public static CountDownTimer populateShipFromPTOfferBox(final Context context,final C6Product product, final Offers offers,
                                                            final TextView inStockTextView,
                                                            final TextView shipFromPTTextView, final TextView orOrderInTextView,
                                                            final TextView andShipTodayTextView, final TextView orOrderWithinTextView,
                                                            final TextView priceLabelTextView,final TextView priceTextView,
                                                            final TextView conversationRateTextView) {
        CountDownTimer countdownTimer = null;
        OpenCloseStates openCloseStates = OpenCloseStates.NONE;
        Date date = new Date();
        // Hour (0–23) and day come from Date in the device's default zone.
        int hour = date.getHours();
        final int ptClosingSoonHour;
        final int ptCloseHour;
        int dayOfWeek = date.getDay() + 1; //Date is 0 based wheras calendar starts Sunday January..... so has to be increased by 1
        // Saturday uses the 14/15 cut-offs and every other day the 19/20 ones; Sunday's values are
        // set but never read, because Sunday is always CLOSED below.
        if(dayOfWeek == SATURDAY){
            ptClosingSoonHour = PT_CLOSING_SOON_HOUR_SATURDAY; //Closes at 3pm on Saturday
            ptCloseHour = PT_CLOSE_HOUR_SATURDAY;
        }else{
            ptClosingSoonHour = PT_CLOSING_SOON_HOUR_WEEKDAY; //Closes at 8pm on weekdays
            ptCloseHour = PT_CLOSE_HOUR_WEEKDAY;
        }
        if(dayOfWeek == SUNDAY){//Closed on Sunday
            openCloseStates = OpenCloseStates.CLOSED;
        }else{//Mon - Sat
            // Example on a weekday: hour 19 fails hour < 19 but passes hour < 20, so the state is
            // CLOSING_SOON; on a Saturday, hour 14 gives the same state.
            if(hour < PT_OPENING_SOON_HOUR){//Closed until 8am
                openCloseStates = OpenCloseStates.CLOSED;
            }else if(hour < PT_OPEN_HOUR){//8am - 9am Opening soon
                openCloseStates = OpenCloseStates.OPENING_SOON;
            }else if(hour < ptClosingSoonHour){//9 am - 7pm
                openCloseStates = OpenCloseStates.OPEN;
            }else if(hour < ptCloseHour){//7pm - 8pm
                openCloseStates = OpenCloseStates.CLOSING_SOON;
            }else { //after 8pm -> Closed
                if(hour >= ptCloseHour){
                    openCloseStates = OpenCloseStates.CLOSED;
                }
            }
        }
        // The chain above never leaves the state at NONE, so exactly one of these two branches
        // runs. OPEN and CLOSING_SOON offer same-day shipping with a countdown; the other two
        // states hide all three countdown rows.
        if(openCloseStates == OpenCloseStates.OPEN || openCloseStates == OpenCloseStates.CLOSING_SOON){
            orOrderInTextView.setText(context.getString(R.string.if_ordered_in_the_next));
            shipFromPTTextView.setText(context.getString(R.string.ships_today_from_parts_town));
            Long timeUntilPTCloses = getMillisecondsBeforeClosePT();
            // A null or non-positive result drops the countdown rows and shows the plain ships-from text instead.
            if(timeUntilPTCloses != null && timeUntilPTCloses > 0) {
                countdownTimer = initBelmeTecClosesTodayCountDownTimer(timeUntilPTCloses,orOrderWithinTextView);
            }else{
                shipFromPTTextView.setText(context.getString(R.string.ships_from_parts_town));
                orOrderInTextView.setVisibility(View.GONE);
                orOrderWithinTextView.setVisibility(View.GONE);
            }
        }else if(openCloseStates == OpenCloseStates.CLOSED || openCloseStates == OpenCloseStates.OPENING_SOON){
            shipFromPTTextView.setText(context.getString(R.string.ships_from_parts_town));
            orOrderWithinTextView.setVisibility(View.GONE);
            andShipTodayTextView.setVisibility(View.GONE);
            orOrderInTextView.setVisibility(View.GONE);
        }
        // A null or empty customer price falls back to the list price, formatted with the offer's
        // currency.
        String customerPrice = offers.customerPrice;
        priceTextView.setText(WindowHelpers.formatCurrency(customerPrice == null||customerPrice.isEmpty() ? offers.listPrice : customerPrice, offers.currency));
        //Setup the quantity
        if(offers.quantity >= 1){
            inStockTextView.setVisibility(View.VISIBLE);
        }else if(offers.quantity == 0 && product.isAvailableForPurchase() && product.isStockingProduct()) {
            inStockTextView.setVisibility(View.GONE);
            shipFromPTTextView.setText(context.getString(R.string.ship_it_exclamation) + "\n" + context.getString(R.string.out_of_stock_not_out_of_mind));
            // setPadding takes pixel values, so these insets do not scale with screen density.
            shipFromPTTextView.setPadding(12, 8, 0, 0);
            orOrderInTextView.setText(context.getString(R.string.place_your_order_now));
            orOrderInTextView.setPadding(12, 0, 0, 8);
            orOrderWithinTextView.setVisibility(View.GONE);
            andShipTodayTextView.setVisibility(View.GONE);
            priceLabelTextView.setTextColor(context.getColor(R.color.ptBlack));
            priceTextView.setTextColor(context.getColor(R.color.ptBlack));
        }
        return countdownTimer;
    }

    /**
     * Starts a timer for the given span that rewrites timerView every 1000 ms with the remaining
     * hours, minutes and seconds. The Calendar is created once and reused by every tick.
     */
    private static CountDownTimer initBelmeTecClosesTodayCountDownTimer(final long millisBeforeEndTime, final TextView timerView){
        //Initialize a CountDownTimer
        final Calendar calendar = Calendar.getInstance();
        CountDownTimer timer = null;
        timer = new CountDownTimer(millisBeforeEndTime,1000){
            public void onTick(long millisUntilFinished){
                if(timerView != null){
                    String timeBeforeCloseString = calculateRemainingTimerValueString(calendar, millisUntilFinished);
                    timerView.setText(timeBeforeCloseString);
                }else{
                    // A null view stops the timer on its first tick, so no text is ever written.
                    cancel();
                }
            }

            public void onFinish(){
                if(timerView != null){
                    timerView.setText("0h : 0m : 0s");
                }
                cancel();
            }
        };
        timer.start();
        return timer;
    }

    /**
     * Formats a span under one day by resetting the calendar to midnight of its current day and
     * adding the span; for example, 5,400,000 ms gives "1h : 30m : 0s". A span of 24 hours or more
     * wraps, since only hour-of-day is read.
     */
    private static String calculateRemainingTimerValueString(final Calendar calendar, final long millisBeforeClose){
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeInMillis(calendar.getTimeInMillis()+millisBeforeClose);
        return calendar.get(Calendar.HOUR_OF_DAY) + "h : " + calendar.get(Calendar.MINUTE) +
                "m : " + calendar.get(Calendar.SECOND) + "s";
    }
    /**
     * Milliseconds from now until today's close hour in PT_TIME_ZONE_ID; the value is negative
     * once that hour has passed, and the caller treats null or non-positive as no countdown.
     */
    private static Long getMillisecondsBeforeClosePT(){
        ZonedDateTime currentDate = ZonedDateTime.now();
        // Adding one maps Monday to 2 through Saturday to 7, matching the Calendar-style
        // constants.
        int dayOfWeek = currentDate.getDayOfWeek().getValue() + 1;//getValue of day starts on Monday, Calendar has Sunday as starting day
        if(dayOfWeek == SUNDAY){//Do not need to count down if closed on Sunday
            return null;
        }
        int ptCloseHour;
        if(dayOfWeek == SATURDAY){
            ptCloseHour = PT_CLOSE_HOUR_SATURDAY;
        }else{
            ptCloseHour  = PT_CLOSE_HOUR_WEEKDAY;
        }
        // Year, month and day come from the device-zone "now", while the close hour is placed in
        // the fixed zone. Example: at 18:30 in that zone on a weekday, the 20:00 close is
        // 5,400,000 ms away.
        ZonedDateTime ptClose = ZonedDateTime.of(currentDate.getYear(),
                currentDate.getMonthValue(), currentDate.getDayOfMonth(),
                ptCloseHour, 0, 0, 0,
                PT_TIME_ZONE_ID);

        return ChronoUnit.MILLIS.between(currentDate, ptClose);
    }


    /**
     * Shows the seller name and the list price; unlike the pickup and SDD boxes, it does not check
     * whether the user's pricing is masked.
     */
    public static void populateMarketplaceOfferBox(final Context context,
                                                   final Offers offers,
                                                   final TextView shipFromTextView,
                                                   final TextView orOrderInTextView,
                                                   final TextView orOrderWithinTextView,
                                                   final TextView priceLabelTextView,
                                                   final TextView priceTextView) {
        //sellerName
        shipFromTextView.setText(String.valueOf(offers.sellerName));
        priceTextView.setText(WindowHelpers.formatCurrency(offers.listPrice, offers.currency));
    }

    /**
     * Fills the local-pickup box by the device's day of week: Saturday and Sunday show the
     * next-business-day text, weekdays a "pickup by" time built from workingTimeBy. The price is
     * hidden when the user's pricing is masked.
     */
    public static void populatePartsInTownOfferBox(final Context context,
                                                   final Offers offer,
                                                   final TextView townNameTextView,
                                                   final TextView distanceTextView,
                                                   final TextView openCloseStatusTextView,
                                                   final TextView closeByTextView,
                                                   final TextView priceLabelTextView,
                                                   final TextView priceTextView) {
        int dayOfWeek = new Date().getDay() + 1;
        townNameTextView.setText(offer.sellerLocation);
        distanceTextView.setText(offer.getFormattedMiles(context));

        if(offer.workingTimeBy != null && !offer.workingTimeBy.isEmpty()) {
            if(dayOfWeek == SUNDAY || dayOfWeek == SATURDAY){
                openCloseStatusTextView.setVisibility(View.GONE);
                closeByTextView.setText(R.string.pickup_next_business_day);
                closeByTextView.setVisibility(View.VISIBLE);
            }else{
                openCloseStatusTextView.setVisibility(View.GONE);
                // A string that lacks " Zulu" or a colon, or that throws while converting, gives
                // null, which hides the close-by row.
                String closeTime = parseHybrisDateToLocalTimeString(offer.workingTimeBy);
                if (closeTime != null) {
                    String closeBest = context.getString(R.string.pickup_by);
                    closeByTextView.setText(closeBest + " " + closeTime);
                    closeByTextView.setVisibility(View.VISIBLE);
                } else {
                    openCloseStatusTextView.setVisibility(View.GONE);
                    closeByTextView.setVisibility(View.GONE);
                }
            }
        }else{
            // With no working time only the status row is hidden; closeByTextView keeps the
            // visibility the layout gave it.
            openCloseStatusTextView.setVisibility(View.GONE);
        }

        // Users whose info masks pricing see neither the price label nor the amount.
        if(DataStore.getInstance(context).getUserInfo().getMasksPricing()){
            priceLabelTextView.setVisibility(View.GONE);
            priceTextView.setVisibility(View.GONE);
        }else{
            priceTextView.setText(WindowHelpers.formatCurrency(offer.listPrice, offer.currency));
        }

    }

    /**
     * Applies the same price-masking rule as the pickup box.
     */
    public static void populateSDDOfferBox(final Context context,final Offers offer,
                                           final TextView priceLabelTextView,
                                           final TextView priceTextView) {
        if(DataStore.getInstance(context).getUserInfo().getMasksPricing()){
            priceLabelTextView.setVisibility(View.GONE);
            priceTextView.setVisibility(View.GONE);
        }else{
            priceTextView.setText(WindowHelpers.formatCurrency(offer.listPrice, offer.currency));
        }
    }
    
    /**
     * Builds a short 12-hour label from a Date's hour and minute, without zero-padding the
     * minutes. For example, 14:05 gives "2 5 pm" and 9:00 gives "9 am".
     */
    private static String getNextHourMinutes(Date openTime){
        String sAMPM = " am";
        int nextHour = openTime.getHours();
        int nextMinutes = openTime.getMinutes();
        if(nextHour > 12){
            nextHour = nextHour - 12;
            sAMPM = " pm";
        }
        String sHour = nextHour + sAMPM;
        if(nextMinutes != 0) {
            sHour = nextHour + " " + nextMinutes + sAMPM;
        }
        return sHour;
    }

    /**
     * Converts only text holding both " Zulu" and a colon, using the pattern "HH:mm:ss z". Any
     * exception is caught and yields null, as does input that fails either check.
     */
    private static Date parseHybrisDateTime(final String hybrisDateTime) {
        Date date = null;

        try {
            if (hybrisDateTime != null && !hybrisDateTime.isEmpty()) {
                int zuluDateIndex = hybrisDateTime.indexOf(" Zulu");
                int colonIndex = hybrisDateTime.indexOf(":");
                if (zuluDateIndex != -1 && colonIndex != -1) {
                    boolean amPmTimeZone = hybrisDateTime.contains(" PM");

                    String hourString = hybrisDateTime.substring(0, colonIndex);
                    String minuteString = hybrisDateTime.substring(colonIndex + 1, hybrisDateTime.indexOf(' ', colonIndex));
                    int hour = Integer.parseInt(hourString);
                    int minute = Integer.parseInt(minuteString);

                    Log.d("OfferDisplayHelpers, "," fromHybris = " + hybrisDateTime);
                    String pattern = "HH:mm:ss z";
                    ZonedDateTime z = ZonedDateTime.parse(hybrisDateTime, DateTimeFormatter.ofPattern(pattern));
                    Instant in = z.toInstant();
                    Log.d("OfferDisplayHelpers"," instant = " + Date.from(in).toString());
                    return Date.from(in);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
           return null;
        }
        return date;
    }
    /**
     * Reads hour and minute from a string like "5:30 PM Zulu", converts them to 24-hour form and
     * places them on today's calendar with a zero zone offset. It then shifts the result to the
     * device zone, runs applyDaylightSavings and formats "h:mm AM" plus the zone's short name.
     * Blank or malformed input, or any exception, returns null.
     */
    public static String parseHybrisIntoString(final String hybrisDateTime){
        String sPretty = null;
        try {
            if (hybrisDateTime != null && !hybrisDateTime.isEmpty()) {
                int zuluDateIndex = hybrisDateTime.indexOf(" Zulu");
                int colonIndex = hybrisDateTime.indexOf(":");
                if (zuluDateIndex != -1 && colonIndex != -1) {
                    boolean isPmTimeZone = hybrisDateTime.contains(" PM");

                    String sHour = hybrisDateTime.substring(0, colonIndex);
                    // Minutes end at the first space in the whole string, so "5:30 PM Zulu" yields
                    // hour "5" and minutes "30"; a single-digit minute is padded to two digits.
                    String sMinutes = hybrisDateTime.substring(colonIndex + 1, hybrisDateTime.indexOf(" "));
                    if(sMinutes.length() < 2)sMinutes = "0" + sMinutes;
                    int hour = Integer.parseInt(sHour);
                    // Converts 12-hour to 24-hour form: 5 PM becomes 17, 12 PM stays 12 and 12 AM
                    // becomes 0.
                    if(isPmTimeZone && hour != 12)
                        hour += 12;
                    else if(hour == 12 && !isPmTimeZone)
                        hour = 0;
                    sHour = hour + "";
                    if(sHour.length() < 2)sHour = "0" + sHour;
                    String pstHourTime = sHour + ":" + sMinutes;
                    // Calendar for rebuilding date object from hybris to transform it into timezone object (java) so we can adjust to
                    // display in the user's device
                    Calendar calendar = Calendar.getInstance();
                    // With ZONE_OFFSET forced to 0, the set hour and minute are read with a zero
                    // raw offset instead of the device zone's; date and seconds stay at the
                    // current time.
                    calendar.set(Calendar.ZONE_OFFSET, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, Integer.parseInt(sMinutes));
                    calendar.set(Calendar.ZONE_OFFSET, 0);
                    TimeZone defaultTimeZone = TimeZone.getDefault();
                    ZoneId es = null;
                    if (defaultTimeZone == null)
                        es = ZoneId.systemDefault();
                    else
                        es = defaultTimeZone.toZoneId();
                    Instant instant = calendar.toInstant();

                    // The instant is viewed in the device zone, falling back to
                    // ZoneId.systemDefault when TimeZone.getDefault returns null.
                    LocalDateTime dateTime = LocalDateTime.ofInstant(instant, es);
                    LocalTime timeLocal = dateTime.toLocalTime();//Time local to user's location receipt vs display timezone

                    //Apply daylight savings from device
                    timeLocal = applyDaylightSavings(defaultTimeZone, timeLocal);

                    hour = timeLocal.getHour();
                    int minute = timeLocal.getMinute();

                    // Converts back to 12-hour form: 0 shows as 12 AM, 12 as 12 PM and 17 as 5 PM;
                    // minutes are zero-padded, so 7 becomes "07".
                    String amPmDisplay = " AM";
                    if (hour >= 12) {
                        if (hour > 12) hour = hour - 12;
                        amPmDisplay = " PM";
                    } else if (hour == 0) {
                        hour = 12;
                    }
                    sHour = hour + "";
                    String sMinute = minute + "";
                    if (sMinute.length() < 2) sMinute = "0" + sMinute;

                    // The short name of the device zone for that instant, e.g. CDT or CST for
                    // America/Chicago.
                    String sTimeZone = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(Date.from(instant)), TimeZone.SHORT);
                    sPretty = sHour + ":" + sMinute + amPmDisplay + " " + sTimeZone;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the method returns null in that case.
            e.printStackTrace();
        }
        return sPretty;
    }

    /**
     * Adds one hour when the device zone's short name for the current date ends in "DT". The hour is capped at
     * 23, so 23:30 stays 23:30 rather than wrapping to 0:30.
     */
    private static LocalTime applyDaylightSavings(final TimeZone defaultTimeZone, LocalTime timeLocal){
        String display = defaultTimeZone.getDisplayName(defaultTimeZone.inDaylightTime(new Date()), TimeZone.SHORT);
        if (display != null) {// PDT = Pacific Daylight Time , CDT = Central Daylight Time
            if (display.endsWith("DT")) {
                int hour = timeLocal.getHour();
                hour += 1;  //apply daylight savings time
                if(hour > 23)hour = 23;
                timeLocal = LocalTime.of(hour, timeLocal.getMinute(),timeLocal.getSecond());
            }
        }
        return timeLocal;
    }

    /**
     * Returns parseHybrisIntoString's result unchanged, including null.
     */
    public static String parseHybrisDateToLocalTimeString(final String hybrisDateTime){
        String pretty = parseHybrisIntoString(hybrisDateTime);
        return pretty;
    }
}// END of OfferDisplayHelpers
