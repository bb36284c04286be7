package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A line of the app's own log (location tracking, updates), kept until it is uploaded. */
@Entity(tableName = "app_log")
public class AppLogEntity {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String message;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
