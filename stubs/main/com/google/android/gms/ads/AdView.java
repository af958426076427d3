// Stand-in for the Google Mobile Ads SDK: a banner. With no ad network it draws a plain grey strip
// and logs what happens to it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        // A smart banner is 50dp high on a phone.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is dropped, so no banner callback ever fires, unlike the SDK.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loaded " + adUnitId);
    }

    public void pause() {
        Log.i(TAG, "paused " + adUnitId);
    }

    public void resume() {
        Log.i(TAG, "resumed " + adUnitId);
    }

    public void destroy() {
        Log.i(TAG, "destroyed " + adUnitId);
    }
}
