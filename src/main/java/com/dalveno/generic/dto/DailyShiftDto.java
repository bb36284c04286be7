package com.dalveno.generic.dto;

/** A work shift of the day. */
public class DailyShiftDto {
    private Long id;
    private String name;

    public String getName() {
        return name;
    }

    /** The name, as a picker shows it. */
    @Override
    public String toString() {
        return name;
    }
}
