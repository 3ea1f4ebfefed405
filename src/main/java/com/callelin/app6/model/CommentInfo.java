/*
 * One comment with its author, the user it answers, its news and parent ids, and its replies as a
 * list of the same type, forming a tree.
 */
package com.callelin.app6.model;

import java.util.List;

public class CommentInfo {
    private int id;
    private String user_name;
    private String avatar;
    private String create_date;
    private String content;
    private int user_uid;
    private String other_user_name;
    private int other_user_uid;
    private int news_id;
    private int parent_id;
    /**
     * The only field with a setter; it stays null until assigned, so callers should check it
     * before iterating.
     */
    private List<CommentInfo> children;

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getContent() {
        return content;
    }

    public int getUser_uid() {
        return user_uid;
    }

    public String getOther_user_name() {
        return other_user_name;
    }

    public int getOther_user_uid() {
        return other_user_uid;
    }

    public int getNews_id() {
        return news_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public List<CommentInfo> getChildren() {
        return children;
    }

    public void setChildren(List<CommentInfo> children) {
        this.children = children;
    }
}
