package app.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/** A value kept on the device under a key (JSON text), with the date it holds for. */
@Entity(tableName = "cached_value")
public class CachedValue {
    @PrimaryKey
    @NonNull
    private String key = "";
    private String value;
    private Calendar date;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
