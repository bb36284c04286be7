/*
 * User product target reply: BaseResponse plus a data object wrapping targets.
 */
package com.dalveno.generic.response;

public class UserProductTargetListResponse extends BaseResponse {
    private UserProductTargetListResponseData data;

    public UserProductTargetListResponseData getData() {
        return data;
    }
}
