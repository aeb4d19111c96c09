/*
 * Keeps the activity and layout passed to init until onDestroy clears them; the UI-thread helpers
 * drop their runnable whenever no activity is held. The four lifecycle hooks do nothing here, so
 * subclasses can override them.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.evreNix.TimerAbstract;

public class ViewBase extends TimerAbstract {
   public Activity mInsActivity;
   public RelativeLayout mLayout;

   // Delay is given in seconds
   public final void asynRunOnUiThreadDelayed(Runnable runnable, int delaySeconds) {
      if(this.mInsActivity != null) {
         (new Handler(Looper.getMainLooper())).postDelayed(runnable, (long)(delaySeconds * 1000));
      }

   }

   public void init(Activity activity, RelativeLayout layout) {
      this.mInsActivity = activity;
      this.mLayout = layout;
   }

   public void onDestroy() {
      this.mInsActivity = null;
      this.mLayout = null;
   }

   public void onPause() {
   }

   public void onResume() {
   }

   public void onStart() {
   }

   public void onStop() {
   }

   public final void runOnUiThread(Runnable runnable) {
      Activity activity = this.mInsActivity;
      // Once onDestroy has cleared the activity, the runnable is silently dropped.
      if(activity != null) {
         activity.runOnUiThread(runnable);
         return;
      }

   }
}
