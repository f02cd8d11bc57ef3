package com.google.android.gms.cast.framework;

/**
 * Stand-in for a Cast SDK session with a Cast device.
 */
public class CastSession extends Session {
}
