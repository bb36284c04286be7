package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserRoleDTO;

import java.util.List;

/** The user roles below the signed-in user's role. */
public class UserRoleListSubordinatesResponseData {
    private List<UserRoleDTO> list;

    public List<UserRoleDTO> getList() {
        return list;
    }
}
