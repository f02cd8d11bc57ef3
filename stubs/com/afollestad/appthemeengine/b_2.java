package com.afollestad.appthemeengine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the theme engine's activity base: applies the theme named by a() ("dark" or
 * light) and recreates the screen when that name has changed on return.
 */
public abstract class b_2 extends FragmentActivity {
    private String key;

    public abstract String a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        key = a();
        setTheme(a_2.isDark(key) ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!key.equals(a())) {
            recreate();
        }
    }
}
