package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvaza.app.SplashActivity;
import com.alvaza.app.dialog.NoNetDialog;
import com.seventh.round.bigword.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ad.api.AdInfo;
import app.config.ConfigManager;
import app.config2.RemoteConfig;
import app.device.PermissionUtils;
import cm.logic.tool.CMSplashActivity;
import cm.logic.tool.PolicyDialog;
import module.base.common.account.login.LoginHelper;
import sdk.app.AppHolder;
import server.StandInServer;

/**
 * The splash flow from the launcher, against the stand-in backend: its login, and its config with WeChat login, the
 * real-name check and the hidden switches ("") off.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /**
     * The config path whose replies are rewritten in setUp and restored in tearDown.
     */
    private static final String CONFIG = "/api/v7/config/";

    private Application app;
    private StandInServer.Handler config;
    private StandInServer.Handler login;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // route() swaps in the given handler and returns the previous one. null is used here only
        // to read out the original, which the wrapper on the next line calls for each reply.
        config = StandInServer.route(CONFIG, null);
        StandInServer.route(CONFIG, request -> {
            // The original handler builds the full reply, and only the switches in
            // data.config.config are overwritten before it is sent.
            StandInServer.Reply reply = config.handle(request);
            JSONObject json = new JSONObject(reply.body);
            json.getJSONObject("data").getJSONObject("config").getJSONObject("config")
                    .put("sign_in_wx", false).put("auth", false).put("", false);
            return StandInServer.Reply.json(json);
        });
        login = StandInServer.route(LoginHelper.PATH, null);
        StandInServer.route(LoginHelper.PATH, login); // route() hands back the path's handler: put it back at once
    }

    @After
    public void tearDown() {
        // The services outlive the test: the splash's listeners go with it, and its requests end here.
        controller.pause().stop().destroy();
        // The cast to ConfigManager gives access to its requesting flag. runUntil gives up after
        // 200 rounds, so a request that never ends only delays tearDown.
        ConfigManager manager = (ConfigManager) AppHolder.getInstance().createInstance(RemoteConfig.class);
        runUntil(() -> !manager.requesting);
        // Restoring the saved handlers removes the wrappers, so later tests see the server's
        // normal config and login replies.
        StandInServer.route(CONFIG, config);
        StandInServer.route(LoginHelper.PATH, login);
    }

    @Test
    public void agreeThenConfigAndLoginStartTheGame() {
        SplashActivity splash = launch();
        PolicyDialog policy = (PolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Tapping agree starts the config and login. The next line polls until the Unity activity
        // has been started.
        policy.findViewById(R.id.tv_agree).performClick();

        // startedGame drains the started-activity queue, so each intent it returns or skips is not
        // seen by a later call.
        assertTrue(runUntil(() -> startedGame() != null));
        assertTrue(PermissionUtils.isPolicyAgreed());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingWhenTheConfigSaysSoFinishes() {
        // inspectEnabled on the shared ConfigManager decides whether a refusal finishes the
        // splash, so it is set between the launch and the tap.
        SplashActivity splash = launch();
        ((ConfigManager) AppHolder.getInstance().createInstance(RemoteConfig.class)).inspectEnabled = true;
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_refuse).performClick();

        // Finishing is checked right away, without idling, so the refusal must finish the splash
        // within the click itself.
        assertTrue(splash.isFinishing());
        assertFalse(PermissionUtils.isPolicyAgreed());
    }

    @Test
    public void refusingOtherwiseStillReachesTheGame() {
        // Same refusal with inspectEnabled false: the flow goes on to config and login and still
        // starts the game.
        launch();
        ((ConfigManager) AppHolder.getInstance().createInstance(RemoteConfig.class)).inspectEnabled = false;
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_refuse).performClick();

        assertTrue(runUntil(() -> startedGame() != null));
    }

    @Test
    public void abnormalDeviceGetsToastAndGoesNoFurther() {
        // Turning developer settings on is what makes the splash's check treat this device as
        // abnormal.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        PermissionUtils.setPolicyAgreed(true);
        launch();

        // This is the toast text the splash shows for an abnormal device.
        assertTrue(runUntil(() -> "设备异常".equals(ShadowToast.getTextOfLatestToast())));
        // Another half second of looper time shows that neither a game start nor a network dialog
        // follows the toast.
        idle(500);
        assertNull(startedGame());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoNetDialog);
    }

    @Test
    public void failedLoginShowsNoNetDialogWhoseRetryLogsIn() throws Exception {
        // A 500 reply makes the login fail, which is what brings up the NoNetDialog.
        StandInServer.route(LoginHelper.PATH, request -> StandInServer.Reply.status(500, "down"));
        PermissionUtils.setPolicyAgreed(true);
        launch();

        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof NoNetDialog));
        assertNull(startedGame());
        // The normal login handler is restored before the retry tap so that the retried login
        // succeeds.
        StandInServer.route(LoginHelper.PATH, login);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_again_load).performClick();

        assertTrue(runUntil(() -> startedGame() != null));
    }

    @Test
    public void splashAdFailingUnderThePolicyDialogStillLeavesAfterThePermissions() {
        // The library's own splash is used here so that the app's overrides don't decide the
        // outcome.
        BaseSplash splash = launch(BaseSplash.class);
        // The proxy returns the same string from every method, whatever its return type, so any
        // call the splash made to a getter not returning String would fail with a
        // ClassCastException.
        AdInfo failed = (AdInfo) Proxy.newProxyInstance(AdInfo.class.getClassLoader(), new Class<?>[]{AdInfo.class},
                (proxy, method, args) -> "splash_ad"); // its key is all the splash reads
        // The ad fails while the policy dialog is still open. Once agree is tapped, the splash
        // must still leave after its empty permission list.
        splash.onAdFailed(failed);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        assertTrue(runUntil(() -> splash.leftForMain));
    }

    @Test
    public void secondStartShowsNoPolicyDialog() {
        // An earlier agreement skips the policy dialog.
        PermissionUtils.setPolicyAgreed(true);
        launch();

        // The instanceof check also passes when no dialog has been shown at all, since
        // getLatestDialog then returns null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
        assertTrue(runUntil(() -> startedGame() != null));
    }

    private SplashActivity launch() {
        return launch(SplashActivity.class);
    }

    /**
     * Every test must launch through here, because tearDown uses the stored controller
     * unconditionally.
     */
    private <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> launched = Robolectric.buildActivity(type).setup();
        controller = launched;
        // A short idle lets the first posted steps run, such as the policy dialog appearing,
        // before the test taps anything.
        idle(50);
        return launched.get();
    }

    /** The library's splash as it stands, with the app's choices left out: it leaves through goToMain. */
    public static class BaseSplash extends CMSplashActivity {
        /**
         * Set by goToMain in place of starting another screen, so the test can poll it.
         */
        boolean leftForMain;

        @Override public void goToMain() { leftForMain = true; }
        @Override public void requestAd() {}
        @Override public boolean canRequestSplashAd() { return false; }
        @Override public List<String> getPermissions() { return new ArrayList<>(); }
        @Override public ViewGroup getSplashAdContainer() { return new FrameLayout(this); }
        @Override public SpannableString getPolicyDialogContent() { return new SpannableString("policy"); }
        @Override public SpannableString getPermissionDialogContent() { return new SpannableString("permissions"); }
        @Override public void onUserAgreePolicy() {}
        @Override public void onUserRefusePolicy() {}
    }

    /** The game screen's intent, once the splash has started it. */
    private Intent startedGame() {
        // Drains Robolectric's started-activity queue until it finds an explicit intent for
        // UnityPlayerActivity. Every intent read, matched or not, is removed from the queue.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && UnityPlayerActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Checks the condition up to 200 times with 50 ms of looper time in between, which is about
     * ten seconds of looper time, then checks once more after the last idle. It returns false only
     * if the condition never held.
     */
    private static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Advances the main looper's clock by ms, running whatever becomes due, then sleeps a fifth of
     * that in real time (10 ms for idle(50)) so work on other threads can post back.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms / 5);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
