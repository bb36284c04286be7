package com.dalveno.generic.dto;

/** The body of the hrws timeline requests: the day and, for one user's timeline, the user. */
public class SwaggerRequestDto {
    private String date;
    private Long userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
