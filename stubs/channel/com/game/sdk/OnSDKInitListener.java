/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk;

public interface OnSDKInitListener {
    void initSuccess();

    void initFailure();
}
