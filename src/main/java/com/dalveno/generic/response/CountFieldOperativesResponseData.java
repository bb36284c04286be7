package com.dalveno.generic.response;

/** How many field operatives report to the user. */
public class CountFieldOperativesResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
