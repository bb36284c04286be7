/*
 * Wraps a reply whose data is just a success flag.
 */
package com.dalveno.generic.response;

public class BaseSuccessResponse extends BaseResponse {
    private BaseSuccessResponseData data;

    public BaseSuccessResponseData getData() {
        return data;
    }
}
