package com.callelin.app6.model;

public class PrivateMessageInfo {
    private int id;
    private String content;
    private int from_user_uid;
    private int to_user_uid;
    private String create_date;
    private String user_name;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getFrom_user_uid() {
        return from_user_uid;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
