package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/** A user's role: its market level and the modules it may use. */
public class UserRoleDTO implements Serializable {
    private String userRoleName;
    private SolnoToDTO solnoTo;
    private List<ModuleDTO> moduleList;

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public List<ModuleDTO> getModuleList() {
        return moduleList;
    }
}
