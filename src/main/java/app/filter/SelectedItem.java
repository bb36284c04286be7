/*
 * Serializable pair of an id and a Calendar date for a chosen item.
 */
package app.filter;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Selected item
 */
public class SelectedItem implements Serializable {
    private Long id;
    private Calendar date;

    public Calendar getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the same id as getId; there is no separate user field.
     */
    public Long getUserId() { return getId(); }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
