/*
 * Game-side listener for the init result and for later account switches and logouts.
 */
package com.zendeno.groupsdk.core;

/**
 * 游戏在 initSDK 时传入的回调
 */
public interface FYInitCallback {
    void initSuccess();

    void initFailure();

    void switchUser();

    void logout();
}
