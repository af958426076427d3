// Stand-in for the Unity Ads SDK: a banner's size.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    final int width;
    final int height;

    UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The standard 320x50 banner. */
    public static UnityBannerSize getDynamicSize(Context context) {
        // Context ignored; Unity's size varies by screen.
        return new UnityBannerSize(320, 50);
    }
}
