/*
 * Game-side listener for a payment's success, failure or cancellation, each given a result.
 */
package com.zendeno.groupsdk.core;

public interface FYPayCallback {
    void paySuccess(FYResultInfo resultInfo);

    void payFailure(FYResultInfo resultInfo);

    void payCancel(FYResultInfo resultInfo);
}
