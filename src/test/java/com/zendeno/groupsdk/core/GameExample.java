/*
 * Runnable walkthrough that doubles as the game object for FYGameSDKTest. It implements every SDK
 * callback, printing each result and keeping it in events. play starts a PlatformServer with agent
 * 7 limited, then inits, logs in, pays 6 for 60 gems, and reports a role three times, printing
 * whether each report reached the server. settle lets replies and main-thread callbacks arrive
 * between steps.
 */
package com.zendeno.groupsdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendeno.groupsdk.platform.PlatformServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's example, against the platform server stand-in: mvn -B test -Dtest=GameExample */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements FYInitCallback, FYLoginCallback, FYPayCallback {

    @Test
    public void play() throws Exception {
        // Agent 7 is limited, and roles may be sent again after 3600 seconds.
        PlatformServer server = new PlatformServer(Collections.singletonList("7"), 3600);
        server.pointSDK();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FYGameSDK sdk = FYGameSDK.defaultSDK();

        sdk.initSDK(activity, this);
        sdk.login(activity, this);
        // One settle covers both the init replies and the login replies.
        settle();
        FYPayInfo pay = new FYPayInfo();
        pay.setOrderMoney(6);
        pay.setProductName("60 gems");
        sdk.pay(activity, pay, this);
        settle();

        RoleInfo role = new RoleInfo();
        // guest0 matches the first guest id the channel hands out.
        role.setCpUid("guest0");
        // The request count taken before each call tells whether that report hit the server. Going
        // by FYGameSDKTest, only the first should: the repeat keeps level 1, and level 2 comes
        // before the hour the server set.
        for (String level : new String[] {"1", "1", "2"}) {
            int asked = server.requests.size();
            role.setRoleLevel(level);
            sdk.submitRole(role);
            settle();
            System.out.println("submitRole level " + level + ": "
                    + (server.requests.size() > asked ? "sent to the platform" : "not sent"));
        }
        // Reaches this.switchUser through the channel's account-change hook.
        sdk.switchUser();
        System.out.println("version: " + sdk.getVersion());
        server.stop();
    }

    /** What each callback gave, printed and kept (the tests use this class as their game). */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public void initSuccess() { say("initSuccess"); }
    public void initFailure() { say("initFailure"); }
    public void switchUser() { say("switchUser"); }
    public void logout() { say("logout"); }
    public void loginSuccess(FYUserInfo user) { say("loginSuccess " + user.getUserid()); }
    public void loginFailure(FYResultInfo r) { say("loginFailure", r); }
    public void paySuccess(FYResultInfo r) { say("paySuccess", r); }
    public void payFailure(FYResultInfo r) { say("payFailure", r); }
    public void payCancel(FYResultInfo r) { say("payCancel", r); }

    private void say(String callback, FYResultInfo r) {
        // Formats the callback name, code, message and data, e.g. payFailure 0 not paid 6.0.
        say(callback + " " + r.getCode() + " " + r.getMsg() + " " + r.getData());
    }

    private void say(String event) {
        System.out.println(event);
        // The list is synchronized because appends and the test's reads can come from different
        // threads.
        events.add(event);
    }

    /** Lets the platform's answers arrive and the callbacks run on the main thread. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms, about one second, idling the main looper each time; unlike the
        // tests' await, it checks no condition.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
