package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the server takes and gives them: dates as "yyyy-MM-dd" and date-times as ISO local
 * date-times, "yyyy-MM-dd'T'HH:mm:ss", in the device's time zone.
 */
public final class DateUtils {

    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String TIME = "hh:mm a";

    private DateUtils() {
    }

    private static String format(Calendar calendar, String pattern) {
        if (calendar == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** The day as "yyyy-MM-dd"; null gives null. */
    public static String formatDate(Calendar calendar) {
        return format(calendar, DATE);
    }

    /** The day of a server date or date-time text; null when it cannot be read. */
    public static String formatDate(String text) {
        return formatDate(parse(text));
    }

    /** The moment as "yyyy-MM-dd'T'HH:mm:ss"; null gives null. */
    public static String formatDateTime(Calendar calendar) {
        return format(calendar, DATE_TIME);
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(toCalendar(millis));
    }

    /** The time of day for display, e.g. "09:05 AM". */
    public static String formatTime(long millis) {
        return format(toCalendar(millis), TIME);
    }

    /** The same from epoch millis in text, as the attendance prefs keep them. */
    public static String formatDateTime(String millis) { return formatDateTime(Long.parseLong(millis)); }

    public static String formatTime(String millis) { return formatTime(Long.parseLong(millis)); }

    /** A stamp for file names, e.g. "20240131_142500". */
    public static String getTimestamp() {
        return format(Calendar.getInstance(), "yyyyMMdd_HHmmss");
    }

    /**
     * Reads a server date-time (ISO, or with a space before the time) or date; text after it
     * (fractions, zone) is ignored. Null or unreadable text gives null.
     */
    public static Calendar parse(String text) {
        if (text == null) return null;
        for (String pattern : new String[] {DATE_TIME, "yyyy-MM-dd HH:mm:ss", DATE}) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text.trim()));
                return calendar;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The epoch millis of a server date-time or date, or null when it cannot be read. */
    public static Long parseMillis(String text) {
        Calendar calendar = parse(text);
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    /** Epoch millis; a missing date gives 0. */
    public static long toMillis(Calendar calendar) {
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether two server date or date-time texts fall on the same day. */
    public static boolean isSameDay(String a, String b) {
        return isSameDay(parse(a), parse(b));
    }

    /** A copy at 00:00:00.000 of the same day; null gives null. */
    public static Calendar startOf(Calendar day) {
        if (day == null) return null;
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /** A copy at 23:59:59.999 of the same day; null gives null. */
    public static Calendar endOf(Calendar day) {
        if (day == null) return null;
        Calendar end = startOf(day);
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        return end;
    }

    // The names the callers also use.

    /** A moment with its time: its callers send the ends of a day (startOf, endOf) and show times. */
    public static String format(Calendar calendar) { return formatDateTime(calendar); }

    public static String format(String text) { return formatDate(text); }

    public static String toIsoDate(Calendar calendar) { return formatDate(calendar); }

    public static String toApiDate(Calendar calendar) { return formatDate(calendar); }

    public static String formatTimestamp(Calendar calendar) { return formatDateTime(calendar); }

    public static String formatTimestamp(long millis) { return formatDateTime(millis); }

    public static Calendar parseDate(String text) { return parse(text); }

    public static Calendar startOfDay(Calendar day) { return startOf(day); }

    public static Calendar endOfDay(Calendar day) { return endOf(day); }
}
