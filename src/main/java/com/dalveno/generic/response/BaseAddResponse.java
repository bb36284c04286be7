/*
 * Wraps an add reply; getData gives the id of the new record.
 */
package com.dalveno.generic.response;

public class BaseAddResponse extends BaseResponse {
    private BaseAddResponseData data;

    public BaseAddResponseData getData() {
        return data;
    }
}
