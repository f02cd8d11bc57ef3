/*
 * Base activity that takes its theme key from ThemeUtils for the theme engine and sends the
 * hardware volume keys to the music stream.
 */
package com.player.tube.activities;

import android.media.AudioManager;
import android.os.Bundle;

import com.afollestad.appthemeengine.ATEActivity;
import com.player.tube.utils.ThemeUtils;

public class BaseActivity extends ATEActivity {

    @Override
    public String getATEKey() {
        return ThemeUtils.getThemeName(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
