package com.peldarel.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.peldarel.hexfill.R;

/**
 * Short messages to the player in a dialog with an OK button.
 */
public class MessageHelper {
    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    public static void complain(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showRewardNoAds(Activity activity) {
        complain(activity, activity.getString(R.string.reward_no_ads));
    }
}
