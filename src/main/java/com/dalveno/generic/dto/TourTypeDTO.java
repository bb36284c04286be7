package com.dalveno.generic.dto;

/** A type of tour a tour allowance claim is made for. */
public class TourTypeDTO extends BaseEntityDTO {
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
