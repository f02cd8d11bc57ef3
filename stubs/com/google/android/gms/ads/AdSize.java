package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's banner sizes, heights in dp.
 */
public final class AdSize {
    public static final AdSize a = new AdSize(50);
    public static final AdSize e = new AdSize(90);
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
