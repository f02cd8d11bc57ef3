/*
 * Factory for Mobile Ads objects. One banner AdView is created on first request, kept in a static
 * field and reused. When that banner opens, its listener writes true under AdConfig.adsEnabledKey
 * in Paper storage and shows a connectivity toast if the device is offline. The four new...
 * methods each build an InterstitialAd with a different unit ID string, attach the caller's
 * listener and start loading it with the shared AdConfig.adRequest; the other ad managers store
 * what these return.
 */
package com.player.tube.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.player.tube.App;
import com.player.tube.R;
import com.player.tube.utils.AdConfig;
import com.player.tube.utils.NetworkUtils;
import com.player.tube.utils.ToastUtils;

import io.paperdb.Paper;

public class AdManager implements AdUnitIds {
    /**
     * Lives for the whole process and is built with the application context rather than an
     * activity.
     */
    private static AdView bannerAd;

    private static boolean adsEnabled = false;

    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            saveAdsEnabled(true);
            if (!NetworkUtils.isConnected(App.getContext())) {
                ToastUtils.showToast(R.string.msg_please_check_internet_connect);
            }
        }
    };

    public static void preloadBanner() {
        getBannerAd();
    }

    public static AdView getBannerAd() {
        // Built once; later calls return the same view whether or not its first load succeeded.
        if (bannerAd == null) {
            bannerAd = new AdView(App.getContext());
            bannerAd.setAdSize(AdSize.a);
            bannerAd.setAdUnitId("YOUR_AD_UNIT_ID_2");

            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd(AdConfig.adRequest);
            bannerAd.setAdListener(adListener);
        }
        return bannerAd;
    }

    /**
     * Each call makes a new instance. The listener is attached before loadAd, so load callbacks
     * reach the caller.
     */
    public static InterstitialAd newInterstitialAd(Context context, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID_4");
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(AdConfig.adRequest);
        return interstitialAd;
    }

    public static InterstitialAd newRewardedAd(Context context, AdListener adListener) {
        InterstitialAd rewardAd = new InterstitialAd(context);
        rewardAd.setAdUnitId("YOUR_AD_UNIT_ID_5");
        rewardAd.setAdListener(adListener);
        rewardAd.loadAd(AdConfig.adRequest);
        return rewardAd;
    }

    public static InterstitialAd newNativeAd(Context context, AdListener adListener) {
        InterstitialAd nativeAd = new InterstitialAd(context);
        nativeAd.setAdUnitId("YOUR_AD_UNIT_ID_6");
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd(AdConfig.adRequest);
        return nativeAd;
    }

    public static InterstitialAd newAppOpenAd(Context context, AdListener adListener) {
        InterstitialAd appOpenAd = new InterstitialAd(context);
        appOpenAd.setAdUnitId("YOUR_AD_UNIT_ID_7");
        appOpenAd.setAdListener(adListener);
        appOpenAd.loadAd(AdConfig.adRequest);
        return appOpenAd;
    }

    /**
     * Persists the flag in Paper under AdConfig.adsEnabledKey.
     */
    public static void saveAdsEnabled(boolean enabled) {
        Paper.book().write(AdConfig.adsEnabledKey, enabled);
    }
}
