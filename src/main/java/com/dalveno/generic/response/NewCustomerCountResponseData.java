package com.dalveno.generic.response;

/** How many customers were added in the period. */
public class NewCustomerCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
