/*
 * Runs WeChat authorization and binding end to end. setUp makes the config reply turn WeChat
 * sign-in on, records every log call to events, installs a package named com.tencent.mm, and
 * clears the bound state while agreeing to the policy. A test taps a bind control, which must
 * start an activity in the WeChat package, then plays WeChat's reply through answerFromWechat.
 * That method sends a SendAuth.Resp over MMessageActV2 and builds WXEntryActivity from the
 * resulting intent. Outcomes are read from the server's routes, ResponseHelper's bound flag,
 * toasts, the events list and the started activities.
 */
package wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alvaza.app.SplashActivity;
import com.alvaza.bridge.UtilsWechat;
import com.alvaza.module.wechat.ui.wx.WechatLoginDialog;
import com.seventh.round.bigword.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import app.config2.RemoteConfig;
import app.device.PermissionUtils;
import app.network.NetworkRequests;
import app.network.ResponseHelper;
import app.wechat.entry.WXEntryActivity;
import sdk.app.AppHolder;
import server.StandInServer;
import wechat.login.WechatLogin;
import wechat.login.api.LoginResultListener;
import wechat.login.api.WeChatAuthObserver;
import wechat.login.core.factory.WeChatFactory;

/**
 * WeChat login and bind against the stand-in backend. WeChat the app is the host's part: the device has it installed,
 * and its answer is the intent it sends back to the app, built with the OpenSDK's own SendAuth.Resp and channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    private static final String CONFIG = "/api/v7/config/";
    /**
     * Log route, wrapped so that each reported event also lands in events.
     */
    private static final String LOG = "/api/v7/log/";
    /**
     * Bind route. Only the test that counts bind calls wraps it, and that test restores it itself.
     */
    private static final String BIND = "/api/v1/elimination/wechat_bind";
    private static final String WECHAT = "com.tencent.mm";

    private Application app;
    private StandInServer.Handler config;
    private StandInServer.Handler log;
    /**
     * A copy-on-write list lets the log handler add entries while a test streams over the list,
     * without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        config = StandInServer.route(CONFIG, null);
        // The wrapper keeps the original reply and only turns sign_in_wx on and auth off, so the
        // splash offers the bind button.
        StandInServer.route(CONFIG, request -> {
            JSONObject json = new JSONObject(config.handle(request).body);
            json.getJSONObject("data").getJSONObject("config").getJSONObject("config")
                    .put("sign_in_wx", true).put("auth", false).put("", false);
            return StandInServer.Reply.json(json);
        });
        log = StandInServer.route(LOG, null);
        StandInServer.route(LOG, request -> {
            // Each entry reads "event/key data". A failed login, for example, is logged as
            // "wechat_login/fail " followed by its data, which the tests match with startsWith and
            // contains.
            events.add(request.param("event") + "/" + request.param("key") + " " + request.param("data"));
            // The original log handler still answers, so the app receives a normal reply.
            return log.handle(request);
        });
        // A bare PackageInfo with a matching ApplicationInfo is enough for the package manager to
        // report the WeChat package as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The observer's api outlives the test's application: let it be made for this one.
        ((WeChatAuthObserver) WeChatFactory.sInstance.createInstance(LoginResultListener.class)).api = null;
        // Each test starts unbound, with the policy already agreed, so the splash goes straight to
        // the config and the bind offer.
        ResponseHelper.setWechatBound(false);
        PermissionUtils.setPolicyAgreed(true);
    }

    @After
    public void tearDown() {
        // Waits for the splash's config request to end before the original routes are restored, so
        // a late request does not run against them.
        ConfigManager manager = (ConfigManager) AppHolder.getInstance().createInstance(RemoteConfig.class);
        runUntil(() -> !manager.requesting);
        StandInServer.route(CONFIG, config);
        StandInServer.route(LOG, log);
        // Only one test sets the device-exception flag, but the flag is shared state, so it is
        // cleared after every test.
        ResponseHelper.setDeviceException(false);
    }

    @Test
    public void bindButtonAuthorizesBindsAndStartsTheGame() {
        List<String> types = new CopyOnWriteArrayList<>();
        StandInServer.Handler bind = StandInServer.route(BIND, null);
        // Records the type parameter of each bind request, then lets the original handler answer.
        StandInServer.route(BIND, request -> {
            types.add(request.param("type"));
            return bind.handle(request);
        });
        View button = tapBindButton();

        // A code built from System.nanoTime() is new for each test, because the server accepts a
        // code for one bind only.
        answerFromWechat(authorized("code-" + System.nanoTime()));

        assertTrue(runUntil(() -> startedGame() != null));
        StandInServer.route(BIND, bind);
        // The splash's bind is the kind that marks the WeChat account bound, and the server is told that kind.
        assertEquals(List.of("2"), types);
        assertTrue(ResponseHelper.isWechatBound());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The button's context is the splash, which finishes once the game has started.
        assertTrue(((Activity) button.getContext()).isFinishing());
    }

    @Test
    public void authAnsweredWithItsTransactionBinds() {
        tapBindButton();
        SendAuth.Resp resp = authorized("code-" + System.nanoTime());
        // The transaction is set to "login"; the assertion shows that such a reply still leads to
        // a bind.
        resp.transaction = "login";

        answerFromWechat(resp);

        assertTrue(runUntil(ResponseHelper::isWechatBound));
    }

    @Test
    public void deniedAuthIsReportedAndTheButtonStays() {
        View button = tapBindButton();
        SendAuth.Resp denied = new SendAuth.Resp();
        // Only errCode is set, with no code or state, as in a refusal inside WeChat.
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;

        answerFromWechat(denied);

        // The failure log's data carries the SDK's refusal message, which is matched by substring.
        assertTrue(runUntil(() -> events.stream().anyMatch(e -> e.startsWith("wechat_login/fail") && e.contains("用户拒绝授权"))));
        assertNull(startedGame());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(ResponseHelper.isWechatBound());
    }

    @Test
    public void refusedBindToastsAndLeavesTheAccountUnbound() {
        String code = "code-" + System.nanoTime();
        // Another account bound this code first: a code is good for one bind.
        NetworkRequests.requestSync(WechatLogin.getBindUrl(), Map.of("oauth_code", code, "type", 1));
        View button = tapBindButton();

        answerFromWechat(authorized(code));

        // The server's refusal message is shown unchanged as a toast and is also logged as a
        // wechat_login failure.
        assertTrue(runUntil(() -> "oauth_code already used".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(runUntil(() -> events.stream().anyMatch(e -> e.startsWith("wechat_login/fail") && e.contains("already used"))));
        assertFalse(ResponseHelper.isWechatBound());
        assertNull(startedGame());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void gameAuthOpensTheDialogWhoseBindAnswersTheGame() {
        // The game activity is the host for UtilsWechat.auth, which opens the login dialog over
        // it.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        boolean[] bound = {false};
        // The lambda is the game's callback, and the one-element array lets it set a flag from
        // inside the lambda.
        UtilsWechat.auth(game, "level_3", () -> bound[0] = true);
        idle(50);
        WechatLoginDialog dialog = (WechatLoginDialog) ShadowDialog.getLatestDialog();

        // Without the agreement no request goes to WeChat.
        dialog.getViewBinding().linSeverIcon.performClick();
        dialog.getViewBinding().tvLoginWx.performClick();
        assertEquals(app.getString(R.string.plase_agree), ShadowToast.getTextOfLatestToast());
        assertNull(startedIn(WECHAT));

        // A second tap on the same icon toggles the agreement back on, so the next login tap
        // passes that check.
        dialog.getViewBinding().linSeverIcon.performClick();
        // A device the backend flagged is checked here: with developer settings on it goes no further.
        ResponseHelper.setDeviceException(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        dialog.getViewBinding().tvLoginWx.performClick();
        // The abnormal-device toast is shown, and nothing is started in the WeChat package.
        assertEquals("设备异常", ShadowToast.getTextOfLatestToast());
        assertNull(startedIn(WECHAT));

        // With developer settings off again, and the flag still set, the login goes through to
        // WeChat.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        dialog.getViewBinding().tvLoginWx.performClick();
        // startedIn drains the queue, so the WeChat intent is also consumed before the answer is
        // sent.
        assertNotNull(startedIn(WECHAT));
        answerFromWechat(authorized("code-" + System.nanoTime()));

        assertTrue(runUntil(() -> bound[0]));
        // A successful bind both closes the dialog and calls the game's callback.
        assertFalse(dialog.isShowing());
        assertTrue(ResponseHelper.isWechatBound());
    }

    @Test
    public void withoutWechatInstalledNoRequestGoesOut() {
        // With the package removed, the bind button's installed check fails before any request is
        // built.
        shadowOf(app.getPackageManager()).deletePackage(WECHAT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View button = splash.findViewById(R.id.bt_wechat_bind);
        // Waits only until the splash has attached the click listener; visibility is checked after
        // the tap.
        assertTrue(runUntil(() -> button.hasOnClickListeners()));
        button.performClick();

        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(startedIn(WECHAT));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /** Launches the splash until it offers the bind button, taps it and checks the request went to WeChat. */
    private View tapBindButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View button = splash.findViewById(R.id.bt_wechat_bind);
        // Polls until the config has made the button visible and given it a listener. runUntil
        // gives up after about ten seconds of looper time.
        assertTrue(runUntil(() -> button.getVisibility() == View.VISIBLE && button.hasOnClickListeners()));
        button.performClick();
        // The tap must have started an activity in the WeChat package; startedIn skips any other
        // started activities on the way.
        assertNotNull(startedIn(WECHAT));
        return button;
    }

    /**
     * Builds a success reply (ERR_OK) carrying the given code and a fixed state value.
     */
    private static SendAuth.Resp authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "diandi_wx_login";
        return resp;
    }

    /** WeChat's answer: the response sent over the SDK's channel to the app's WXEntryActivity, which is started. */
    private void answerFromWechat(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        // The response is serialized into the bundle by the OpenSDK's own toBundle, in the same
        // form WeChat sends it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Sending through a context whose package name is com.tencent.mm makes the message appear
        // to come from WeChat; everything else delegates to the test application.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        // send must report success, and the intent it started is then taken from the
        // started-activity queue.
        assertTrue(MMessageActV2.send(wechat, args));
        Intent intent = startedIn(app.getPackageName());
        assertNotNull(intent);
        // WXEntryActivity is built from that very intent and must finish itself during setup after
        // handing the response on.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        // A short idle lets the handed-on response reach the splash or the dialog.
        idle(50);
    }

    private Intent startedGame() {
        // Takes only the next started activity of this package, and counts it only if it is the
        // Unity one. Any other activity found is consumed, and the call returns null.
        Intent intent = startedIn(app.getPackageName());
        return intent != null && UnityPlayerActivity.class.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    /** The next started activity of that package, skipping others. */
    private Intent startedIn(String pkg) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without a component are skipped and consumed along with those of other
            // packages.
            if (intent.getComponent() != null && pkg.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private static boolean runUntil(BooleanSupplier done) {
        // Polls up to 200 times with 50 ms of looper time and a 10 ms sleep between checks, then
        // makes one last check.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return done.getAsBoolean();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead and runs what comes due, then sleeps a fifth of that
        // time so other threads can post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms / 5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
