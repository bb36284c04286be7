package com.dalveno.generic.dto;

/** A type of leave (casual, sick ...). */
public class LeaveTypeDTO extends BaseEntityDTO {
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
