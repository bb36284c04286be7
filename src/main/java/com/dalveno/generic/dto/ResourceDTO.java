package com.dalveno.generic.dto;

/** A permission within a module and whether the user's role has it. */
public class ResourceDTO {
    private String resourceEnum;
    private Boolean isSubscribed;

    public String getResourceEnum() {
        return resourceEnum;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }
}
