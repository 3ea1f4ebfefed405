/*
 * Generic reply envelope: result code, message, typed payload and page count. Only the code and
 * payload have setters.
 */
package com.callelin.app6.model;

public class Result<T> {
    private int resultCode;
    private String message;
    private T data;
    private int pageCount;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }
}
