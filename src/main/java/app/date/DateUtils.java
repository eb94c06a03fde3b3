/*
 * Converts between dd/MM/yyyy text, Joda DateTime, java.util Date and Calendar, and DatePicker
 * values, fixing days to UTC so printed dates don't shift with the device zone. Apart from
 * pickerToDate, null or empty input yields null, an empty string or the current time instead of an
 * error.
 */
package app.date;

import android.widget.DatePicker;

import lib.core.common.support.util.PrefsUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateUtils {

    private static long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * A null argument gives a calendar at the current time in the default zone.
     */
    public static Calendar toCalendar(DateTime dateTime) {
        Calendar calendar;
        if (dateTime != null) {
            calendar = dateTime.toGregorianCalendar();
        } else {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    public static DateTime parseDate(String date) {
        DateTime backingDate = null;
        if (!PrefsUtils.isEmpty(date)) {
            String[] dateFields = date.split("/");
            if (3 == dateFields.length) {
                // Fields are day, month, year, so "05/03/2021" becomes 5 March 2021 at midnight
                // UTC. Non-numeric parts throw NumberFormatException, and impossible dates such as
                // 31/02 throw from Joda.
                backingDate = new DateTime(Integer.parseInt(dateFields[2]), Integer.parseInt(dateFields[1]), Integer.parseInt(dateFields[0]), 0, 0, 0, DateTimeZone.UTC);
            } else {
                throw new IllegalArgumentException("Formato data App&Drive non conforme a dd/MM/yyyy");
            }
        }
        return backingDate;
    }

    public static String formatDate(DateTime dateTime) {
        String formatted = "";
        if (dateTime != null) {
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
            // Shifts to UTC before printing, so 00:30 on 6 March at +02:00 prints "05/03/2021".
            DateTime utc = dateTime.withZone(DateTimeZone.UTC);
            formatted = dtf.print(utc);
        }
        return formatted;
    }

    public static String formatDateWithWeekday(DateTime dateTime) {
        String formatted = "";
        if (dateTime != null) {
            // The weekday name follows the default locale.
            DateTimeFormatter dtf = DateTimeFormat.forPattern("EEEE, dd/MM/yyyy").withZoneUTC();
            formatted = dtf.print(dateTime);
        }
        return formatted;
    }

    public static String formatTime(DateTime dateTime) {
        String formatted = "";
        if (dateTime != null) {
            // Uses a 24-hour clock read in UTC.
            DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm").withZoneUTC();
            formatted = dtf.print(dateTime);
        }
        return formatted;
    }

    public static Date pickerToDate(DatePicker datePicker) {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        Calendar calendar = utcCalendar();
        // DatePicker months are zero-based like Calendar's, so they pass through unchanged. Hour,
        // minute, second and millisecond keep the current UTC clock values.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static DateTime toDateTime(Date date) {
        DateTime backingDate = null;
        if (date != null) {
            // Keeps the same instant but attaches the default zone.
            backingDate = new DateTime(date);
        }
        return backingDate;
    }

    public static Calendar utcCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

}
