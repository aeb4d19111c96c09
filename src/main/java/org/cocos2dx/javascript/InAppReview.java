package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Play in-app review. initReview asks for a review flow ahead of time; launchReview shows it, or
 * asks for one first when none is ready. A flow is used once.
 */
public class InAppReview {
    private static InAppReview mInstance;
    private ReviewManager manager;
    private ReviewInfo reviewInfo;

    public static InAppReview getInstance() {
        if (mInstance == null) {
            mInstance = new InAppReview();
        }
        return mInstance;
    }

    public void initReview(String valueParse) {
        Log.d("devlog", "initReview " + valueParse);
        manager = ReviewManagerFactory.create(AppActivity.app);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) reviewInfo = task.getResult();
        });
    }

    public void launchReview() {
        if (manager == null) {
            manager = ReviewManagerFactory.create(AppActivity.app);
        }
        if (reviewInfo != null) {
            manager.launchReviewFlow(AppActivity.app, reviewInfo);
            reviewInfo = null;
            return;
        }
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) manager.launchReviewFlow(AppActivity.app, task.getResult());
        });
    }
}
