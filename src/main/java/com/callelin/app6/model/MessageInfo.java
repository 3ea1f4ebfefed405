/*
 * A message with title, content and creation date as text, read-only through getters and
 * Serializable.
 */
package com.callelin.app6.model;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String title;
    private String content;
    private String create_date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}
