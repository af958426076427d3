// Stand-in for Play in-app review: there is no store here, so each flow is granted and ends at
// once, as the store does when it shows no card.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("ReviewManager", "review flow shown over " + activity.getLocalClassName());
        return new Task<>(null, null);
    }
}
