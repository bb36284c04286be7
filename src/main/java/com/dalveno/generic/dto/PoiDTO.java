package com.dalveno.generic.dto;

/** A point of interest, such as a user's job site. */
public class PoiDTO {
    private String name;
    private Double latitude;
    private Double longitude;

    public String getName() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
