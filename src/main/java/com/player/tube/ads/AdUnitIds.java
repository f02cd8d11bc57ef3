/*
 * Three banner unit ID strings; BannerAdManager sizes its banner cache to the length of this
 * array.
 */
package com.player.tube.ads;

public interface AdUnitIds {
    String[] adUnitIds = {
            "YOUR_AD_UNIT_ID_1",
            "YOUR_AD_UNIT_ID_2",
            "YOUR_AD_UNIT_ID_3"
    };
}
