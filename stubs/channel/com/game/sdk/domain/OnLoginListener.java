/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg msg);
}
