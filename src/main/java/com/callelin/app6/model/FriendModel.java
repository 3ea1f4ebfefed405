/*
 * Holds one friend entry as a Serializable bean. getFriendInfo responses are parsed into it by
 * Gson, which matches its snake_case fields to response keys. The getters and setters copy values
 * unchanged.
 */
package com.callelin.app6.model;

import java.io.Serializable;

public class FriendModel implements Serializable {
    /**
     * The fields are package-private and Gson matches them to response keys by name, so renaming
     * any of them stops that key from being filled.
     */
    Integer id;
    String friend_user_name;
    String friend_avatar;
    Integer useruid;
    String content;
    /**
     * Kept as the raw response string with no parsing or formatting, unlike the date getter in
     * UploadImage.
     */
    String create_date;
    Integer friend_uid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFriend_user_name() {
        return friend_user_name;
    }

    public void setFriend_user_name(String friend_user_name) {
        this.friend_user_name = friend_user_name;
    }


    public String getFriend_avatar() {
        return friend_avatar;
    }

    public void setFriend_avatar(String friend_avatar) {
        this.friend_avatar = friend_avatar;
    }

    public Integer getUseruid() {
        return useruid;
    }

    public void setUseruid(Integer useruid) {
        this.useruid = useruid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public Integer getFriend_uid() {
        return friend_uid;
    }

    public void setFriend_uid(Integer friend_uid) {
        this.friend_uid = friend_uid;
    }
}
