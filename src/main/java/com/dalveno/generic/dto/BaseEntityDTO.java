package com.dalveno.generic.dto;

import java.io.Serializable;

/** The base of the records the server keeps by id; screens pass them to each other in Intents. */
public class BaseEntityDTO implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
