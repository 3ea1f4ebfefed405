/*
 * A user's profile and counts. Most fields have a getter and a setter, and toMap turns every field
 * into a map keyed by its JSON name, to serve as a request body.
 */
package com.callelin.app6.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private int uid;
    private String user_name;
    private String avatar;
    private String signature;
    private String password;
    private String email;
    private String phone;
    private boolean sex;
    private int fans;
    private int attentions;
    /**
     * Has a getter but no setter; uid and email are also read-only here.
     */
    private int upload_image_number;
    private boolean be_followed;

    public int getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getAttentions() {
        return attentions;
    }

    public void setAttentions(int attentions) {
        this.attentions = attentions;
    }

    public int getUpload_image_number() {
        return upload_image_number;
    }

    public boolean isBe_followed() {
        return be_followed;
    }

    public void setBe_followed(boolean be_followed) {
        this.be_followed = be_followed;
    }

    /**
     * The fields under their JSON names, for the updateUser request body.
     */
    public Map<String, Object> toMap() {
        // Builds a new HashMap on each call, so callers may change it. Primitive fields are boxed,
        // and null strings stay in the map as null values rather than being left out.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", user_name);
        map.put("avatar", avatar);
        map.put("signature", signature);
        // All twelve fields go in whether or not they changed, so the body always holds the full
        // profile.
        map.put("password", password);
        map.put("email", email);
        map.put("phone", phone);
        // sex and be_followed go in as Boolean objects, not numbers.
        map.put("sex", sex);
        map.put("fans", fans);
        map.put("attentions", attentions);
        map.put("upload_image_number", upload_image_number);
        map.put("be_followed", be_followed);
        return map;
    }
}
