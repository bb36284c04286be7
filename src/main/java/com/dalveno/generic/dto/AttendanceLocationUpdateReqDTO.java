package com.dalveno.generic.dto;

/** A new attendance location for the user: the user's id and the point. */
public class AttendanceLocationUpdateReqDTO {
    private Long id;
    private Double attendanceLat;
    private Double attendanceLon;

    public AttendanceLocationUpdateReqDTO(Long id, Double attendanceLat, Double attendanceLon) {
        this.id = id;
        this.attendanceLat = attendanceLat;
        this.attendanceLon = attendanceLon;
    }
}
