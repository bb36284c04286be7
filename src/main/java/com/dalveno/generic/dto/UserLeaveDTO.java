package com.dalveno.generic.dto;

/**
 * A user's leave: its type, first and last day ("yyyy-MM-dd") and reason; status is PENDING until
 * the approver sets it to APPROVED or REJECTED.
 */
public class UserLeaveDTO extends BaseEntityDTO {
    private UserDTO user;
    private LeaveTypeDTO leaveType;
    private String fromDate;
    private String toDate;
    private String reason;
    private String status;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public LeaveTypeDTO getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(LeaveTypeDTO leaveType) {
        this.leaveType = leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
