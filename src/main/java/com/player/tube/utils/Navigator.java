/*
 * Starts other screens from an activity: the settings screen, or the system equalizer panel tied
 * to the playback service's audio session.
 */
package com.player.tube.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.RemoteException;

import com.player.tube.MusicPlayer;
import com.player.tube.activities.SettingsActivity;

public class Navigator {

    public static void openSettings(Activity context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public static void openEqualizer(Activity context) {
        try {
            // The session ID ties the equalizer to this player's audio, so a service must already
            // be bound. startActivity fails when nothing handles the intent, which
            // MusicUtils.isEqualizerAvailable checks.
            context.startActivity(new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayer.service.getAudioSessionId())
                    .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
