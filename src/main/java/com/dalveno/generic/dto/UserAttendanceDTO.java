package com.dalveno.generic.dto;

/** An attendance record of the user: check-in or check-out, its shift and approval. */
public class UserAttendanceDTO {
    private String createdAt;
    private DailyShiftDto shift;
    private String attendanceType;
    private Boolean isApproved;

    public String getCreatedAt() {
        return createdAt;
    }

    public DailyShiftDto getShift() {
        return shift;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }
}
