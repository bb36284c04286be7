package app.filter;

import java.util.Calendar;

/**
 * A range of days, from and to inclusive. A period given by one day has that day at both ends:
 * its queries run from the day's start to its end.
 */
public class DateRange {
    private Calendar from;
    private Calendar to;

    public DateRange() {
    }

    public DateRange(Calendar from, Calendar to) {
        this.from = from;
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    /** The day of a one-day range (its first day). */
    public Calendar getDate() {
        return from;
    }

    public void setDate(Calendar date) {
        this.from = date;
        this.to = date;
    }
}
