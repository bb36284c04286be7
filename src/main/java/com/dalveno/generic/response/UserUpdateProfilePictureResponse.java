/*
 * Profile picture update reply: BaseResponse plus a data object with the new image.
 */
package com.dalveno.generic.response;

public class UserUpdateProfilePictureResponse extends BaseResponse {
    private UserUpdateProfilePictureResponseData data;

    public UserUpdateProfilePictureResponseData getData() {
        return data;
    }
}
