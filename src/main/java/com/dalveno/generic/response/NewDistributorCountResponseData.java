package com.dalveno.generic.response;

/** How many distributors were added in the period. */
public class NewDistributorCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
