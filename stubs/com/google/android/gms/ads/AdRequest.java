package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads service's request: no ad is fetched; a load succeeds while the device has
 * an active network and fails with error 2 (network) while it has none.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Reports to the ad's listener as it is when the report runs, on the main thread.
     */
    void load(final Context context, final InterstitialAd ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                ad.loaded = info != null && info.isConnected();
                if (ad.listener == null) {
                    return;
                }
                if (ad.loaded) {
                    ad.listener.onAdLoaded();
                } else {
                    ad.listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
