package com.google.android.gms.cast.framework;

/**
 * Stand-in for a Cast SDK session with a device.
 */
public class Session {
    final String sessionId = Long.toHexString(System.nanoTime());
}
