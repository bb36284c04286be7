package com.dalveno.generic.dto;

/** One tracked point of a user's day, in time order. */
public class UserLocationTimelineDto {
    private Double latitude;
    private Double longitude;
    private String locationTime;
    private String address;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getAddress() {
        return address;
    }
}
