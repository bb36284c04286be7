package com.dalveno.generic.dto;

/** A type of distributor; the distributor list can be narrowed to one. */
public class DistributorTypeDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
