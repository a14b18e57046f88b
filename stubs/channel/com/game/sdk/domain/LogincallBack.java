/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public class LogincallBack {
    public long logintime;
    public String sign;
    public String userId;
    public String username;
    public boolean isAuthenticated;
    public String birthday;
}
