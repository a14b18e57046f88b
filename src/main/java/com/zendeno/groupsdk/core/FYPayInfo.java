/*
 * Mutable holder of one payment request: who pays, how much and for what product, plus server,
 * role, level, ip, sign and an attach value. It has plain getters and setters only, with amounts
 * as doubles and everything else as strings that stay null until set.
 */
package com.zendeno.groupsdk.core;

/**
 * 游戏传入的支付信息; 平台下单后以 money/productDesc 等字段返回给渠道的订单
 */
public class FYPayInfo {
    private String userId;
    private String attach;
    /**
     * Amount the game asks for. The tests set only this: they expect an order of 6 to reach the
     * channel billing as the text 6.0, and they expect 0 to be refused by the platform's order
     * step.
     */
    private double orderMoney;
    /**
     * A second amount beside orderMoney; nothing in this class keeps the two equal.
     */
    private double money;
    private String serverId;
    private String role;
    private String ip;
    private String productName;
    private String productDesc;
    /**
     * Carried as given; this class neither computes nor checks it.
     */
    private String sign;
    private String level;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAttach() { return attach; }
    public void setAttach(String attach) { this.attach = attach; }
    public double getOrderMoney() { return orderMoney; }
    public void setOrderMoney(double orderMoney) { this.orderMoney = orderMoney; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
}
