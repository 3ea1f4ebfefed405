/*
 * One private message: its text, the sender's uid and the creation date as a string.
 */
package com.callelin.app6.model;

public class PrivateMessageInfo {
    private String content;
    private int from_user_uid;
    private String create_date;

    public String getContent() {
        return content;
    }

    public int getFrom_user_uid() {
        return from_user_uid;
    }

    public String getCreate_date() {
        return create_date;
    }
}
