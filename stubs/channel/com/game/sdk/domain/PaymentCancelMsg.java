/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public class PaymentCancelMsg {
    public String msg;

    public PaymentCancelMsg(String msg) {
        this.msg = msg;
    }
}
