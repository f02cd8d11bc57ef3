/*
 * Holds the shared ad request and the Paper key under which the ads-enabled flag is stored.
 */
package com.player.tube.utils;

import com.google.android.gms.ads.AdRequest;

public class AdConfig {
    public static final AdRequest adRequest = new AdRequest();
    public static final String adsEnabledKey = "ads_enabled";
}
