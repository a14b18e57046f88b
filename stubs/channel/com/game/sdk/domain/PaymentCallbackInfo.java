/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public class PaymentCallbackInfo {
    public String msg;
    public String money;

    public PaymentCallbackInfo(String msg, String money) {
        this.msg = msg;
        this.money = money;
    }
}
