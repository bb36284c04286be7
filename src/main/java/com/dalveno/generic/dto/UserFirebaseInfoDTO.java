package com.dalveno.generic.dto;

/** A user's Firebase messaging token, registered at start and withdrawn at logout. */
public class UserFirebaseInfoDTO {
    private UserDTO user;
    private String token;

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
