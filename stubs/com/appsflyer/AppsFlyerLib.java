// Stands in for the AppsFlyer SDK's AppsFlyerLib (plain: keeps and logs each purchase it is given).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    /** Each purchase given, as "price currency purchaseData". */
    public static final List<String> purchases = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
            String price, String currency, Map<String, String> additionalParameters) {
        purchases.add(price + " " + currency + " " + purchaseData);
        Log.i("AppsFlyerLib", "purchase " + price + " " + currency + " " + purchaseData + " " + additionalParameters);
    }
}
