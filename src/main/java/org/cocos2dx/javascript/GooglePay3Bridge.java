/*
 * Bridges a JavaScript game layer and a Java payment SDK: static methods called from script start
 * SDK work, and SDK callbacks are turned into script calls that run on the GL thread through
 * evalString. Startup goes init, setPayListener, then requestTalefunServerData, and server-config
 * and product results reach script only through the listener installed by setPayListener. A
 * server-config reply is parsed into the shared productList, which requestGoogleLocalData passes
 * to the store query. An empty store reply makes the listener retry on a background thread, spaced
 * out by lastInitTime and capped by retryCount. A successful purchase reports analytics once per
 * order id, recorded in SharedPreferences, before its JSON is handed to script.
 */
package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.util.Log;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;
import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.HookInspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GooglePay3Bridge {


    /**
     * Created lazily by getInstance; every other member is static, so the instance carries no
     * state of its own.
     */
    private static GooglePay3Bridge mInstance = null;

    private static String TAG = "kestrel ";

    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhS2M7RQDhT1DBtCS6/y1jE++soaHXDhmFG9HiMliy2VqGaGMVx0hptXvd+SoxaHiGDclflLn+njS87SdppzFKFtNkpr+GvgbK/klMkZqEllrXDF+95L9rg2zMGH+hr2l+5LlWS7IJwzqd4wLfrdLBqtRcMpMwWg7abR7jVCNMjup2BjZQ8NTi9W2Pr4WaZNWwyjkfcuylFIrThPfhzT8qWzWK4SNqDIjgpL9qbX6Jv+OAvW4HIl1vZlzCDOWhZcOwf2pDlb3VatejMPGsPNBBbaBSzeNNxMXaodg0E1AQwuT5D5ou/96py7bhcPIORmfcYC6ieGzyGsNuSC1VgyYzwIDAQAB";

    /**
     * Written on the worker thread in getOwnedProducts and read later inside the GL-thread
     * runnable it posts.
     */
    private static String querySubData = "";

    private static String purcahseShopItemId = "";

    /**
     * Null until the first setProductList call, then reused and cleared on each new config;
     * requestGoogleLocalData does nothing while it is null or empty.
     */
    private static List<com.framework.pay.Product> productList;

    /**
     * Time of the last product request; it starts at 0, so the first request always passes the
     * five-second spacing check.
     */
    private static long lastInitTime;

    /**
     * Set after the first non-empty product reply and never cleared, so later empty replies no
     * longer schedule retries.
     */
    private static boolean isAlreadyGetLocalProduct;

    private static Cocos2dxActivity app;

    public static void clearReinitByPayFail() {
        reinitByPayFail = false;
    }

    public static void consumePurchase(String productId) {
        GooglePay.consumePurchase(productId);
    }

    public static GooglePay3Bridge getInstance() {
        if (mInstance == null)
            mInstance = new GooglePay3Bridge();
        return mInstance;
    }

    public static void getOwnedProducts() {
        try {
            (new Thread(new Runnable() {
          public void run() {
            // The owned-products query runs on a new thread, and its result is then posted to the
            // GL thread because script is only evaluated there.
            GooglePay3Bridge.querySubData = GooglePay.getOwnedProducts().toString();
            Log.d(GooglePay3Bridge.TAG, "querySubData: " + GooglePay3Bridge.querySubData);
            AppActivity.app.runOnGLThread(new Runnable() {
                  public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("talefun.SDKManager.onQuerySubsProducts(" + GooglePay3Bridge.querySubData + ")"));
                  }
                });
          }
        })).start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void init(Cocos2dxActivity activity) {
        app = activity;
        try {
            GooglePay.initPaySDK(activity);
            payInitFlowAnalytics(payInit, retCorrent);
        } catch (Exception exception) {}
    }

    /**
     * Counts empty product replies across the whole process and is never reset, so at most five
     * retries are ever scheduled.
     */
    private static int retryCount = 0;

    private final static int retryTimeMilsec = 5000;
    private final static int maxRetryCount = 5;

    public static void onTalefunServerConfigFailCallback() {
        AppActivity.app.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("talefun.SDKManager.onTalefunServerConfigFailCallback()"));
            }
        });
    }

    public static void onTalefunServerConfigSuccessCallback(final String data) {
        setProductList(data);
        // Converted before posting so the evaluated script receives either a JSON object or array,
        // or the literal null.
        final String jsonLiteral = toJsonLiteral(data);
        AppActivity.app.runOnGLThread(new Runnable() {
              public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("talefun.SDKManager.onTalefunServerConfigSuccessCallback(%s)", jsonLiteral));
              }
        });
    }

    /**
     * Example: "{\"a\":1}" gives {"a":1}; "abc" parses as a plain string and gives "null"; ""
     * throws JSONException and also gives "null".
     */
    private static String toJsonLiteral(String data) {
        if (data == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (JSONException e) {
        }
        return "null";
    }

    private static String retCorrent = "corrent";

    private static String retFail = "fail";

    private static String retUseCache = "usecache";

    private static String payInit = "init";

    private static String payInitRequestProduct = "requestproducts";

    private static String payInitListenner = "listenner";

    private static String payInitRequestServerData = "requestserverdata";

    private static String payInitOnSeverSuccess = "onserversuc";

    private static String payInitOnSeverFailed = "onserverfail";

    private static String payInitOnRequestProducts = "onrequestproducts";

    private static String payStep = "pay";

    private static String payFailStep = "pay_fail";

    private static String payCancelStep = "pay_cancel";

    private static String paySucStep = "pay_suc";

    private static void payFlowAnalytics(String step, String ret) {
        JSONObject params = new JSONObject();

        try {
            params.put("g_text_1", step);
            params.put("g_text_2", ret);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    public static void payForProduct(String shopItemId, String paramString2) {
        try {
            // The purchase starts only when the hook check returns false; otherwise, or if any
            // call throws, nothing is sent to script.
            if (!HookInspect.isHooked(AppActivity.app)) {
                payFlowAnalytics(payStep, retCorrent);
                purcahseShopItemId = shopItemId;
                GooglePay.payForProductWithId(shopItemId, "shop");
            }
        } catch (Exception exception) {}
    }

    private static void payInitFlowAnalytics(String step, String ret) {
        JSONObject params = new JSONObject();

        try {
            params.put("g_text_1", step);
            params.put("g_text_2", ret);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }
    public static void requestGoogleLocalData() {
        // Example: a request at t=1000 blocks calls until t=6000; a call at t=4000 returns here,
        // while one at t=6500 goes through.
        if (System.currentTimeMillis() - lastInitTime < retryTimeMilsec) {
          return;
        }else if (productList == null) {
            return;
        }else if (productList.isEmpty()) {
            return;
        }
        payInitFlowAnalytics(payInitRequestProduct, retCorrent);
        // Stamped before the request so the retry thread in onRequestProducts measures its wait
        // from this call.
        lastInitTime = System.currentTimeMillis();
        GooglePay.requestGoogleProducts(productList, groupIndex);
    }

    public static void requestTalefunServerData() {
        payInitFlowAnalytics(payInitRequestServerData, retCorrent);
        GooglePay.requestServerData();
    }

    private static String groupIndex = "Default_default";

    public static void sendPurchaseEvent(String purchaseData) {
      try {
        JSONObject json = new JSONObject(purchaseData);
        // The order id, not the product id, is the key that marks a purchase as already reported.
        String productId = json.getString("orderId");
        SharedPreferences preferences = AppActivity.app.getSharedPreferences(mSharedPreferencesTag, 0);
        Boolean purchased = preferences.getBoolean(productId, false);
        // A purchase already recorded returns here, so replayed success callbacks send no second
        // analytics event.
        if (purchased)
          return;
        // The developer payload must itself be JSON with itemPrice and currency; a missing field
        // throws JSONException, which is caught below, so nothing is sent or recorded.
        JSONObject payload = new JSONObject(json.getString("developerPayload"));
        double price = payload.getDouble("itemPrice");
        String currency = payload.getString("currency");

        JSONObject otherParamData = new JSONObject();
        otherParamData.put("productId", json.getString("productId"));
        String otherParamJsonStr = otherParamData.toString();
        // The first event goes only for order ids containing "GPA" with a positive price; a NaN
        // price fails both price checks.
        if (productId.contains("GPA") && !Double.isNaN(price) && price > 0.0D) {
          AnalyticsControl.sendFacebookPurchaseEvent(price, currency, null);
        }
        Map<String, String> data = new HashMap<>();
        // The second event also needs the activity stored by init.
        if ((app != null) && !Double.isNaN(price) && price > 0.0D)
          AnalyticsControl.sendAppsFlyerEvent(app, publicKey, purchaseData, price, currency, data);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(productId, true);
        // The order is marked only after both events have been attempted; commit writes
        // synchronously before the method returns.
        editor.commit();
        System.out.println("kestrel sendPurchaseEvent success price: " + price + ", currency: " + currency + ", otherParamJsonStr: " + otherParamJsonStr);
      } catch (JSONException e) {
      }
    }


    public static void setExcelInfoToInitGooglePay(String data) {
        setProductList(data);
    }

    private static boolean reinitByPayFail = false;

    private static String mSharedPreferencesTag = "TalefunBFPurchaseEvent";

    public static void setPayListener() {
        payInitFlowAnalytics(payInitListenner, retCorrent);
        GooglePay.setPayListener(new OnPayListener() {

        public void onPayCancel() {
            AppActivity.app.runOnGLThread(new Runnable() {
                  public void run() {
                    try {
                      Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.purchaseCancelCallback()");
                    } catch (Exception e) {
                    }
                  }
                });
            payFlowAnalytics(payCancelStep, retCorrent);
        }

        public void onPayFailed(String error) {
          // A null error becomes "" so the failure analytics step always receives a string.
          if (error == null || error.isEmpty())
              error = "";

            Log.d(TAG, "onPayFailed: " + error);
            AppActivity.app.runOnGLThread(new Runnable() {
                  public void run() {
                    try {
                      Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.purchaseFailCallback()");
                    } catch (Exception e) {
                    }
                  }
                });
            payFlowAnalytics(payFailStep, error);
        }

        public void onPaySuccess(String param1String) {
            // Empty purchase data records a failed success step, and script gets no callback at
            // all.
            if (param1String == null || param1String.isEmpty()) {
                Log.d(TAG, "onPaySuccess purchaseData error");
                payFlowAnalytics(paySucStep, retFail);
            } else {
                // Runs before the script callback; because its JSON errors are swallowed, the
                // script callback still follows.
                sendPurchaseEvent(param1String);
                final String data = toJsonLiteral(param1String);
                AppActivity.app.runOnGLThread(new Runnable() {
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.purchaseSuccessCallback(" + data + ")");
                        } catch (Exception e) {
                        }
                    }
                });
                payFlowAnalytics(paySucStep, retCorrent);
            }
        }

        public void onRequestProducts(final ArrayList arrayList) {
            if (arrayList == null || arrayList.size() == 0) {
                // Pre-increment: replies one through five schedule a retry, and the sixth empty
                // reply stops retrying.
                if (++retryCount <= maxRetryCount && !isAlreadyGetLocalProduct) {
                    payInitFlowAnalytics(payInitOnRequestProducts, retFail);

                    // Retry once the request throttle window has passed.
                    new Thread(() -> {
                        try {
                            long diff = System.currentTimeMillis() - lastInitTime;
                            // Example: if the last request was 2000 ms ago, the thread sleeps 3000
                            // ms; otherwise it sleeps 1 ms, so the spacing check in
                            // requestGoogleLocalData passes.
                            Thread.sleep(diff < retryTimeMilsec ? retryTimeMilsec - diff : 1);
                            requestGoogleLocalData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
                return;
            }

            isAlreadyGetLocalProduct = true;

            payInitFlowAnalytics(payInitOnRequestProducts, retCorrent);

            Log.d(TAG, "bvbarrayList: " + arrayList);
            AppActivity.app.runOnGLThread(new Runnable() {
                public void run() {
                    // The list's own toString output is inserted directly as the script argument.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("talefun.SDKManager.requestProductsCallback(%s)", arrayList.toString()));
                }
            });
        }

        public void onSeverConfigDataFailed(String cache, String errCode) {
            // A non-empty cached config is handled exactly like fresh server data, with only the
            // analytics result marking it as cached.
            if (cache != null && !cache.equals("")) {
                payInitFlowAnalytics(payInitOnSeverFailed, retUseCache);
                onTalefunServerConfigSuccessCallback(cache);
            }else {
                payInitFlowAnalytics(payInitOnSeverFailed, errCode);
                onTalefunServerConfigFailCallback();
            }
        }

        public void onSeverConfigDataSuccess(String info) {
            // An empty success payload is treated as a failure and sent to script as one.
            if (info != null && !info.equals("")) {
                payInitFlowAnalytics(payInitOnSeverSuccess, retCorrent);
                onTalefunServerConfigSuccessCallback(info);
            } else {
                payInitFlowAnalytics(payInitOnSeverSuccess, retFail);
                onTalefunServerConfigFailCallback();

            }
        }
        });
    }

    private static void setProductList(String config) {
        // The existing list object is cleared rather than replaced; if parsing throws partway, the
        // items added before the error stay and no request is made.
        if (productList == null) {
            productList = new ArrayList<>();
        } else {
            productList.clear();
        }

        try {
            // Expects an object whose inAppProductInfo array holds name, price, payId, consumable
            // and shopItemId; any missing key throws and stops the loop.
            JSONArray array = (new JSONObject(config)).getJSONArray("inAppProductInfo");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("name");
                double price = jsonObject.getDouble("price");
                String payId = jsonObject.getString("payId");
                String consumable = jsonObject.getString("consumable");
                String shopItemId = jsonObject.getString("shopItemId");
                productList.add(new com.framework.pay.Product(name, shopItemId, payId, consumable, price));
            }
            // Each successful parse triggers a store query, subject to the five-second spacing.
            requestGoogleLocalData();
        } catch (JSONException e) {}
    }

    public static void setReinitByPayFail() {
        reinitByPayFail = true;
    }
}
