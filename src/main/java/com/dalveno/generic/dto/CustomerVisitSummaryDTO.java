package com.dalveno.generic.dto;

/** A period's visits: how many, and their total duration in seconds. */
public class CustomerVisitSummaryDTO {
    private Integer count;
    private Long duration;

    public Integer getCount() {
        return count;
    }

    public Long getDuration() {
        return duration;
    }
}
