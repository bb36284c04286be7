package com.dalveno.generic.dto;

/** One activity of a training, as its details list them. */
public class TrainingActivityDTO {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
