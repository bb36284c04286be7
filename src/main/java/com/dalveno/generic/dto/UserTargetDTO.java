package com.dalveno.generic.dto;

/** A user's sales target for a month and what the user achieved. */
public class UserTargetDTO extends TargetAchievementDTO {
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
