package com.dalveno.generic.dto;

/** A project type, as the device keeps it for the project form. */
public class ProjectTypeDto extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
