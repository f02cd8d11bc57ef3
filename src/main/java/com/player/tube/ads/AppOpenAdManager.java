/*
 * Keeps one process-wide interstitial built through AdManager.newInterstitialAd, created on the
 * first loadAppOpenAd call. Its listener passes close and load events to the static adListener
 * when that field is set. After each close it reloads the same instance.
 */
package com.player.tube.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.player.tube.App;
import com.player.tube.utils.AdConfig;

public class AppOpenAdManager {
    private static InterstitialAd appOpenAd;
    private static AdListener adListener;

    public static void loadAppOpenAd() {
        // Once an instance exists, later calls do nothing.
        if (appOpenAd == null) {
            appOpenAd = AdManager.newInterstitialAd(App.getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    // Reloads the same instance after each close, so the slot never needs
                    // replacing.
                    appOpenAd.loadAd(AdConfig.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // onAdLoaded() is forwarded too, unlike the other managers here.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            });
        }
    }
}
