package calendar;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A day of the user's route calendar: the date ("yyyy-MM-dd") and what is planned for it. */
@Entity(tableName = "route_day")
public class CalendarDay {
    @PrimaryKey
    @NonNull
    private final String date;
    private final String label;

    public CalendarDay(@NonNull String date, String label) {
        this.date = date;
        this.label = label;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }
}
