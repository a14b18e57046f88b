/*
 * Holds the backend endpoint URLs, each built once from the base URL chosen by is_debug.
 */
package com.zendeno.groupsdk.core;

/**
 * @Description: 此处主要设置域名等参数
 */
public abstract class NetConstant {

    private static boolean is_debug = false;//为 true 时使用 debug_base_url
    public static String base_url="https://p.sdk-host.example/api/v1/";
    public static String debug_base_url="https://psdk.sdk-debug.example/v1/";
    /**
     * Static fields initialize in textual order, so the bases must stay above these lines; each
     * URL is fixed at class load and ignores later changes to base_url.
     */
    public static String login_url = getBaseUrl()+"login/";
    public static String order_url = getBaseUrl()+"order/";
    public static String order_Update_url = getBaseUrl()+"orderUpdate/";
    public static String submit_role_url = getBaseUrl()+"create_role2/";
    public static String limit_submit_url=getBaseUrl()+"is_limit_agent/";


    public static String getBaseUrl(){
        return is_debug?debug_base_url:base_url;
    }
}
