/*
 * Robolectric tests for the ad managers: banner show timing and its offline fallback, the shared
 * banner's click, the fullscreen ad's load-show-reload cycle, and that the interstitial and
 * app-open managers each build one ad and load it. The recorder listener appends one mark per
 * callback to heard, so a test can assert the exact sequence it expects. goOffline clears the
 * shadow connectivity manager's active network, so any connectivity check reports offline. Each
 * test starts from Launch.main so the app and its managers are up.
 */
package com.player.tube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.player.tube.ads.AdManager;
import com.player.tube.ads.AppOpenAdManager;
import com.player.tube.ads.BannerAdManager;
import com.player.tube.ads.FullscreenAdManager;
import com.player.tube.ads.InterstitialAdManager;
import com.player.tube.utils.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds callback marks: l loaded, o opened, c closed, and a failed load appends its numeric
     * code, so code 2 appends "2".
     */
    private final StringBuilder heard = new StringBuilder();
    private final AdListener recorder = new AdListener() {
        public void onAdLoaded() { heard.append('l'); }
        public void onAdOpened() { heard.append('o'); }
        public void onAdClosed() { heard.append('c'); }
        public void onAdFailedToLoad(int errorCode) { heard.append(errorCode); }
    };

    private static void goOffline() {
        // Null active network info is what connectivity checks read as no connection.
        shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String offlineWarning() {
        // Expected toast text when an ad is clicked while offline.
        return App.getContext().getString(R.string.msg_please_check_internet_connect);
    }

    @Test
    public void bannerShowsOnLoadThenWithoutReloadingAndFallsBackWhenOffline() {
        FrameLayout container = new FrameLayout(Launch.main().get());
        BannerAdManager.showBanner(container);
        // The container stays hidden while the banner loads.
        assertEquals(View.GONE, container.getVisibility());
        // Idling the main looper lets the pending load finish; the banner then shows, and the
        // container's first child is the same view the manager hands out.
        Launch.idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(BannerAdManager.getBannerView(1), container.getChildAt(0));

        // A second show keeps the container hidden for 299ms and shows it at exactly 300ms.
        BannerAdManager.showBanner(container);
        Launch.idle(299);
        assertEquals(View.GONE, container.getVisibility());
        Launch.idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());

        goOffline();
        BannerAdManager.setBannerListener(recorder);
        // Offline, the container ends in the given INVISIBLE state instead of showing the banner.
        BannerAdManager.showBannerAt(container, 0, View.INVISIBLE);
        Launch.idle(0);
        assertEquals(View.INVISIBLE, container.getVisibility());
        // Clicking the placeholder while offline raises the check-connection toast.
        container.getChildAt(0).performClick();
        assertEquals(offlineWarning(), ShadowToast.getTextOfLatestToast());
        // Only failed-load callbacks were heard, one or more times, each with code 2.
        assertTrue(heard.toString().matches("2+"));
    }

    @Test
    public void sharedBannerClickSavesAdsEnabledAndWarnsWhenOffline() {
        Launch.main();
        goOffline();
        // The click must save true under the ads-enabled key and warn about the connection.
        AdManager.getBannerAd().performClick();
        assertEquals(true, Paper.book().read(AdConfig.adsEnabledKey));
        assertEquals(offlineWarning(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullscreenLoadsWhenAskedShowsAndLoadsAgain() {
        Launch.main();
        // Not ready right after launch; the load finishes on the next looper idle.
        assertFalse(FullscreenAdManager.isFullscreenReady());
        Launch.idle(0);
        assertTrue(FullscreenAdManager.isFullscreenReady());
        FullscreenAdManager.setAdListener(recorder);
        FullscreenAdManager.showFullscreenAd();
        // Showing delivers only a close to the listener here, with no open or load callback.
        assertEquals("c", heard.toString());
        assertFalse(FullscreenAdManager.isFullscreenReady());
        // After a close, a new load starts and completes on idle, so the ad is ready again.
        Launch.idle(0);
        assertTrue(FullscreenAdManager.isFullscreenReady());
    }

    @Test
    public void interstitialAndAppOpenEachBuildOneAdOnceAndLoadIt() {
        Launch.main();
        // Each load is called twice; the fields read by name through ReflectionHelpers must hold
        // the same instances before and after the second calls, and both ads end up loaded.
        InterstitialAdManager.loadInterstitial();
        AppOpenAdManager.loadAppOpenAd();
        InterstitialAd interstitial = ReflectionHelpers.getStaticField(InterstitialAdManager.class, "interstitialAd");
        InterstitialAd appOpen = ReflectionHelpers.getStaticField(AppOpenAdManager.class, "appOpenAd");
        InterstitialAdManager.loadInterstitial();
        AppOpenAdManager.loadAppOpenAd();
        Launch.idle(0);
        assertSame(interstitial, ReflectionHelpers.getStaticField(InterstitialAdManager.class, "interstitialAd"));
        assertSame(appOpen, ReflectionHelpers.getStaticField(AppOpenAdManager.class, "appOpenAd"));
        assertTrue(interstitial.isLoaded() && appOpen.isLoaded());
    }
}
