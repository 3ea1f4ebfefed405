/*
 * Pairs a user profile with a list of uploaded images; both fields have getters only.
 */
package com.callelin.app6.model;

import java.util.List;

public class UserInfoAndUploadImage {
    private UserInfo userInfo;
    private List<UploadImage> uploadImage;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<UploadImage> getUploadImage() {
        return uploadImage;
    }
}
