package com.dalveno.generic.response;

/**
 * The envelope of every gateway reply: an HTTP-like status, the server's message and, in the
 * subclasses, the data.
 */
public class BaseResponse {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
