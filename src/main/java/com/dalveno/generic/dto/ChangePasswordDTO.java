package com.dalveno.generic.dto;

/** A password change: the user's current password and the new one. */
public class ChangePasswordDTO {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
