/*
 * Watches every system setting for changes and reports the music stream volume to a listener only
 * when it differs from the last value seen. startObserving registers the observer on the settings
 * content URI with descendants included, and stopObserving unregisters it.
 */
package com.unity3d.player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class AudioVolumeMonitor
{
    public final Context      context;
    public final AudioManager audioManager;
    public SettingsVolumeObserver observer;
    
    public interface VolumeChangeListener
    {
        void onAudioVolumeChanged(int newVolume);
    }

    public AudioVolumeMonitor(Context context)
    {
        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final class SettingsVolumeObserver extends ContentObserver
    {
        public final AudioManager       audioManager;
        public       int                lastVolume;
        public final int                streamType;
        public final VolumeChangeListener listener;
        
        public SettingsVolumeObserver(Handler handler, AudioManager audioManager, int streamType, VolumeChangeListener listener)
        {
            super(handler);
            this.audioManager = audioManager;
            this.streamType = AudioManager.STREAM_MUSIC;
            this.listener = listener;

            // Seeded with the current volume so that the first change to some other setting is not
            // reported as a volume change.
            this.lastVolume = audioManager.getStreamVolume(this.streamType);
        }

        @Override
        public boolean deliverSelfNotifications()
        {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            if (audioManager == null)
                return;

            if (listener == null)
                return;

            int currentVolume = audioManager.getStreamVolume(streamType);
            // Settings other than volume also trigger onChange, so an unchanged volume is dropped
            // here.
            if (currentVolume == lastVolume)
            {
                return;
            }

            lastVolume = currentVolume;
            listener.onAudioVolumeChanged(currentVolume);
        }
    }

    public final void startObserving(VolumeChangeListener listener)
    {
        // new Handler() binds to the calling thread's Looper, so onChange runs there and
        // startObserving needs a thread that has one.
        observer = new SettingsVolumeObserver(new Handler(), audioManager, AudioManager.STREAM_MUSIC, listener);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    public final void stopObserving()
    {
        // Does nothing when not observing, so it can be called more than once.
        if (observer != null)
        {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
