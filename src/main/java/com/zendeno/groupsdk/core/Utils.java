/*
 * Holds the SDK's Context; init keeps the application context, not the Activity that was passed
 * in.
 */
package com.zendeno.groupsdk.core;

import android.content.Context;

public class Utils {

    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static Context getApp() {
        return app;
    }
}
