/*
 * Carries one text message, set and read through its accessor pair.
 */
package com.callelin.app6.common;

public class ImageEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
