/*
 * Shows a short toast from a string resource using the application context, so no Activity is
 * needed; App.onCreate must have run first.
 */
package com.player.tube.utils;

import android.widget.Toast;

import com.player.tube.App;

public class ToastUtils {

    public static void showToast(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
