// Stand-in for Play in-app review (com.google.android.play.core.review). Plain: the flow is always
// granted, and launching it opens the review card as an activity (Screen) over the given one.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    /** The review card. */
    public static class Screen extends Activity {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.call(ReviewInfo::new);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Task.call(() -> {
            activity.startActivity(new Intent(activity, Screen.class));
            return null;
        });
    }
}
