package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's fullscreen ad: see AdRequest for how a load ends.
 */
public class InterstitialAd {
    private final Context context;
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * No ad is fetched, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(context, this);
    }

    /**
     * @return whether an ad is loaded and not shown yet
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opened and closed are reported back to back with nothing shown, whereas the ads service
     * reports closed only when the user dismisses the ad.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
