/*
 * Implements each listed session callback with an empty body, so a subclass, often anonymous,
 * overrides just the events it reacts to and the rest are ignored.
 */
package com.player.tube.cast;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * A session listener that does nothing; subclasses override what they need.
 */
public class CastSessionCallback implements SessionManagerListener {

    @Override
    public void onSessionStarting(Session session) {}

    @Override
    public void onSessionStarted(Session session, String sessionId) {}

    @Override
    public void onSessionResuming(Session session, String sessionId) {}

    /**
     * wasSuspended reports whether the session had been suspended before it resumed.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {}

    @Override
    public void onSessionResumeFailed(Session session, int error) {}

    /**
     * error is the framework's reason code for the end; the base class ignores it.
     */
    @Override
    public void onSessionEnded(Session session, int error) {}
}
