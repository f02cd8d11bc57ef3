/*
 * Caches one AdView per unit ID in AdUnitIds. Each is built with the application context and
 * starts loading when created. showBannerAt detaches the cached view from any earlier parent,
 * gives it a new listener and adds it to the given container. It sets the container's visibility
 * from whether that banner has loaded before. A load success marks the index and shows the
 * container, a failure restores the caller's visibility, and the optional static bannerListener
 * receives failure and close events.
 */
package com.player.tube.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.player.tube.App;
import com.player.tube.R;
import com.player.tube.utils.AdConfig;
import com.player.tube.utils.NetworkUtils;
import com.player.tube.utils.ToastUtils;

public class BannerAdManager {
    /**
     * Length follows adUnitIds; an index outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException in getBannerView.
     */
    private static AdView[] bannerViews = new AdView[AdUnitIds.adUnitIds.length];
    /**
     * Per index, set true once onAdLoaded fires and never reset, so a loaded banner is not
     * requested again.
     */
    private static boolean[] bannerShown = {false, false, false};

    private static AdListener bannerListener;

    public static void setBannerListener(AdListener adListener) {
        BannerAdManager.bannerListener = adListener;
    }

    /**
     * Creates every banner and starts its load, so later showBannerAt calls find them cached.
     */
    public static void preloadBanners(Context context) {
        for (int i = 0; i < AdUnitIds.adUnitIds.length; i++) {
            getBannerView(i);
        }
    }

    public static AdView getBannerView(int index) {
        if (bannerViews[index] == null) {
            bannerViews[index] = new AdView(App.getContext());
            bannerViews[index].setAdSize(AdSize.e);
            bannerViews[index].setAdUnitId(AdUnitIds.adUnitIds[index]);
            bannerViews[index].setVisibility(View.VISIBLE);
            bannerViews[index].loadAd(AdConfig.adRequest);
        }
        return bannerViews[index];
    }

    public static void showBanner(ViewGroup containerView) {
        // Shows banner 1 with the container GONE until a load result arrives or the 300 ms delay
        // passes.
        showBannerAt(containerView, 1, View.GONE);
    }

    public static void showBannerAt(final ViewGroup containerView, final int index, final int visibility) {
        // The caller's visibility applies first and stays until the load callback or the delayed
        // post changes it.
        containerView.setVisibility(visibility);

        final AdView bannerView = getBannerView(index);

        // A View can have only one parent, so addView below would throw IllegalStateException if
        // the banner were still attached elsewhere.
        if (bannerView.getParent() != null) {
            ((ViewGroup) (bannerView.getParent())).removeView(bannerView);
        }

        // Once onAdLoaded() has fired for this index, the banner is not reloaded and its container
        // reappears after 300 ms.
        if (bannerShown[index]) {
            new Handler().postDelayed(() -> containerView.setVisibility(View.VISIBLE), 300);
        } else {
            bannerView.loadAd(AdConfig.adRequest);
        }

        // Replaces any listener set by an earlier call, so callbacks always update the container
        // most recently passed in.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (bannerListener != null) {
                    bannerListener.onAdFailedToLoad(errorCode);
                }
                containerView.setVisibility(visibility);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerShown[index] = true;
                containerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (!NetworkUtils.isConnected(App.getContext())) {
                    ToastUtils.showToast(R.string.msg_please_check_internet_connect);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (bannerListener != null) {
                    bannerListener.onAdClosed();
                }
            }
        });

        containerView.addView(bannerView);
    }
}
