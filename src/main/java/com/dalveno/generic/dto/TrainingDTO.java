package com.dalveno.generic.dto;

import java.util.List;

/** A training: the list asks only for id, title and seen; the details carry the rest. */
public class TrainingDTO {
    private Long id;
    private String title;
    private Boolean seen;
    private String description;
    private String fromDate;
    private String toDate;
    private List<TrainingActivityDTO> activityList;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getSeen() {
        return seen;
    }

    public String getDescription() {
        return description;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public List<TrainingActivityDTO> getActivityList() {
        return activityList;
    }
}
