/*
 * Shared OkHttp client that sends form POSTs asynchronously. post returns at once, and the result
 * reaches the caller's okhttp3 Callback on one of OkHttp's threads rather than the calling thread.
 */
package com.zendeno.groupsdk.core;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {

    private static final OkHttpUtil instance = new OkHttpUtil();
    /**
     * One client for every request, so connections and threads are pooled across calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtil getInstance() {
        return instance;
    }

    /**
     * 异步表单 POST, 空值的参数不发送
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value leaves its key out of the body entirely rather than sending an
                // empty field, so the server sees the parameter as absent.
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
