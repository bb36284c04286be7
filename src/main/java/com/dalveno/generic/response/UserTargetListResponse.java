/*
 * User target reply: BaseResponse plus a data object wrapping targets.
 */
package com.dalveno.generic.response;

public class UserTargetListResponse extends BaseResponse {
    private UserTargetListResponseData data;

    public UserTargetListResponseData getData() {
        return data;
    }
}
