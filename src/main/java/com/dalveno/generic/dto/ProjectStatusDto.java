package com.dalveno.generic.dto;

/** A project status (the stage a site is at). */
public class ProjectStatusDto extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
