package com.dalveno.generic.dto;

/**
 * A user's daily TA/DA claim: the day, the shift worked and the amount. The approver forwards it
 * (to the next approver), approves or rejects it.
 */
public class DailyTaDaClaimDTO extends ApproveDTO {
    private String date;
    private DailyShiftDto shift;
    private Double amount;
    private String description;
    private UserDTO user;
    private Boolean forwarded;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DailyShiftDto getShift() {
        return shift;
    }

    public void setShift(DailyShiftDto shift) {
        this.shift = shift;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public Boolean getForwarded() {
        return forwarded;
    }

    public void setForwarded(Boolean forwarded) {
        this.forwarded = forwarded;
    }
}
