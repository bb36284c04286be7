package com.dalveno.generic.response;

/** How often a user checked in over a period (dashBoard/attendanceCount). */
public class AttendanceCountResponse extends BaseResponse {
    private AttendanceCountResponseData data;

    public AttendanceCountResponseData getData() {
        return data;
    }
}
