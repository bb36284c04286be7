package com.dalveno.generic.dto;

/** A project consultant (CyvoRix), as the sync hands it to the device. */
public class CyvoRixDto extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
