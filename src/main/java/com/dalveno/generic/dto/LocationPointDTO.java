/*
 * Wraps a list of fixes for upload. Each PointDTO is also a Room entity row in the location_point
 * table, so the same object is first stored locally and later sent as part of a batch. Room reads
 * and writes the private fields through their getter and setter pairs, which is why every PointDTO
 * field has both; removing one would break the mapping.
 */
package com.dalveno.generic.dto;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/** A batch of tracked location points, as uploaded to hrws/api/location/add. */
public class LocationPointDTO {
    /**
     * The outer class carries no Room annotation, so this list has no table of its own and only
     * its points are stored; it is null until set.
     */
    private List<PointDTO> points;

    public List<PointDTO> getPoints() {
        return points;
    }

    public void setPoints(List<PointDTO> points) {
        this.points = points;
    }

    /** One tracked fix; kept in the local store (its id) until an upload succeeds. */
    @Entity(tableName = "location_point")
    public static class PointDTO {
        /**
         * With autoGenerate, Room assigns the key on insert when the id is null, so new points are
         * left without an id. The boxed Long is what lets null stand for a point that is not yet
         * stored.
         */
        @PrimaryKey(autoGenerate = true)
        private Long id;
        private Double latitude;
        private Double longitude;
        /**
         * Boxed, so a fix that has no accuracy can be stored as null.
         */
        private Double accuracy;
        /**
         * Battery state and fix time are kept as text, and nothing here fixes their format.
         */
        private String batteryStatus;
        private String locationTime;
        private String address;
        /**
         * imei and deviceName are kept on every row, so each point carries the device that
         * recorded it.
         */
        private String imei;
        private String deviceName;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public String getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(String batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
