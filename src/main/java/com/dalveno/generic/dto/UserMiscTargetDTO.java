package com.dalveno.generic.dto;

/** A user's other (named) target for a month and what the user achieved. */
public class UserMiscTargetDTO extends TargetAchievementDTO {
    private String name;

    public String getName() {
        return name;
    }
}
