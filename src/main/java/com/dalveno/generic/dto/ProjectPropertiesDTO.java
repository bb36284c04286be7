package com.dalveno.generic.dto;

/** A project property (a question a project answers with one of its values). */
public class ProjectPropertiesDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
