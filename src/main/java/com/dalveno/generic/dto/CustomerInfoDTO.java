package com.dalveno.generic.dto;

import java.io.Serializable;

/** Whether a customer is on today's route, planned on the route at all, and visited already. */
public class CustomerInfoDTO implements Serializable {
    private Boolean today;
    private Boolean planned;
    private Boolean visited;

    public Boolean getToday() {
        return today;
    }

    public Boolean getPlanned() {
        return planned;
    }

    public Boolean getVisited() {
        return visited;
    }
}
