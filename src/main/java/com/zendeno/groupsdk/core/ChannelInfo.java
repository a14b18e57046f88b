/*
 * Sends the game's login, order, role and limit requests to the backend and turns the replies into
 * callbacks or stored values. getChannelInfo must run first: it loads the app and agent ids from
 * manifest metadata into static fields, and every request URL is a NetConstant path followed by
 * appId/agentId. login and pay parse the reply with fastjson and, on code "1", hand the typed data
 * to the caller on the UI thread. submitRole and getLimitInfo return nothing; they write the
 * server's limit_timestamp and is_limit into SPUtils, where FYGameSDK.submitRole reads them to
 * decide whether to report a role.
 */
package com.zendeno.groupsdk.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo {

    /**
     * Set by getChannelInfo; both stay 0 until it runs, and Bundle.getInt also gives 0 for a
     * missing key, so requests would then use a path ending in 0/0.
     */
    private static int agentId;
    private static int appId;

    public static void getChannelInfo(Activity activity){
        try {
            // GET_META_DATA is required here, otherwise the returned ApplicationInfo has no
            // metaData bundle.
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            agentId =appInfo.metaData.getInt("GROUP_AGENTID");
            appId =appInfo.metaData.getInt("GROUP_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 登录服务器校验
     */
    protected static void login(final Activity activity, FYUserInfo info, final FYLoginCallback callback){
        Map<String,String> params = new HashMap<>();
        // For example appId 12 and agentId 3 give login_url followed by "12/3".
        String url = NetConstant.login_url+appId+"/"+agentId;
        String timestamp = info.getTimestamp();
        String userid = info.getUserid();
        String sign = info.getSign();
        int isAuthenticated = info.getIsAuthenticated();
        String birthday=info.getBirthday();
        // The platform user id is sent as user_name, and isAuthenticated goes as "1" or "0" as
        // FYGameSDK.login sets it.
        params.put("user_name",userid);
        params.put("timestamp",timestamp);
        params.put("sign",sign);
        params.put("isAuthenticated",isAuthenticated+"");
        params.put("birthday",birthday);
        OkHttpUtil.getInstance().post(url, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                FYResultInfo resultInfo=new FYResultInfo();
                resultInfo.setMsg(e.getMessage());
                callback.loginFailure(resultInfo);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads and closes the whole body, so it can be called only once per
                    // response.
                    String res = response.body().string();
                    Log.e("TAG", res);
                    // The TypeReference keeps the generic type so getData() comes back as an
                    // FYUserInfo; the null checks below cover a null parse result.
                    final FYResultInfo resultInfo = JSON.parseObject(res, new TypeReference<FYResultInfo<FYUserInfo>>() {
                    });
                    // Only this path moves to the UI thread, which the Toast needs; the
                    // transport-failure and exception paths call the callback directly on the
                    // callback's own thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success is the string code "1" only; any other code, or no parsed
                            // result, shows the message and reports failure, using an empty
                            // FYResultInfo when nothing was parsed.
                            if (resultInfo != null && "1".equals(resultInfo.getCode())) {
                                callback.loginSuccess((FYUserInfo) resultInfo.getData());
                            } else {
                                FYResultInfo info = resultInfo == null ? new FYResultInfo() : resultInfo;
                                Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
                                callback.loginFailure(info);
                            }
                        }
                    });
                } catch (Exception e) {
                    FYResultInfo resultInfo=new FYResultInfo();
                    resultInfo.setMsg(e.getMessage());
                    callback.loginFailure(resultInfo);
                }
            }
        });
    }

    /**
     * 发起支付下单到服务器
     */
    public static void pay(final Activity activity, FYPayInfo info, final FYPayCallback callback){
        // Creates the order on the server; on success the returned FYPayInfo, not the one passed
        // in, is what FYGameSDK.pay hands to the platform payment.
        String url = NetConstant.order_url+appId+"/"+agentId;
        Map<String, String> params = new HashMap<>();
        // Numeric fields are sent as decimal strings; the order amount goes as money and the
        // product name as title.
        params.put("user_id", String.valueOf(info.getUserId()));
        params.put("attach", info.getAttach());
        params.put("money", String.valueOf(info.getOrderMoney()));
        params.put("server", String.valueOf(info.getServerId()));
        params.put("role", String.valueOf(info.getRole()));
        params.put("ip", info.getIp());
        params.put("title", info.getProductName());
        params.put("sign", info.getSign());
        params.put("level", info.getLevel());
        OkHttpUtil.getInstance().post(url, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                FYResultInfo resultInfo=new FYResultInfo();
                resultInfo.setMsg(e.getMessage());
                callback.payFailure(resultInfo);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    String res = response.body().string();
                    Log.e("TAG",res);
                    // Typed as FYResultInfo<FYPayInfo> so paySuccess receives the whole result,
                    // whose getData() is the server's order.
                    final FYResultInfo resultInfo = JSON.parseObject(res,new TypeReference<FYResultInfo<FYPayInfo>>(){});
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultInfo != null && "1".equals(resultInfo.getCode())) {
                                callback.paySuccess(resultInfo);
                            } else {
                                FYResultInfo info = resultInfo == null ? new FYResultInfo() : resultInfo;
                                Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
                                callback.payFailure(info);
                            }
                        }
                    });
                } catch (Exception e) {
                    FYResultInfo resultInfo=new FYResultInfo();
                    resultInfo.setMsg(e.getMessage());
                    callback.payFailure(resultInfo);
                }
            }
        });
    }

    /**
     *提交用户数据到服务端
     */
    public static void submitRole(final RoleInfo info) {
        // Nothing is returned to the caller; a transport failure leaves the stored timestamp as it
        // was.
        String url = NetConstant.submit_role_url+appId+"/"+agentId;
        Map<String,String> params = new HashMap<>();
        params.put("user_id",info.getCpUid());
        params.put("type", String.valueOf(info.getDataType()));
        params.put("role_id",info.getRoleId());
        params.put("role_name",info.getRoleName());
        params.put("server_id",info.getServerID());
        params.put("server_name",info.getServerID());
        params.put("role_level",info.getRoleLevel());
        params.put("union",info.getUnion());
        OkHttpUtil.getInstance().post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e("TAG",res);
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // getInt throws JSONException when code is missing or not numeric, which lands
                    // in the outer catch and skips the store.
                    int code = jsonObject.getInt("code");
                    if(1==code){
                        JSONObject data = jsonObject.getJSONObject("data");
                        long limit_timestamp = data.getLong("limit_timestamp");
                        Log.e("TAG","timeStamp-->"+limit_timestamp);
                        try {
                            // Saved per user under cpUid + "timeStamp"; FYGameSDK.submitRole
                            // treats it as the earliest time, in seconds, at which the next level
                            // change may be reported.
                            SPUtils.getInstance().put(info.getCpUid()+"timeStamp",limit_timestamp);
                        } catch (Exception e) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 获取限制信息
     */
    public static void getLimitInfo(){
        String url = NetConstant.limit_submit_url+appId+"/"+agentId;
        // Posted with no parameters; only appId and agentId in the path identify the caller.
        OkHttpUtil.getInstance().post(url, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e("TAG",res);
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(1==code){
                        JSONObject data = jsonObject.getJSONObject("data");
                        int is_limit = data.getInt("is_limit");
                        Log.e("TAG","limit-->"+is_limit);
                        // Stored globally under "limit"; FYGameSDK.submitRole reads it with
                        // default 1, where 1 forwards only reported roles to the platform SDK and
                        // 0 forwards every role.
                        SPUtils.getInstance().put("limit",is_limit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
