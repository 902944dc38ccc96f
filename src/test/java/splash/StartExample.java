package splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.StandInServer;

/**
 * The README's start: does the host's part and no more. It starts the stand-in backend, lets Robolectric boot the
 * manifest's Application, launches the manifest's launcher activity, taps nothing, prints what the screen shows
 * (texts of the screen and of the open dialog) and saves a PNG of it (property start.png, default
 * target/start.png). Run by its own command (README "Start"); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        int port = StandInServer.start();
        // Set before the activity is built, so code that reads the property during startup already
        // sees the local port.
        System.setProperty("idcheck.http.host", "127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name is loaded and checked to be an Activity. A component that is
        // not an Activity subclass fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // One second of looper time lets posted startup work, such as a dialog, appear before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Application: " + app.getClass().getName() + ", stand-in backend on 127.0.0.1:" + port);
        System.out.println("Screen: " + type.getName());
        View screen = activity.getWindow().getDecorView();
        print(screen, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog is printed and drawn, because getLatestDialog also returns one
        // that has been dismissed.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialogView, "  ");
        }

        // Math.max(1, ...) keeps createBitmap from rejecting a zero size when the decor view has
        // not been laid out; such a view yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // Centres the dialog over the screen. For example, a 1080-pixel-wide screen and a
            // 960-pixel-wide dialog shift the canvas 60 pixels right before the dialog is drawn.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The start.png system property overrides the path. A relative path resolves against the
        // working directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // getAbsoluteFile ensures that a bare file name still has a parent directory to create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        StandInServer.stop();
    }

    /** Each shown text (or a control's description) of the view tree, with its view's id name. */
    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses, such as buttons, report their text; all other views report their
        // content description.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            // Views without an id are labelled by their class's simple name. getResourceEntryName
            // throws for an id that is not found in the resources.
            String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            System.out.println(indent + name + ": " + text);
        }
        if (view instanceof ViewGroup) {
            // Children are printed at the same indent, so the output is a flat list in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
