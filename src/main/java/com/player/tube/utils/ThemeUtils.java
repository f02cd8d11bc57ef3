/*
 * Reads the theme name the settings screen saves under "theme" in default shared preferences.
 */
package com.player.tube.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtils {

    /**
     * The theme chosen on the settings screen: "light" or "dark".
     */
    public static String getThemeName(Context context) {
        // Falls back to "light" when no value has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "light");
    }
}
