package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Cast SDK's shared context: one session manager for the application.
 */
public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();
    private Context application;

    public static CastContext getSharedInstance(Context context) {
        // A different application context gives a fresh instance and session manager, whereas the
        // Cast SDK keeps one instance.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CastContext();
            instance.application = context.getApplicationContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
