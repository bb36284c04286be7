package com.dalveno.generic.dto;

/** A type of dealer. */
public class DealerTypeDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
