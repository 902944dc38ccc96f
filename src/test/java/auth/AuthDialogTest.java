/*
 * Tests the real-name dialog against a local HTTP server. setUp starts the server, points the
 * idcheck.http.host property at it, and wraps the config and ID-check routes. The wrappers change
 * config replies so the splash asks for the check, and count every ID-check request. Each test
 * either runs the real splash until it shows AuthDialog, or builds the dialog on a bare Activity.
 * It then fills the name and ID fields, clicks submit, and polls the main looper until the
 * expected toast, dismissal or stored flag appears. tearDown destroys the splash, waits for any
 * config request still running, and puts the original handlers back.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvaza.app.SplashActivity;
import com.alvaza.app.dialog.AuthDialog;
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

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import app.config2.RemoteConfig;
import app.device.PermissionUtils;
import app.device.SharedPrefs;
import sdk.app.AppHolder;
import server.StandInServer;

/** The real-name check: AuthDialog's form checks, the ID-check API through the gateway SDK, the stored result. */
@RunWith(RobolectricTestRunner.class)
public class AuthDialogTest {

    /**
     * These are the two route paths wrapped in setUp and restored in tearDown.
     */
    private static final String CONFIG = "/api/v7/config/";
    private static final String ID_CHECK = "/idcheck/Post";

    /**
     * Counts the ID-check requests that reached the server. JUnit builds a new instance for each
     * test, so the count starts at 0.
     */
    private final AtomicInteger checks = new AtomicInteger();
    private StandInServer.Handler config;
    private StandInServer.Handler idCheck;
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        int port = StandInServer.start();
        System.setProperty("idcheck.http.host", "127.0.0.1:" + port);
        // The handler returned for this path is kept, so the wrapper can call it and tearDown can
        // put it back.
        config = StandInServer.route(CONFIG, null);
        StandInServer.route(CONFIG, request -> {
            JSONObject json = new JSONObject(config.handle(request).body);
            // The served reply is kept, but in the nested config sign_in_wx is set to false and
            // auth to true, so the splash asks for the real-name check.
            json.getJSONObject("data").getJSONObject("config").getJSONObject("config")
                    .put("sign_in_wx", false).put("auth", true).put("", false);
            return StandInServer.Reply.json(json);
        });
        idCheck = StandInServer.route(ID_CHECK, null);
        // Every request is counted before it is passed on, so the tests can tell whether the form
        // checks sent one.
        StandInServer.route(ID_CHECK, request -> {
            checks.incrementAndGet();
            return idCheck.handle(request);
        });
    }

    @After
    public void tearDown() {
        // The services outlive the test: the splash's listeners go with it, and its requests end here.
        if (splash != null) {
            splash.pause().stop().destroy();
        }
        ConfigManager manager = (ConfigManager) AppHolder.getInstance().createInstance(RemoteConfig.class);
        // Waits until the config manager stops requesting, so no reply arrives after the handlers
        // are swapped back.
        runUntil(() -> !manager.requesting);
        StandInServer.route(CONFIG, config);
        StandInServer.route(ID_CHECK, idCheck);
    }

    @Test
    public void validIdPassesTheCheckAndTheSplashGoesOnToTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before the activity is built, because setup() creates and resumes the splash
        // at once.
        PermissionUtils.setPolicyAgreed(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // The dialog follows a config reply sent over HTTP, so the test polls instead of idling
        // once.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog));
        AuthDialog dialog = (AuthDialog) ShadowDialog.getLatestDialog();
        submit(dialog, "张三", "11010519491231002X");

        assertTrue(runUntil(() -> !dialog.isShowing()));
        // A passed check is stored under has_authed, and the splash then starts the game activity.
        assertTrue(SharedPrefs.getBoolean("has_authed"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        Intent game = shadowOf(app).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void wrongCheckDigitIsRefusedAndTheDialogStays() {
        AuthDialog dialog = showDialog();
        // This number differs from the passing one only in its last character, the check digit.
        // The test expects one request (checks is 1) and a refusal.
        submit(dialog, "张三", "110105194912310021");

        assertTrue(runUntil(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, checks.get());
        assertTrue(dialog.isShowing());
        assertFalse(SharedPrefs.getBoolean("has_authed"));
    }

    @Test
    public void malformedNameSendsNoRequest() {
        AuthDialog dialog = showDialog();
        // A name in Latin letters fails the form check before any request. idle(500) gives a
        // wrongly sent request time to arrive before checks is asserted to be 0.
        submit(dialog, "Zhang San", "11010519491231002X");
        idle(500);

        assertEquals("个人信息有误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, checks.get());
        assertTrue(dialog.isShowing());
    }

    private static AuthDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built on a plain activity, with a supplier that returns null.
        AuthDialog dialog = new AuthDialog(activity, () -> null);
        dialog.show(true, true);
        idle(50);
        return dialog;
    }

    private static void submit(AuthDialog dialog, String name, String idCard) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText(idCard);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    private static boolean runUntil(BooleanSupplier done) {
        // Runs at most 200 rounds of 50 ms of looper time, 10 s in all. It returns the condition's
        // final value, so a timeout shows up as false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    private static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs what falls due. It then sleeps a
        // fifth of that in real time so the server thread's replies can arrive, for example 10 ms
        // for 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms / 5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
