package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's listener.
 */
public class AdListener {

    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}
}
