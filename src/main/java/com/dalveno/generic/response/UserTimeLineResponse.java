/*
 * User timeline reply: BaseResponse plus a data object wrapping location points.
 */
package com.dalveno.generic.response;

public class UserTimeLineResponse extends BaseResponse {
    private UserTimeLineResponseData data;

    public UserTimeLineResponseData getData() {
        return data;
    }
}
