package com.dalveno.generic.dto;

/** A work shift of the day. */
public class DailyShiftDto {
    private String name;

    public String getName() {
        return name;
    }
}
