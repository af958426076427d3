// Stand-in for the Google Mobile Ads SDK: a banner's size.
package com.google.android.gms.ads;

public class AdSize {
    /** Full screen width; the height follows the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
