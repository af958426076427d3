// Stand-in for the Google Mobile Ads SDK: the outcome of start-up.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
