/*
 * Stand-in support shared by the ad SDK stand-ins in stubs/ (not any SDK's code): the real SDKs can't be had
 * here. It answers loads later on the main thread, checks slot ids, and shows a plain ad view, ad screen or
 * counting-down splash that names its network and slot, reporting show, click and close as they happen to the
 * listener an ad holds at the time.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class StandIn {
    /** Error code the stand-ins give for a slot id they don't know. */
    public static final int ERROR_UNKNOWN_SLOT = 40006;
    public static final String ERROR_UNKNOWN_SLOT_MSG = "unknown slot id";

    /** What a shown ad reports. */
    public interface Events {
        void onShow();

        void onClick();

        void onClose();
    }

    /**
     * Events that reach the listener {@code listener} gives when each happens (an ad's listener may be set or
     * dropped after it is shown), and none while it gives null.
     */
    public static <L> Events toListener(Supplier<L> listener, Consumer<L> onShow, Consumer<L> onClick,
            Consumer<L> onClose) {
        return new Events() {
            @Override
            public void onShow() {
                L l = listener.get();
                if (l != null) onShow.accept(l);
            }

            @Override
            public void onClick() {
                L l = listener.get();
                if (l != null) onClick.accept(l);
            }

            @Override
            public void onClose() {
                L l = listener.get();
                if (l != null) onClose.accept(l);
            }
        };
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** Runs {@code r} later on the main thread, as an SDK's load answer arrives. */
    public static void later(Runnable r) {
        MAIN.post(r);
    }

    /** A slot id the stand-ins serve: non-empty and all digits, as the networks' slot ids are. */
    public static boolean isKnownSlot(String slotId) {
        if (slotId == null || slotId.isEmpty()) return false;
        for (int i = 0; i < slotId.length(); i++) {
            if (!Character.isDigit(slotId.charAt(i))) return false;
        }
        return true;
    }

    /** A plain view naming the ad; show fires when it is attached, click when it is tapped. */
    public static View adView(Context context, String network, String slotId, Events events) {
        TextView view = new TextView(context) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown && events != null) {
                    shown = true;
                    events.onShow();
                }
            }
        };
        view.setText(network + " ad " + slotId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        view.setMinimumHeight(120);
        view.setOnClickListener(v -> {
            if (events != null) events.onClick();
        });
        return view;
    }

    /** Adds a plain button (white on dark grey) at the top end of {@code box}, and returns it. */
    public static TextView addButton(FrameLayout box, String text, View.OnClickListener onTap) {
        TextView button = new TextView(box.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(onTap);
        box.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    /**
     * A plain full-screen ad over {@code activity}: the ad view and a "Close" button. Show fires when it
     * opens, click when the ad is tapped, close when it is closed.
     */
    public static Dialog fullScreen(Activity activity, String network, String slotId, Events events) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView(activity, network, slotId, new Events() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
                events.onClick();
            }

            @Override
            public void onClose() {
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addButton(root, "Close", v -> dialog.dismiss());
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> events.onShow());
        dialog.setOnDismissListener(d -> events.onClose());
        dialog.show();
        return dialog;
    }

    /**
     * A plain splash: the ad view naming the network and slot, and a "Skip N" mark counting down each second from
     * {@code millis}, from when it is attached. It closes once: on skip ({@link #SKIP}), when the countdown ends
     * ({@link #TIME_UP}), when it is taken off the screen ({@link #REMOVED}), or by {@link #close} (0: no report).
     */
    public abstract static class Splash extends FrameLayout {
        public static final int SKIP = 1;
        public static final int TIME_UP = 2;
        public static final int REMOVED = 3;

        private final TextView skip;
        private final Runnable tick = this::tick;
        private long left;
        private boolean open = true;

        protected Splash(Context context, String network, String slotId, long millis, Events events) {
            super(context);
            left = millis;
            addView(adView(context, network, slotId, events),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            skip = addButton(this, "", v -> close(SKIP, true));
            showLeft();
        }

        /** Each second of the countdown but the last, with the time left. */
        protected abstract void ticked(long left);

        /** The close, {@code how} it came (not 0). */
        protected abstract void closed(int how);

        private void showLeft() {
            skip.setText("Skip " + (left / 1000));
        }

        private void tick() {
            left -= 1000;
            if (left <= 0) {
                close(TIME_UP, true);
                return;
            }
            showLeft();
            ticked(left);
            postDelayed(tick, 1000);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (open) postDelayed(tick, 1000);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(tick);
            super.onDetachedFromWindow();
            close(REMOVED, false);
        }

        /** {@code how} 0 closes without a report. */
        public void close(int how, boolean remove) {
            if (!open) return;
            open = false;
            removeCallbacks(tick);
            if (remove && getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (how != 0) closed(how);
        }
    }
}
