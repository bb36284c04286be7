package com.dalveno.generic.dto;

/** A value a project holds: the property value chosen for it. */
public class ProjectValueDTO extends BaseEntityDTO {
    private ProjectPropertiesValueDTO projectPropertiesValue;

    public ProjectPropertiesValueDTO getProjectPropertiesValue() {
        return projectPropertiesValue;
    }
}
