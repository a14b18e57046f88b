/*
 * Signed-in user as handed to the game's loginSuccess: id, name, login timestamp, sign, an
 * authentication flag and a birthday.
 */
package com.zendeno.groupsdk.core;

public class FYUserInfo {
    private String userid;
    private String username;
    /**
     * Kept as text rather than as a number.
     */
    private String timestamp;
    private String sign;
    /**
     * An int flag, not a boolean; it reads 0 when never set.
     */
    private int isAuthenticated;
    /**
     * A plain string with no date parsing or checks here.
     */
    private String birthday;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getIsAuthenticated() { return isAuthenticated; }
    public void setIsAuthenticated(int isAuthenticated) { this.isAuthenticated = isAuthenticated; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
}
