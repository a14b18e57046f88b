/*
 * Acts as the game's single entry point, wrapping the platform SDK in com.game.sdk and adding the
 * backend calls made by ChannelInfo. initSDK loads channel ids before anything else, starts the
 * platform SDK with callbacks for init, user switch and logout, then fetches the limit flag. login
 * and pay run in two stages: the platform login is verified with the backend before the game hears
 * of it, and a backend order is created before the platform payment opens. submitRole decides from
 * stored role data, the server timestamp and the limit flag whether a role goes to the backend,
 * the platform, both or neither. The remaining methods forward activity lifecycle events and UI
 * requests to the platform SDK.
 */
package com.zendeno.groupsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.game.sdk.OnSDKInitListener;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentCancelMsg;
import com.game.sdk.domain.PaymentErrorMsg;

public class FYGameSDK {

    private static FYGameSDK fyGameSDK;
    /**
     * Lazily creates one shared instance; the class lock keeps two threads calling at once from
     * each building their own.
     */
    public static FYGameSDK defaultSDK(){
        synchronized(FYGameSDK.class){
            if (null==fyGameSDK){
                fyGameSDK =new FYGameSDK();
            }
        }
        return fyGameSDK;
    }

    public void initSDK(final Activity activity, final FYInitCallback initCallback) {
        Utils.init(activity);
        // Ids must be loaded before the first request, since every ChannelInfo URL ends with them.
        ChannelInfo.getChannelInfo(activity);
        com.game.sdk.FYGameSDK.defaultSDK().initSDK(activity, new OnSDKInitListener() {
            @Override
            public void initSuccess() {
                initCallback.initSuccess();
                Log.e("TAG","initSuccess");
            }

            @Override
            public void initFailure(){
                initCallback.initFailure();
                Log.e("TAG","initFailure");
            }
        }, new Runnable() {
            @Override
            public void run() {
                initCallback.switchUser();
                Log.e("TAG","switchUser");
            }
        }, new Runnable() {
            @Override
            public void run() {
                initCallback.logout();
                Log.e("TAG","logout");
            }
        });
        // Not tied to initSuccess; until its reply is stored, submitRole reads the default limit
        // of 1.
        ChannelInfo.getLimitInfo();
    }

