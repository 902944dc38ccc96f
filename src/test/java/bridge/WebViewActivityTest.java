/*
 * Drives WebViewActivity the way the game does. open() starts a plain Activity and calls
 * UtilsApp.openWebPage on it. It then builds the WebViewActivity from the intent that call
 * started. The Config annotation swaps in a plain Application, so the manifest's application is
 * not booted here.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvaza.bridge.R;
import com.alvaza.bridge.UtilsApp;
import com.alvaza.bridge.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WebViewActivity: a page loads in its web view under the given title; a PDF goes to an outside viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    /** The game opens a page through UtilsApp.openWebPage. */
    private WebViewActivity open(String url, String title) {
        // Any plain activity works as the launching context; only the intent it starts matters.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UtilsApp.openWebPage(game, url, title);
        Intent started = shadowOf(game).getNextStartedActivity();
        // Building from the captured intent gives the activity exactly what openWebPage put into
        // it.
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitleAndClosesOnTap() {
        WebViewActivity activity = open("h5.service.example/help.html", "Help");
        WebView webView = activity.findViewById(R.id.web_view);
        // An address without a scheme gets http:// before it loads.
        assertEquals("http://h5.service.example/help.html", shadowOf(webView).getLastLoadedUrl());
        // JavaScript must be on for pages loaded in this view.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfOpensOutsideAndTheWebViewStaysEmpty() {
        WebViewActivity activity = open("http://h5.service.example/terms.pdf", "Terms");
        // For a PDF address the activity starts an ACTION_VIEW intent with the same URI instead of
        // loading it.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("http://h5.service.example/terms.pdf"), viewer.getData());
        // A null last URL means loadUrl was never called on the web view.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
