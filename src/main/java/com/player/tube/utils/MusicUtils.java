/*
 * Reports whether some installed activity resolves the system audio-effect control panel intent,
 * that is, whether an equalizer screen can be opened at all.
 */
package com.player.tube.utils;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

public class MusicUtils {

    public static boolean isEqualizerAvailable(Context context) {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
