/*
 * Keeps one process-wide interstitial built through AdManager.newAppOpenAd, created on the first
 * loadInterstitial call. Later calls do nothing. The static adListener, when set, receives close
 * and load-failure events, and after each close the same instance starts loading again.
 */
package com.player.tube.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.player.tube.App;
import com.player.tube.utils.AdConfig;

public class InterstitialAdManager {
    private static InterstitialAd interstitialAd;
    private static AdListener adListener;

    public static void loadInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = AdManager.newAppOpenAd(App.getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    // Starts a new load on the same instance with the shared request, so the slot
                    // is ready again without rebuilding.
                    interstitialAd.loadAd(AdConfig.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }
}
