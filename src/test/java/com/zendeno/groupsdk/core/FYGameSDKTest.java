/*
 * Robolectric tests that drive the FYGameSDK facade against a local PlatformServer and the channel
 * SDK. They check what GameExample's callbacks record, which paths the server saw, and what the
 * channel logged under the tag GameSDKStub. Each test resets the channel singleton and starts a
 * fresh server. The init helper then waits until the platform's limit flag is stored. Replies come
 * back asynchronously, so the await helpers keep idling Robolectric's main looper until a
 * condition holds or five seconds pass.
 */
package com.zendeno.groupsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendeno.groupsdk.platform.PlatformServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FYGameSDKTest {

    /**
     * A process-wide singleton; the same facade object is reused by every test.
     */
    private final FYGameSDK sdk = FYGameSDK.defaultSDK();
    private final GameExample game = new GameExample();
    /**
     * Aliases the game's synchronized list, so callbacks from any thread show up here.
     */
    private final List<String> events = game.events;
    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the channel's static field also resets its paid and cancelled flags and its
        // guest counter, which would otherwise carry over between tests.
        Field channel = com.game.sdk.FYGameSDK.class.getDeclaredField("instance");
        channel.setAccessible(true);
        channel.set(null, null); // a new channel SDK, not initialised
        // With an empty list no agent is limited, so the server answers is_limit 0.
        startServer(Collections.<String>emptyList());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initReadsManifestAndStoresPlatformLimit() throws Exception {
        init();
        assertEquals("[initSuccess]", events.toString());
        // Init asks is_limit_agent exactly once, with app id 1001 and agent 7 taken from the
        // manifest; 7 is not limited, so 0 is stored.
        assertEquals("[/is_limit_agent/1001/7]", server.requests.toString());
        assertEquals(0, SPUtils.getInstance().getInt("limit", -1));

        // The server is restarted with agent 7 limited. limit is reset to -1 because init() waits
        // for any value other than -1 and would otherwise return at once on the old 0.
        startServer(Collections.singletonList("7"));
        SPUtils.getInstance().put("limit", -1);
        init();
        assertEquals(1, SPUtils.getInstance().getInt("limit", -1));
    }

    @Test
    public void loginGivesPlatformUser() throws Exception {
        init();
        sdk.login(activity, game);
        // Waits for 2 events: initSuccess, then the login result.
        await(2);
        // guest0 is expected because the freshly reset channel starts its guest counter at 0.
        assertEquals("loginSuccess guest0", events.get(1));
    }

    @Test
    public void loginFailures() throws Exception {
        sdk.login(activity, game); // before initSDK: the channel's error
        // Checked without any wait, so the channel's refusal must reach the game within the login
        // call: code -1, the channel's message, and null data.
        assertEquals("[loginFailure -1 channel SDK not initialised null]", events.toString());

        init();
        ChannelInfo.login(activity, new FYUserInfo(), game); // no sign: the platform refuses
        awaitToast("user_name and sign are required");
        // Index 2: the earlier loginFailure is index 0 and initSuccess is index 1; the platform's
        // refusal is expected both as a toast and as code 0 with its msg.
        assertTrue(events.get(2).startsWith("loginFailure 0 user_name and sign are required"));

        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // no context: an error page
        page.start();
        // Only login_url is redirected to the bare server; setUp's pointSDK sets it back for the
        // next test.
        NetConstant.login_url = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        ChannelInfo.login(activity, new FYUserInfo(), game);
        await(4);
        page.stop(0);
        // A reply that is not JSON is expected to give a loginFailure whose code is null.
        assertTrue(events.get(3).startsWith("loginFailure null"));
    }

    @Test
    public void unpaidPaymentFails() throws Exception {
        init();
        pay(6);
        await(2);
        // The channel's default billing answers unpaid, giving code 0, the message "not paid", and
        // the amount 6 as the text 6.0.
        assertEquals("payFailure " + FYErrorCode.FAILURE + " not paid 6.0", events.get(1));
    }

    @Test
    public void paidCancelledAndRefusedPayments() throws Exception {
        init();
        com.game.sdk.FYGameSDK.defaultSDK().paid = true;
        pay(6);
        await(2);
        // cancelled wins over paid, because the channel checks it first; paid stays true.
        com.game.sdk.FYGameSDK.defaultSDK().cancelled = true;
        pay(6);
        await(3);
        // Cancel carries code -1 and null data, while success carries the amount.
        assertEquals(Arrays.asList("initSuccess", "paySuccess " + FYErrorCode.SUCCESS + " paid 6.0",
                "payCancel " + FYErrorCode.CANCEL + " payment cancelled null"), events);

        pay(0); // the platform refuses the order
        awaitToast("money must be a positive number");
        // Index 3, after initSuccess, paySuccess and payCancel.
        assertTrue(events.get(3).startsWith("payFailure 0 money must be a positive number"));
    }

    @Test
    public void roleSentOnlyWhenLevelChangesAfterPlatformTime() throws Exception {
        startServer(Collections.singletonList("7")); // limit 1: the channel is told only what is sent
        init();
        // Seconds, matching the server's limit_timestamp, which is now plus 3600; e.g. before 1000
        // means waiting until u1timeStamp is at least 4600.
        long before = System.currentTimeMillis() / 1000;
        sdk.submitRole(role("1"));
        await(() -> SPUtils.getInstance().getLong("u1timeStamp", 0) >= before + 3600);
        // Index 1, because index 0 is the init's is_limit_agent request.
        assertEquals("/create_role2/1001/7", server.requests.get(1));
        assertEquals(1, channelRoles());

        sdk.submitRole(role("1")); // same level
        sdk.submitRole(role("2")); // new level, before the platform's time
        // Neither report reaches the channel, and none of them asks the server either.
        assertEquals(1, channelRoles());
        SPUtils.getInstance().put("limit", 0); // limit 0: the channel is told every report
        sdk.submitRole(role("2"));
        assertEquals(2, channelRoles());
        // Still only 2 paths: with limit 0 the report goes to the channel alone.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void accountChangesReachGame() throws Exception {
        init();
        // Both calls are checked at once, so they must reach the game synchronously.
        sdk.switchUser();
        sdk.openLogout();
        assertEquals("[initSuccess, switchUser, logout]", events.toString());
        sdk.exitSDK();
        // exitSDK finishes the activity that was given at init.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleFloatButtonAndVersionReachChannel() {
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onRequestPermissionsResult(activity, 3, new String[0], new int[0]);
        sdk.hideFloatButton();
        // No initSDK here; the expected log still has createFloatButton ahead of onResume, and
        // hideFloatButton maps to removeFloatButton.
        assertEquals("[createFloatButton, onResume, onPause, onRequestPermissionsResult 3, removeFloatButton]",
                channelLog().toString());
        assertEquals(com.game.sdk.FYGameSDK.defaultSDK().getVersion(), sdk.getVersion());
    }

    /**
     * Waiting on initSuccess alone would not do; the limit reply arrives separately and is only
     * stored once "limit" differs from -1.
     */
    private void init() throws Exception {
        sdk.initSDK(activity, game);
        await(() -> SPUtils.getInstance().getInt("limit", -1) != -1);
    }

    /**
     * Only orderMoney is set; every other payment field stays null.
     */
    private void pay(double money) {
        FYPayInfo info = new FYPayInfo();
        info.setOrderMoney(money);
        sdk.pay(activity, info, game);
    }

    /**
     * The old server is stopped before a new one starts on a fresh free port; pointSDK then
     * rewrites the NetConstant URLs, and 3600 is the role interval in seconds.
     */
    private void startServer(List<String> limitedAgents) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new PlatformServer(limitedAgents, 3600);
        server.pointSDK();
    }

    /**
     * A total count that includes initSuccess, not the number of new events.
     */
    private void await(int events) throws InterruptedException {
        await(() -> this.events.size() >= events);
    }

    /**
     * Waits until any toast exists, then compares the newest toast's text.
     */
    private static void awaitToast(String text) throws InterruptedException {
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls every 5 ms and idles the main looper each round, so posted callbacks run; it fails
     * with "timed out" after 5000 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * The channel's log messages under its tag, in the order they were logged.
     */
    private static List<String> channelLog() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameSDKStub")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Counts only setUserRole lines for user u1.
     */
    private static long channelRoles() {
        return channelLog().stream().filter(m -> m.startsWith("setUserRole u1")).count();
    }

    /**
     * A role with only cpUid and level set; the tests need nothing else.
     */
    private static RoleInfo role(String level) {
        RoleInfo info = new RoleInfo();
        info.setCpUid("u1");
        info.setRoleLevel(level);
        return info;
    }
}
