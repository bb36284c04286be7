package app.filter;

import java.util.Calendar;

/** What a dashboard shows its figures for: a day. */
public interface Filter {
    Calendar getDate();
}
