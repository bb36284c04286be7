package com.dalveno.generic.response;

/** How many retailers wait for approval. */
public class PendingRetailerCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
