/*
 * Has getters but no setters or constructor, so its values must be written straight into the
 * fields from outside.
 */
package com.dalveno.generic.dto;

/** A team member's last tracked location of the day. */
public class LastLocationDto {
    private Long userId;
    private String userName;
    private Double latitude;
    private Double longitude;
    /**
     * The time stays as text; nothing here parses or orders it.
     */
    private String locationTime;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getLocationTime() {
        return locationTime;
    }
}
