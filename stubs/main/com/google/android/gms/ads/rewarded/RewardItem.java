// Stand-in for the Google Mobile Ads SDK: what the player earned by watching.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
