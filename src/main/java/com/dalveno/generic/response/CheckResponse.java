package com.dalveno.generic.response;

/** The gateway's health check: data is present when the server is reachable and working. */
public class CheckResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
