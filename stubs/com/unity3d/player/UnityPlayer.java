/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which ships only with the Unity
 * editor and can't be had or run here. The game is not rebuilt: this is a plain view that says it is the game,
 * with the lifecycle calls an activity hosting the engine makes, and the music volume it is told of.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout implements AudioVolumeMonitor.VolumeChangeListener {
    private final TextView label;
    private boolean running;
    private int volume = -1;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(30, 40, 60));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setFocusableInTouchMode(true);
        showState();
    }

    /** The host activity resumed: the game runs. */
    public void resume() {
        running = true;
        showState();
    }

    /** The host activity paused: the game stops. */
    public void pause() {
        running = false;
        showState();
    }

    /** The host activity is gone: the game ends and its view is cleared. */
    public void destroy() {
        running = false;
        removeAllViews();
    }

    /** The host window gained or lost focus; with focus the game view takes key input. */
    public void windowFocusChanged(boolean hasFocus) {
        if (hasFocus) requestFocus();
    }

    /** The music volume changed (AudioVolumeMonitor); the game plays at that volume. */
    @Override
    public void onAudioVolumeChanged(int newVolume) {
        volume = newVolume;
        showState();
    }

    /**
     * In this stub the label is all the view shows, and the volume is only stored and printed
     * here; the real UnityPlayer renders the game's frames and plays its sound in this view.
     */
    private void showState() {
        label.setText((running ? "Game (Unity stand-in): running" : "Game (Unity stand-in): paused")
                + (volume < 0 ? "" : ", volume " + volume));
    }
}
