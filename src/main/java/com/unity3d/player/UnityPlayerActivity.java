/*
 * Hosts the game engine's UnityPlayer and passes lifecycle and focus events on to it and to the
 * splash overlay. The player is created after the binding is inflated and is added to
 * fl_container. The volume monitor observes only between resume and pause.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.Window;

import com.alvaza.bridge.UnityBaseActivity;
import com.torrarex.cutedog.money.databinding.ActivityUnityBinding;

/**
 * The game screen that the splash starts: the engine's player view in fl_container, under the splash overlay
 * (view_splash) that shows the progress and, past a level, a splash ad. The engine's asset-pack bridge is created
 * here, and the engine hears of music-volume changes while the screen is in front.
 */
public class UnityPlayerActivity extends UnityBaseActivity {

    protected UnityPlayer mUnityPlayer;
    private ActivityUnityBinding binding;
    private AudioVolumeMonitor audioVolumeMonitor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityUnityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AssetPackManagerWrapper.create(this);
        mUnityPlayer = new UnityPlayer(this);
        binding.flContainer.addView(mUnityPlayer);
        audioVolumeMonitor = new AudioVolumeMonitor(this);
        mUnityPlayer.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        audioVolumeMonitor.startObserving(mUnityPlayer);
        binding.viewSplash.onResume();
    }

    @Override
    public void onPause() {
        // Pause undoes resume in reverse order: first the overlay, then volume observing, then the
        // player.
        super.onPause();
        binding.viewSplash.onPause();
        audioVolumeMonitor.stopObserving();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The overlay's ad listener is removed while the screen is still whole, before the player
        // and the activity are torn down.
        binding.viewSplash.unregisterAdListener();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed on to the player separately from resume and pause.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
