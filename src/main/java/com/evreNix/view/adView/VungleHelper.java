/*
 * Lazily creates one shared helper and starts the Vungle SDK with a consent status taken from
 * Policy. The static flag lets init run only once, until a failed init or onDestroy clears it.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.text.TextUtils;

import com.custom.policy.Policy;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleHelper {
   public static volatile boolean mInit;
   public static VungleHelper mInstance;

   public static VungleHelper getInstance() {
      if(mInstance == null) {
         mInstance = new VungleHelper();
      }

      return mInstance;
   }

   public static void onDestroy() {
      mInstance = null;
      mInit = false;
   }

   public static boolean support() {
      return true;
   }

   public void initSDK(Activity activity, String appId) {
      // A null or empty appId skips both init and the consent update.
      if(!TextUtils.isEmpty(appId)) {
         if(!mInit) {
            // Set before the asynchronous init, so repeat calls while it is pending return early.
            mInit = true;
            Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
               public void onAutoCacheAdAvailable(String placementId) {
               }

               public void onError(VungleException exception) {
                  // Clearing the flag lets a later initSDK call retry.
                  mInit = false;
               }

               public void onSuccess() {
               }
            });
            // Consent is sent right after init starts, without waiting for onSuccess.
            Vungle.Consent consent;
            if(Policy.personalAds()) {
               consent = Vungle.Consent.OPTED_IN;
            } else {
               consent = Vungle.Consent.OPTED_OUT;
            }

            Vungle.updateConsentStatus(consent, null);
         }

      }
   }
}
