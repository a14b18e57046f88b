/*
 * Role report from the game: user, role id and name, server, level, union and a data type.
 * toString renders it as fastjson text. The tests expect cpUid to key the stored next-report time,
 * so u1 gives u1timeStamp, and they expect roleLevel to decide whether a repeat report goes out.
 */
package com.zendeno.groupsdk.core;

import com.alibaba.fastjson.JSON;

/**
 * 上报的角色信息, 以 JSON 存在 SharedPreferences 中
 */
public class RoleInfo {
    private String cpUid;
    /**
     * Defaults to 0 when not set; it is passed along, not interpreted here.
     */
    private int dataType;
    private String roleId;
    private String roleName;
    private String serverID;
    /**
     * Kept as text, so a level change is a change in the string.
     */
    private String roleLevel;
    private String union;

    public String getCpUid() { return cpUid; }
    public void setCpUid(String cpUid) { this.cpUid = cpUid; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getUnion() { return union; }
    public void setUnion(String union) { this.union = union; }

    @Override
    public String toString() {
        // fastjson serialises through the getters, so adding a getter adds a key to this text.
        return JSON.toJSONString(this);
    }
}
