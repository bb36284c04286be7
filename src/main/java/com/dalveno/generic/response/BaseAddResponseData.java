package com.dalveno.generic.response;

/** The id the server gave to what was added. */
public class BaseAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
