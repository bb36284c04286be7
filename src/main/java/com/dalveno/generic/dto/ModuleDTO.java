package com.dalveno.generic.dto;

import java.util.List;

/** A module of the app and whether the user's role has it, with its resources. */
public class ModuleDTO {
    private String moduleNameEnum;
    private Boolean isSubscribed;
    private List<ResourceDTO> resourceList;

    public String getModuleNameEnum() {
        return moduleNameEnum;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public List<ResourceDTO> getResourceList() {
        return resourceList;
    }
}
