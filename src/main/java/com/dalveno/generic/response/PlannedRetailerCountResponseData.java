package com.dalveno.generic.response;

/** How many retailers the day's route plan holds. */
public class PlannedRetailerCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
