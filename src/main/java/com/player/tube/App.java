/*
 * Keeps the running Application in a static field so code without a Context, such as ToastUtils,
 * can reach one, and sets up Paper storage once at start.
 */
package com.player.tube;

import android.app.Application;
import android.content.Context;

import io.paperdb.Paper;

public class App extends Application {
    private static App context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Paper.init(this);
    }
}
