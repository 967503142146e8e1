package com.google.android.gms.ads;

/** Stand-in for AdMob's AdSize (see AdView): a full-width banner's height in dp. */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
