/* Stand-in for the channel SDK com.game.sdk, which cannot be had here: a guest sign-in, a billing that answers unpaid. */
package com.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentCancelMsg;
import com.game.sdk.domain.PaymentErrorMsg;

public class FYGameSDK {

    private static final String TAG = "GameSDKStub";
    private static FYGameSDK instance;

    /** Set by tests alone: the billing then answers paid. */
    public boolean paid;
    /** The player closes the payment: the billing answers cancelled. */
    public boolean cancelled;

    private Activity activity;
    private Runnable onSwitchUser;
    private Runnable onLogout;
    private int guest;

    public static synchronized FYGameSDK defaultSDK() {
        if (instance == null) {
            instance = new FYGameSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity, OnSDKInitListener listener, Runnable onSwitchUser, Runnable onLogout) {
        this.activity = activity;
        this.onSwitchUser = onSwitchUser;
        this.onLogout = onLogout;
        listener.initSuccess();
    }

    public void login(Activity activity, boolean auto, OnLoginListener listener) {
        if (this.activity == null) {
            listener.loginError(new LoginErrorMsg(-1, "channel SDK not initialised"));
            return;
        }
        LogincallBack back = new LogincallBack();
        back.userId = "guest" + guest;
        back.username = back.userId;
        back.logintime = System.currentTimeMillis() / 1000;
        back.sign = Integer.toHexString((back.userId + back.logintime).hashCode());
        back.birthday = "";
        listener.loginSuccess(back);
    }

    public void pay(Activity activity, String role, String money, String serverId, String productName,
                    String productDesc, String attach, OnPaymentListener listener) {
        Log.i(TAG, "pay " + money + " " + productName);
        if (cancelled) {
            listener.paymentCancel(new PaymentCancelMsg("payment cancelled"));
        } else if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo("paid", money));
        } else {
            listener.paymentError(new PaymentErrorMsg("not paid", money));
        }
    }

    public void setUserRole(int dataType, String userId, String roleId, String roleName, String serverId,
                            String serverName, String roleLevel, String union, Object extra) {
        Log.i(TAG, "setUserRole " + userId + " " + roleId + " level " + roleLevel);
    }

    public void switchUser() {
        signOut(onSwitchUser);
    }

    public void openLogout() {
        signOut(onLogout);
    }

    private void signOut(Runnable gameCallback) {
        guest++;
        if (gameCallback != null) {
            gameCallback.run();
        }
    }

    public void exitSDK() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void createFloatButton() {
        Log.i(TAG, "createFloatButton");
    }

    public void removeFloatButton() {
        Log.i(TAG, "removeFloatButton");
    }

    public String getVersion() {
        return "1.0-stub";
    }
}
