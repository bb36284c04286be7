/*
 * User list reply: BaseResponse plus a data object wrapping the users.
 */
package com.dalveno.generic.response;

public class UserListResponse extends BaseResponse {
    private UserListResponseData data;

    public UserListResponseData getData() {
        return data;
    }
}
