package com.dalveno.generic.response;

/** The user's new profile picture. */
public class UserUpdateProfilePictureResponseData {
    private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
