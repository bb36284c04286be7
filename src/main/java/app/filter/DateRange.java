package app.filter;

import java.util.Calendar;

/** A period given by one day: its queries run from the day's start to its end. */
public class DateRange {
    private Calendar date;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
