package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's listener: a() loaded, b() opened, c() closed.
 */
public class AdListener {

    public void a() {}

    public void b() {}

    public void c() {}

    public void onAdFailedToLoad(int errorCode) {}
}
