/*
 * Room entity for the device_event table: one row per device event, with its name, its time and a
 * snapshot of connectivity and app state. It also holds pending and synced flags for the upload
 * state. Every member is a plain getter or setter, so Room and callers fill rows by setting fields
 * one at a time.
 */
package event;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * A device event (login, logout, ...) with the device's state at that moment, kept until the
 * server acknowledges it.
 */
@Entity(tableName = "device_event")
public class DeviceEvent {
    /**
     * A null id lets Room assign a fresh row id on insert. An id that is already set is written as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String event;
    /**
     * Room has no native column type for Calendar, so the database needs a type converter
     * registered for it before this entity can be stored.
     */
    private Calendar timeOfEvent;
    /**
     * Primitive booleans start as false on a new object and are stored as NOT NULL columns. An
     * event built without calling a setter therefore records every state as off.
     */
    private boolean gpsOn;
    private boolean batterySaverOn;
    private boolean login;
    private boolean logOut;
    private boolean mobileDataOn;
    private boolean wifiOn;
    private boolean appForeground;
    /**
     * Pending and synced are separate columns with nothing here tying them together, so both can
     * be true or false at once. Each starts false.
     */
    private boolean pending;
    private boolean synced;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Calendar getTimeOfEvent() {
        return timeOfEvent;
    }

    public void setTimeOfEvent(Calendar timeOfEvent) {
        this.timeOfEvent = timeOfEvent;
    }

    public boolean isGpsOn() {
        return gpsOn;
    }

    public void setGpsOn(boolean gpsOn) {
        this.gpsOn = gpsOn;
    }

    public boolean isBatterySaverOn() {
        return batterySaverOn;
    }

    public void setBatterySaverOn(boolean batterySaverOn) {
        this.batterySaverOn = batterySaverOn;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }

    public boolean isMobileDataOn() {
        return mobileDataOn;
    }

    public void setMobileDataOn(boolean mobileDataOn) {
        this.mobileDataOn = mobileDataOn;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public void setWifiOn(boolean wifiOn) {
        this.wifiOn = wifiOn;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
