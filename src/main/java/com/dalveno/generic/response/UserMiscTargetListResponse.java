/*
 * User misc target reply: BaseResponse plus a data object wrapping targets.
 */
package com.dalveno.generic.response;

public class UserMiscTargetListResponse extends BaseResponse {
    private UserMiscTargetListResponseData data;

    public UserMiscTargetListResponseData getData() {
        return data;
    }
}
