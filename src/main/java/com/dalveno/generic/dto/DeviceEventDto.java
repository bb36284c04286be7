/*
 * Packs device events for upload. The DeviceBatchDTO parent records the sender's OS version, IMEI
 * and name once for the whole batch. The events list holds one Event for each recorded moment.
 * Each Event is filled through setters, and its id is its only field with a getter.
 */
package com.dalveno.generic.dto;

import java.util.List;

/** A batch of device events, with the device that sent them. */
public class DeviceEventDto extends DeviceBatchDTO {
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    /** One event and the device's state at that moment. */
    public static class Event {
        /**
         * The id is boxed, so it may be null, unlike the flags below.
         */
        private Long id;
        private String event;
        /**
         * The time is kept as a string, and no format is checked here.
         */
        private String timeOfEvent;
        /**
         * The primitive flags default to false, so any state that is never set is sent as off.
         */
        private boolean gpsOn;
        private boolean batterySaverOn;
        private boolean login;
        private boolean logOut;
        private boolean mobileDataON;
        private boolean wifiON;
        private boolean appForeground;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setTimeOfEvent(String timeOfEvent) {
            this.timeOfEvent = timeOfEvent;
        }

        public void setGpsOn(boolean gpsOn) {
            this.gpsOn = gpsOn;
        }

        public void setBatterySaverOn(boolean batterySaverOn) {
            this.batterySaverOn = batterySaverOn;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public void setLogOut(boolean logOut) {
            this.logOut = logOut;
        }

        public void setMobileDataON(boolean mobileDataON) {
            this.mobileDataON = mobileDataON;
        }

        public void setWifiON(boolean wifiON) {
            this.wifiON = wifiON;
        }

        public void setAppForeground(boolean appForeground) {
            this.appForeground = appForeground;
        }
    }
}
