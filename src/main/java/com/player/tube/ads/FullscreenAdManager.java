/*
 * Holds one process-wide full-screen InterstitialAd for showing on demand. loadFullscreenAd and
 * loadBackupAd fill the single slot from different AdManager factories, whichever runs first while
 * it is empty; after that both do nothing. isFullscreenReady reports whether the held ad has
 * loaded and, if not, calls loadFullscreenAd, which creates an instance only when none exists.
 * showFullscreenAd shows the ad only when it is ready. On close the instance notifies the static
 * adListener, if one is set.
 */
package com.player.tube.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.player.tube.App;
import com.player.tube.utils.AdConfig;

public class FullscreenAdManager {

    private static InterstitialAd fullscreenAd;
    private static AdListener adListener;

    public static void loadFullscreenAd() {
        if (fullscreenAd == null) {
            fullscreenAd = AdManager.newRewardedAd(App.getContext(), new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    // After onAdClosed() the same instance reloads, so the slot never needs
                    // replacing.
                    fullscreenAd.loadAd(AdConfig.adRequest);
                }
            });
        }
    }

    /**
     * One listener serves either variant and can be replaced at any time; null stops the
     * forwarding.
     */
    public static void setAdListener(AdListener adListener) {
        FullscreenAdManager.adListener = adListener;
    }

    public static void loadBackupAd() {
        if (fullscreenAd == null) {
            fullscreenAd = AdManager.newNativeAd(App.getContext(), new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    fullscreenAd.loadAd(AdConfig.adRequest);
                }
            });
        }
    }

    public static void showFullscreenAd() {
        if (isFullscreenReady()) {
            fullscreenAd.show();
        }
    }

    public static boolean isFullscreenReady() {
        // Ready only when an instance exists and its isLoaded() returns true.
        boolean isAvailable = fullscreenAd != null && fullscreenAd.isLoaded();
        // An existing instance that has not loaded yet is left to finish its own load, because
        // loadFullscreenAd returns early when the slot is filled.
        if (!isAvailable) {
            loadFullscreenAd();
        }
        return isAvailable;
    }
}
