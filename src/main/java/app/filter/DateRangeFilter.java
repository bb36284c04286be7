package app.filter;

import androidx.databinding.BaseObservable;

import util.CollectionUtils;

import java.util.Calendar;

/**
 * Observable text and date range. Nothing here enforces that the start date comes before the end
 * date.
 */
public class DateRangeFilter extends BaseObservable {

    private String text;
    private Calendar startDate;
    private Calendar endDate;

    public String getText() {
        return text;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /** The start date under the name the project demand list reads it by. */
    public Calendar getFromDate() { return getStartDate(); }

    /** The end date under the name the project demand list reads it by. */
    public Calendar getToDate() { return getEndDate(); }

    public void setText(String text) {
        if (!CollectionUtils.isEqual(this.text, text)) {
            this.text = text;
            notifyPropertyChanged(5);
        }
    }

    /**
     * Dates are compared by reference, so setting an equal but distinct Calendar still notifies.
     */
    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(24);
        }
    }

    public void setEndDate(Calendar endDate) {
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(95);
        }
    }
}
