package com.dalveno.generic.response;

/** How many retailers ordered on the day. */
public class OrderedRetailerCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