    public void login(final Activity activity, final FYLoginCallback loginCallback) {
        Log.e("TAG","login");
        com.game.sdk.FYGameSDK.defaultSDK().login(activity,false, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                // The platform login alone is not reported as success: its result is copied into
                // an FYUserInfo and checked by the backend through ChannelInfo.login, which then
                // calls loginCallback.
                FYUserInfo info = new FYUserInfo();
                info.setTimestamp(logincallBack.logintime+"");
                info.setSign(logincallBack.sign);
                info.setUserid(logincallBack.userId);
                info.setUsername(logincallBack.username);
                // The boolean becomes 1 or 0 because it is sent to the backend as a number string.
                info.setIsAuthenticated(logincallBack.isAuthenticated?1:0);
                info.setBirthday(logincallBack.birthday);
                ChannelInfo.login(activity,info,loginCallback);
            }

            @Override
            public void loginError(LoginErrorMsg msg) {
                FYResultInfo resultInfo=new FYResultInfo();
                // Platform errors reach the game with the platform's code and msg as strings; a
                // null msg becomes the text "null".
                resultInfo.setCode(msg.code+"");
                resultInfo.setMsg(msg.msg+"");
                loginCallback.loginFailure(resultInfo);
            }
        });
    }

    public void pay(final Activity activity, final FYPayInfo info, final FYPayCallback payCallback) {
        Log.e("TAG","pay");
        // This inner callback stands between the backend order and the game: only backend success
        // opens the platform payment, while backend failure or cancel passes straight through.
        ChannelInfo.pay(activity, info, new FYPayCallback() {
            @Override
            public void paySuccess(FYResultInfo resultInfo) {
                // Uses the server's order data, so amount, role, server and attach come from the
                // backend reply rather than the caller's info.
                final FYPayInfo data = (FYPayInfo) resultInfo.getData();
                com.game.sdk.FYGameSDK.defaultSDK().pay(activity, data.getRole(), data.getMoney() + "",
                        data.getServerId(), data.getProductName(), data.getProductDesc(),
                        data.getAttach(), new OnPaymentListener() {
                            @Override
                            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                                FYResultInfo resultInfo = new FYResultInfo();
                                // Platform outcomes map to FYErrorCode SUCCESS, FAILURE or CANCEL,
                                // with the platform money as data on success and error.
                                resultInfo.setCode(FYErrorCode.SUCCESS + "");
                                resultInfo.setMsg(paymentCallbackInfo.msg);
                                resultInfo.setData(paymentCallbackInfo.money);
                                payCallback.paySuccess(resultInfo);
                            }

                            @Override
                            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                                FYResultInfo resultInfo = new FYResultInfo();
                                resultInfo.setCode(FYErrorCode.FAILURE + "");
                                resultInfo.setMsg(paymentErrorMsg.msg);
                                resultInfo.setData(paymentErrorMsg.money);
                                payCallback.payFailure(resultInfo);
                            }

                            @Override
                            public void paymentCancel(PaymentCancelMsg paymentCancelMsg) {
                                FYResultInfo resultInfo = new FYResultInfo();
                                resultInfo.setCode(FYErrorCode.CANCEL + "");
                                resultInfo.setMsg(paymentCancelMsg.msg);
                                payCallback.payCancel(resultInfo);
                            }
                        });
            }

            @Override
            public void payFailure(FYResultInfo resultInfo) {
                payCallback.payFailure(resultInfo);
            }

            @Override
            public void payCancel(FYResultInfo resultInfo) {
                payCallback.payCancel(resultInfo);
            }

        });
    }

    /**
     * 上报角色数据
     */
    public void submitRole(RoleInfo info) {
        Log.e("TAG","role: "+info.toString());
        // Records whether this call went to the backend; it also decides the platform call below.
        boolean report=false;
        // Exceptions from reading, parsing or submitting are swallowed, and report keeps the value
        // it had when one was thrown.
        try {
            String roleInfo = SPUtils.getInstance().getString(info.getCpUid()+"roleInfo");
            long timeStamp = SPUtils.getInstance().getLong(info.getCpUid()+"timeStamp", 0);
            RoleInfo savedInfo = JSON.parseObject(roleInfo, RoleInfo.class);
            long currentTime=System.currentTimeMillis()/1000;
            // A role is reported only when none is saved for this user or its level changed, and
            // only when no timestamp is stored (0) or the current time in seconds has reached it.
            // For example with a stored timestamp of 1000 and now 999, nothing is saved or sent,
            // so the same level is tried again on the next call.
            if(savedInfo==null
                    ||!TextUtils.equals(savedInfo.getRoleLevel(), info.getRoleLevel())){
                if(0==timeStamp||currentTime>=timeStamp){
                    SPUtils.getInstance().put(info.getCpUid()+"roleInfo", JSON.toJSONString(info));
                    report=true;
                }
            }
            if(report){
                ChannelInfo.submitRole(info);
            }
        } catch (Exception e) {
        }
        // With limit 1, the default before getLimitInfo stores anything, only reported roles go to
        // the platform; with 0 every call goes; any other value sends none.
        int limit = SPUtils.getInstance().getInt("limit", 1);
        if(1==limit){
            if(report){
                com.game.sdk.FYGameSDK.defaultSDK().setUserRole(info.getDataType(), info.getCpUid(), info.getRoleId(),
                        info.getRoleName(), info.getServerID(), info.getServerID(), info.getRoleLevel(), info.getUnion(),null);
            }
        }else if(0==limit){
            com.game.sdk.FYGameSDK.defaultSDK().setUserRole(info.getDataType(), info.getCpUid(), info.getRoleId(),
                    info.getRoleName(), info.getServerID(), info.getServerID(), info.getRoleLevel(), info.getUnion(),null);
        }
    }

    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onResume(Activity activity) {
        // The float button is created on each resume before the platform sees the event.
        showFloatButton();
        com.game.sdk.FYGameSDK.defaultSDK().onResume(activity);
    }

    public void onPause(Activity activity) {
        com.game.sdk.FYGameSDK.defaultSDK().onPause(activity);
    }

    public void onStop(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent, Activity activity) {

    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        com.game.sdk.FYGameSDK.defaultSDK().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openLogout() {
        com.game.sdk.FYGameSDK.defaultSDK().openLogout();
    }

    public void switchUser() {
        com.game.sdk.FYGameSDK.defaultSDK().switchUser();
    }

    public void exitSDK() {
        com.game.sdk.FYGameSDK.defaultSDK().exitSDK();
    }


    public void showFloatButton(){
        com.game.sdk.FYGameSDK.defaultSDK().createFloatButton();
    }
    public void hideFloatButton(){
        com.game.sdk.FYGameSDK.defaultSDK().removeFloatButton();
    }

    public String getVersion(){
       return com.game.sdk.FYGameSDK.defaultSDK().getVersion();
    }
}
