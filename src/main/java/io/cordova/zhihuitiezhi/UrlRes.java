/*
 * Holds the server base addresses and the API paths that are appended to HOME_URL.
 */
package io.cordova.zhihuitiezhi;

/**
 * Server addresses. HOME_URL is followed by one of the api paths; HOME3_URL is joined to relative
 * image paths with no separator added.
 */
public class UrlRes {
    /**
     * These are public and not final, so any code can reassign them; HOME_URL joined to
     * System_Msg_List forms the system message list endpoint.
     */
    public static String HOME_URL = "https://iapp.campus.example/microapplication/";
    public static String HOME3_URL = "https://iapp.campus.example/";
    public static String User_Msg = "api/v1/user/getUserMsg";
    public static String System_Msg_List = "api/v1/message/getSystemMsgList";
    public static String Service_APP_List = "api/v1/app/getServiceAppList";
    public static String My_Collection = "api/v1/app/getMyCollection";
    /**
     * Already a complete address, so it is used without HOME_URL.
     */
    public static String getCourse = "https://iapp.campus.example/microapplication/api/v1/index/getCourse";
}
