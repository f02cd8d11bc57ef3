package com.afollestad.appthemeengine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the theme engine's activity base: applies the theme named by getATEKey() ("dark"
 * or light) and recreates the screen when that name has changed on return.
 */
public abstract class ATEActivity extends FragmentActivity {
    private String key;

    public abstract String getATEKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        key = getATEKey();
        setTheme(ATE.isDark(key) ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!key.equals(getATEKey())) {
            recreate();
        }
    }
}
