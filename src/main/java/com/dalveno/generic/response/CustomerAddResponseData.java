package com.dalveno.generic.response;

/** The id the server gave to the new customer. */
public class CustomerAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
