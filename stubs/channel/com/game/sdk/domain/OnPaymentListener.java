/* Stand-in for the channel SDK com.game.sdk, which cannot be had here. */
package com.game.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo info);

    void paymentError(PaymentErrorMsg msg);

    void paymentCancel(PaymentCancelMsg msg);
}
