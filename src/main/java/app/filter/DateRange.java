package app.filter;

import java.util.Calendar;

/** A range of days, from and to inclusive; a one-day range has the same day at both ends. */
public class DateRange {
    private Calendar from;
    private Calendar to;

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
}
