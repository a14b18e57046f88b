/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public String msg;
    public String money;

    public PaymentErrorMsg(String msg, String money) {
        this.msg = msg;
        this.money = money;
    }
}
