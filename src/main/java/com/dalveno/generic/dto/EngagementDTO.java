package com.dalveno.generic.dto;

/**
 * A visit (engagement) as it is submitted: who visited whom, when and for how long (seconds),
 * where it was checked in and out, and how long it waited before it was sent.
 */
public class EngagementDTO {
    private String xid;
    private String visitFor;
    private CustomerDTO customer;
    private UserDTO user;
    private String checkInTime;
    private String checkOutTime;
    private Long duration;
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    private Long ageBeforeRequest;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setCheckInLocation(LocationDTO checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public void setCheckOutLocation(LocationDTO checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public void setAgeBeforeRequest(Long ageBeforeRequest) {
        this.ageBeforeRequest = ageBeforeRequest;
    }
}
