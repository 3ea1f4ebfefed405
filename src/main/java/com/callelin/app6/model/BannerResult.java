/*
 * Holds a result code and message; the empty constructor leaves them at 0 and null.
 */
package com.callelin.app6.model;

public class BannerResult {
    protected int resultCode;
    protected String message ;


    public BannerResult() {
    }
}
