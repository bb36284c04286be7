package com.dalveno.generic.dto;

/**
 * A visit (engagement) as it is submitted: who visited whom, when and for how long (seconds),
 * where it was checked in and out, and how long it waited before it was sent; with the visit's
 * summary (visitInfo) and the uploaded audio recording's file id when there are any.
 */
public class EngagementDTO extends BaseEntityDTO {
    private String xid;
    private String visitFor;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private ProjectDTO project;
    private UserDTO user;
    private String checkInTime;
    private String checkOutTime;
    private Long duration;
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    private Long ageBeforeRequest;
    private VisitDTO visitInfo;
    private String audioRecording;

    public String getXid() {
        return xid;
    }

    public String getVisitFor() {
        return visitFor;
    }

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

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public VisitDTO getVisitInfo() {
        return visitInfo;
    }

    public void setVisitInfo(VisitDTO visitInfo) {
        this.visitInfo = visitInfo;
    }

    public void setAudioRecording(String audioRecording) {
        this.audioRecording = audioRecording;
    }
}
