package com.afollestad.appthemeengine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;

/**
 * Stand-in for the theme engine's menu tinting: icons turn white on dark, black on light.
 */
public class ATE {

    static boolean isDark(String key) {
        return "dark".equals(key);
    }

    public static void applyMenu(Activity activity, String key, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setTint(isDark(key) ? Color.WHITE : Color.BLACK);
            }
        }
    }
}
