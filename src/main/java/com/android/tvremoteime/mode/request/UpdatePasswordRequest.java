package com.android.tvremoteime.mode.request;

/**
 * Body of the change-password request; both passwords are MD5 hashes.
 */
public class UpdatePasswordRequest {
    private String oldPassword;
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
