package com.dalveno.generic.dto;

/** A value a project property may take. */
public class ProjectPropertiesValueDTO extends BaseEntityDTO {
    private String name;
    private ProjectPropertiesDTO projectProperties;

    public String getName() {
        return name;
    }

    public ProjectPropertiesDTO getProjectProperties() {
        return projectProperties;
    }
}
