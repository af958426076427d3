// Stand-in for the Unity Ads SDK: options of one show.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
