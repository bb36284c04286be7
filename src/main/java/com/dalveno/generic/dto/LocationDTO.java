package com.dalveno.generic.dto;

/** A position, e.g. where a visit was checked in or out. */
public class LocationDTO {
    private Double latitude;
    private Double longitude;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
