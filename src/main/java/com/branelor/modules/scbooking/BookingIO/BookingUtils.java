/*
 * Shared helpers for the booking module: fixed date formats, server URLs built from the host
 * AppFiles reports, month-number conversion, currency and time-zone formatting, image loading that
 * prefers a drawable from AppFiles over a download, and a connectivity check.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.branelor.AppFiles;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

public class BookingUtils {
    /**
     * Has no zone designator and uses the US locale so digits do not depend on the device
     * language; no zone is set here, so it parses in the device default zone.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

    /**
     * Computed once when the class loads, from the host AppFiles returns at that moment.
     */
    public static final String baseUrl = "https://" + AppFiles.getInstance().getServerHost();
    public static final String bookingUrl = baseUrl + "/bookingio.ashx";
    private static final int[] monthNumbers = new int[]{1,2,3,4,5,6,7,8,9,10,11,12};

    /**
     * Turns a zero-based Calendar month into a one-based number: 0 gives 1 and 11 gives 12;
     * anything outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    public static int getMonthNumber(int month) {
        return monthNumbers[month];
    }

    /**
     * currencyString must be an ISO 4217 code, or Currency.getInstance throws
     * IllegalArgumentException. The amount is formatted as given in the device locale's currency
     * style, so 25 with USD in a US locale gives $25.00.
     */
    public static String formatCurrency(String currencyString, int amount) {
        Currency currency = Currency.getInstance(currencyString);
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        formatter.setCurrency(currency);
        return formatter.format(amount);
    }

    /**
     * Formats the time for the required zone, adjusting the offset
     * @param dateString Original date to be formatted
     * @param timeZoneString String containing the desired timezone
     *
     * @return The time formatted for the required zone
     */
    public static String formatTimeForZone(String dateString, String timeZoneString) throws ParseException {
        // Trace with a zone at UTC+2: a clock time of 10:00 is parsed in that zone as 08:00 UTC.
        // The zone's offset at that instant is then added, giving 10:00 UTC, which reads as 12:00
        // in the zone, so the result is the input clock time moved forward by the offset. An
        // unknown zone ID yields GMT, where the offset is zero.
        Calendar calendarWithTimezone = Calendar.getInstance();
        // a copy, so the shared formatter keeps the device's zone for the calendar
        SimpleDateFormat zoneFormat = (SimpleDateFormat) dateTimeFormat.clone();
        zoneFormat.setTimeZone(TimeZone.getTimeZone(timeZoneString));
        calendarWithTimezone.setTime(zoneFormat.parse(dateString));

        long calendarTimeWithTimezoneOffset = calendarWithTimezone.getTime().getTime() +
                TimeZone.getTimeZone(timeZoneString).getOffset(calendarWithTimezone.getTimeInMillis());

        Calendar calendarWithDefaultTimezone = Calendar.getInstance(TimeZone.getTimeZone(timeZoneString));
        calendarWithDefaultTimezone.setTimeInMillis(calendarTimeWithTimezoneOffset);

        return String.format(Locale.US, "%1$02d:%2$02d", calendarWithDefaultTimezone.get(Calendar.HOUR_OF_DAY),
                calendarWithDefaultTimezone.get(Calendar.MINUTE));
    }

    public static void loadImage(ImageView view, String src, Context context) {
        // The lookup key is the text after the last slash, e.g. a.png for /myapp/img/a.png; a src
        // without a slash is used whole.
        Drawable drawable = AppFiles.getInstance().getDrawable(src.substring(src.lastIndexOf('/')+1));

        // When no drawable is found, paths containing /myapp or /js are loaded relative to
        // baseUrl, and anything else is loaded as a full URL.
        if (drawable == null)
            if (src.contains("/myapp") || src.contains("/js"))
                Picasso.with(context).load(BookingUtils.baseUrl + src).into(view);
            else
                Picasso.with(context).load(src).into(view);
        else
            view.setImageDrawable(drawable);
    }

    /**
     * The argument must be a ConnectivityManager or the cast throws ClassCastException; with no
     * active network the method returns false.
     */
    public static boolean isNetworkConnected(Object connectivityManager) {
        ConnectivityManager cm = (ConnectivityManager) connectivityManager;

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
