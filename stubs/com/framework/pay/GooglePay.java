// Stand-in for the maker's Google Play billing layer and the game's product server
// (com.framework.pay.GooglePay). Plain: nothing is paid. A purchase fails and nothing is owned,
// unless a test's own call (succeedNextPurchase) sets a purchase to succeed. The server config is
// read from the file in the app's files folder named by the setting pay_config_file.
package com.framework.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.plugin.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    private static Activity activity;
    private static OnPayListener listener;
    private static String nextPurchase;
    private static String lastConfig = "";
    private static final JSONArray owned = new JSONArray();

    public static void initPaySDK(Activity context) {
        activity = context;
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    /** A test's own call: the next purchase succeeds with this purchase data. */
    public static void succeedNextPurchase(String purchaseData) {
        nextPurchase = purchaseData;
    }

    public static void payForProductWithId(String productId, String source) {
        final String purchase = nextPurchase;
        nextPurchase = null;
        later(() -> {
            if (purchase == null) {
                listener.onPayFailed("unpaid");
                return;
            }
            try {
                owned.put(new JSONObject(purchase));
            } catch (JSONException e) {
            }
            listener.onPaySuccess(purchase);
        });
    }

    public static JSONArray getOwnedProducts() {
        return owned;
    }

    public static void consumePurchase(String productId) {
        for (int i = owned.length() - 1; i >= 0; i--) {
            if (productId.equals(owned.optJSONObject(i).optString("productId"))) owned.remove(i);
        }
    }

    public static void requestGoogleProducts(List<Product> products, String group) {
        final ArrayList<JSONObject> list = new ArrayList<>();
        try {
            for (Product p : products) {
                list.add(new JSONObject().put("productId", p.payId).put("shopItemId", p.shopItemId).put("price", p.price));
            }
        } catch (JSONException e) {
        }
        later(() -> listener.onRequestProducts(list));
    }

    public static void requestServerData() {
        later(() -> {
            try {
                File file = new File(activity.getFilesDir(), activity.getString(R.string.pay_config_file));
                lastConfig = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                listener.onSeverConfigDataSuccess(lastConfig);
            } catch (Exception e) {
                listener.onSeverConfigDataFailed(lastConfig, "no_config");
            }
        });
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
