/*
 * Tests the main activity's menu. The equalizer item appears only once some activity resolves the
 * audio-effect panel intent, and it starts that panel with the service's session ID. A theme
 * picked in SettingsActivity applies when MainActivity comes back, and home finishes the activity.
 */
package com.player.tube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;

import com.player.tube.activities.MainActivity;
import com.player.tube.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void equalizerShowsOnlyWithAnEqualizerAppAndGetsTheSession() throws Exception {
        MainActivity activity = Launch.main().get();
        // By default nothing in Robolectric's package manager handles the panel intent, so there
        // is no equalizer item, while shuffle is always present.
        assertNull(Launch.menu(activity).findItem(R.id.action_equalizer));
        assertNotNull(Launch.menu(activity).findItem(R.id.action_shuffle));

        ResolveInfo equalizer = new ResolveInfo();
        equalizer.activityInfo = new ActivityInfo();
        equalizer.activityInfo.packageName = equalizer.activityInfo.name = "equalizer";
        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // Registers a fake handler so resolving the panel intent succeeds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(panel, equalizer);
        // The menu is rebuilt only after invalidation plus a looper idle.
        activity.invalidateOptionsMenu();
        Launch.idle(0);
        assertNotNull(Launch.menu(activity).findItem(R.id.action_equalizer));

        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(panel.getAction(), started.getAction());
        // The -1 default tells a missing extra apart from a real session ID.
        assertEquals(MusicPlayer.service.getAudioSessionId(), started.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
    }

    @Test
    public void themeChosenInSettingsAppliesOnReturn() {
        ActivityController<MainActivity> main = Launch.main();
        assertTrue(isLight(main.get()));
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped, as when another activity covers it.
        main.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Setting the ListPreference value saves "dark" under "theme" in default shared
        // preferences, the key ThemeUtils reads.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) fragment.findPreference("theme")).setValue("dark");

        // Returning to main must pick up the new theme once the looper has idled.
        main.restart().resume();
        Launch.idle(0);
        assertFalse(isLight(main.get()));
    }

    private static boolean isLight(MainActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        // isLightTheme resolves to a nonzero value for light themes.
        return value.data != 0;
    }

    @Test
    public void homeGoesBack() {
        MainActivity activity = Launch.main().get();
        // android.R.id.home is the action-bar up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
