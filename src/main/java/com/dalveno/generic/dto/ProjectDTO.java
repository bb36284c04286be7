package com.dalveno.generic.dto;

/** A project (site) as a visit names it: its id and name. */
public class ProjectDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
