package com.dalveno.generic.dto;

/** A value a project property may take. */
public class ProjectPropertiesValueDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
