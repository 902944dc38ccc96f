/*
 * Sends the game's POSTs through UtilsHttp and checks the replies, along with the network-anomaly
 * dialog a failure raises. setUp routes the game-level path to a handler that echoes the level
 * parameter as JSON, so a reply proves the parameter was sent. Any other path has no route and
 * fails. The activity created in setUp is the foreground activity the dialog attaches to. tearDown
 * removes the route before stopping the server, so no later test inherits it.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alvaza.bridge.R;
import com.alvaza.bridge.UtilsHttp;
import com.alvaza.ui.NetworkAnomalyDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The game's POSTs reach the backend with its parameters; a failed one raises the anomaly dialog, never two. */
@RunWith(RobolectricTestRunner.class)
public class UtilsHttpTest {

    private static final String GAME_PATH = "/api/v1/elimination/game_level";
    /**
     * Requests naming this host are answered by StandInServer's routes, matched by path.
     */
    private static final String HOST = "http://elimination.service.example";

    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The game's own path: the reply echoes the level it was sent.
        StandInServer.route(GAME_PATH, request -> StandInServer.Reply.json(new JSONObject().put("level", request.param("level"))));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.route(GAME_PATH, null);
        StandInServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postAnswersAndAFailureRaisesOneAnomalyDialog() throws Exception {
        // post blocks until the reply arrives and returns its body as a string.
        String reply = UtilsHttp.post(HOST + GAME_PATH, Map.of("level", "3"));
        assertEquals("3", new JSONObject(reply).getString("level"));
        idle();
        // A successful call raises no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // An unrouted path makes post return null. The dialog comes separately through the main
        // thread, which is why the looper is idled next.
        assertNull(UtilsHttp.post(HOST + "/api/v1/elimination/no_such_path", Map.of()));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkAnomalyDialog && dialog.isShowing());
        // The dialog is bound to the activity in front, here the one created in setUp.
        assertEquals(game, ((NetworkAnomalyDialog) dialog).getActivity());

        // While it shows, another failure adds no second dialog; once closed, the next failure raises it again.
        UtilsHttp.post(HOST + "/api/v1/elimination/no_such_path", Map.of());
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Closing through its close view is what allows the next failure to show a new dialog.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        UtilsHttp.post(HOST + "/api/v1/elimination/no_such_path", Map.of());
        idle();
        // Two dialogs in total: the first one, and the one raised after it was closed.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void postAsyncHandsTheReplyToTheGameAndOnFailureOnlyTheDialog() throws Exception {
        List<String> replies = new ArrayList<>();
        // postAsync hands only successful replies to the callback. The failing call adds nothing
        // to replies and only raises the dialog.
        UtilsHttp.postAsync(HOST + GAME_PATH, Map.of("level", "5"), replies::add);
        UtilsHttp.postAsync(HOST + "/api/v1/elimination/no_such_path", Map.of(), replies::add);
        long end = System.currentTimeMillis() + 5000;
        // Replies come back from background work and are handed on through the main looper. The
        // loop idles and sleeps until both the reply and the dialog are present, or five seconds
        // pass.
        while ((replies.isEmpty() || ShadowDialog.getLatestDialog() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, replies.size());
        assertEquals("5", new JSONObject(replies.get(0)).getString("level"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkAnomalyDialog);
        // The dialog is closed so it does not stay open after the test.
        dialog.findViewById(R.id.close).performClick();
    }
}
