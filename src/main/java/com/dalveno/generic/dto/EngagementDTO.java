package com.dalveno.generic.dto;

/**
 * A visit (engagement) as it is submitted and listed: the visit with how long it took (seconds)
 * and how long it waited before it was sent, its summary (visitInfo) and the uploaded audio
 * recording's file id when there are any. Lists show it as a visit, so its type and status are
 * those of its summary.
 */
public class EngagementDTO extends VisitDTO {
    private String xid;
    private Long duration;
    private Long ageBeforeRequest;
    private VisitDTO visitInfo;
    private String audioRecording;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setAgeBeforeRequest(Long ageBeforeRequest) {
        this.ageBeforeRequest = ageBeforeRequest;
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

    @Override
    public VisitTypeDTO getVisitType() {
        return visitInfo != null ? visitInfo.getVisitType() : super.getVisitType();
    }

    @Override
    public VisitStatusDTO getVisitStatus() {
        return visitInfo != null ? visitInfo.getVisitStatus() : super.getVisitStatus();
    }
}
