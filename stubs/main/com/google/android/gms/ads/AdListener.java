// Stand-in for the Google Mobile Ads SDK: hears what a banner does.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
