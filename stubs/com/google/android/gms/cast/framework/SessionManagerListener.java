/*
 * Session callbacks, untyped, unlike the Cast SDK's generic listener, and without its
 * start-failed, ending and suspended callbacks.
 */
package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast SDK's session listener.
 */
public interface SessionManagerListener {

    void onSessionStarting(Session session);

    void onSessionStarted(Session session, String sessionId);

    void onSessionResuming(Session session, String sessionId);

    void onSessionResumed(Session session, boolean wasSuspended);

    void onSessionResumeFailed(Session session, int error);

    void onSessionEnded(Session session, int error);
}
