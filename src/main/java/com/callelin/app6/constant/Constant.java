/*
 * Fixed server addresses for the app, plus the default drawing colour as a hex string.
 */
package com.callelin.app6.constant;

/**
 * Every server address derives from the one setting app6.server (it ends with '/').
 */
public class Constant {
    private static final String SERVER = System.getProperty("app6.server", "http://127.0.0.1:8080/");

    public static final String BASE_URL = SERVER;
    public static final String BASE_URL_USER = SERVER;
    public static final String BASE_IMAGE_URL = SERVER + "images";
    public static final String BASE_URL_USER_AVATAR = SERVER + "avatar/";
    public static final String BASE_URL_UPLOAD_IMAGES = SERVER + "uploads";
    public static final String SERVICE_AGREEMENT_URL = SERVER + "agreement.html";
    public static final String PRIVACY_POLICY_URL = SERVER + "privacy.html";
    public static final String ABOUT_URL = SERVER + "about.html";

    public static final String DEFAULT_COLOR = "#FF0000";
}
