/*
 * Subordinate user role reply: BaseResponse plus a data object holding the roles.
 */
package com.dalveno.generic.response;

public class UserRoleListSubordinatesResponse extends BaseResponse {
    private UserRoleListSubordinatesResponseData data;

    public UserRoleListSubordinatesResponseData getData() {
        return data;
    }
}
