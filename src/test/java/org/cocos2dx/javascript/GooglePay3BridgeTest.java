package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.framework.pay.GooglePay;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

public class GooglePay3BridgeTest extends BridgeTestBase {
    static final String CONFIG = "{\"inAppProductInfo\":[{\"name\":\"Coins\",\"price\":0.99,\"payId\":\"coins_1\","
            + "\"consumable\":\"1\",\"shopItemId\":\"shop_1\"}]}";
    static final String PRODUCTS = "talefun.SDKManager.requestProductsCallback([{\"productId\":\"coins_1\",\"shopItemId\":\"shop_1\",\"price\":0.99}])";

    private static int waits;

    /**
     * Past the 5-second product request throttle of any earlier request, in this test or an earlier
     * one (the bridge keeps its last request time; each test's clock starts again).
     */
    static void waitOutThrottle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1L << ++waits));
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /** Without a config the server fails; then the config and its products come; then the last config stands in. */
    @Test
    public void serverConfig() throws Exception {
        File config = new File(activity.getFilesDir(), "pay_config.json");
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of("talefun.SDKManager.onTalefunServerConfigFailCallback()"), script());
        waitOutThrottle();
        System.out.println("DBG now " + System.currentTimeMillis());
        Files.write(config.toPath(), CONFIG.getBytes("UTF-8"));
        GooglePay3Bridge.requestTalefunServerData();
        String success = "talefun.SDKManager.onTalefunServerConfigSuccessCallback(" + CONFIG + ")";
        assertEquals(List.of(success, PRODUCTS), script());
        config.delete();
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of(success), script());
    }

    @Test
    public void malformedConfigReachesTheScriptAsNull() throws Exception {
        Files.write(new File(activity.getFilesDir(), "pay_config.json").toPath(), "abc".getBytes("UTF-8"));
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of("talefun.SDKManager.onTalefunServerConfigSuccessCallback(null)"), script());
    }

    /** A second product list within 5 seconds sends no request; a bad entry stops the request. */
    @Test
    public void productListFromExcelInfoIsThrottled() {
        waitOutThrottle();
        GooglePay3Bridge.setExcelInfoToInitGooglePay(CONFIG);
        assertEquals(List.of(PRODUCTS), script());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GooglePay3Bridge.setExcelInfoToInitGooglePay(CONFIG);
        assertEquals(List.of(), script());
        waitOutThrottle();
        GooglePay3Bridge.setExcelInfoToInitGooglePay(CONFIG.replace("\"payId\":\"coins_1\",", ""));
        assertEquals(List.of(), script());
    }

    @Test
    public void purchaseIsAnsweredUnpaid() {
        GooglePay3Bridge.payForProduct("coins_1", "");
        assertEquals(List.of("talefun.SDKManager.purchaseFailCallback()"), script());
    }

    /** The test sets the purchase to succeed; the purchase event is sent once per order. */
    @Test
    public void purchaseSetToSucceedThenOwnedAndConsumed() throws Exception {
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"coins_1\",\"developerPayload\":\"{\\\"itemPrice\\\":0.99,\\\"currency\\\":\\\"USD\\\"}\"}";
        int appsFlyer = AppsFlyerLib.purchases.size(), facebook = AppEventsLogger.purchases.size();
        for (int i = 0; i < 2; i++) {
            GooglePay.succeedNextPurchase(purchase);
            GooglePay3Bridge.payForProduct("coins_1", "");
            assertEquals(List.of("talefun.SDKManager.purchaseSuccessCallback(" + purchase + ")"), script());
        }
        assertEquals(appsFlyer + 1, AppsFlyerLib.purchases.size());
        assertEquals(facebook + 1, AppEventsLogger.purchases.size());

        GooglePay3Bridge.getOwnedProducts();
        assertTrue(owned().startsWith("talefun.SDKManager.onQuerySubsProducts([{\"orderId\":\"GPA.1\""));
        GooglePay3Bridge.consumePurchase("coins_1");
        GooglePay3Bridge.getOwnedProducts();
        assertEquals("talefun.SDKManager.onQuerySubsProducts([])", owned());
    }

    /** The owned products are read on a thread of their own; this waits for the answer. */
    private static String owned() throws InterruptedException {
        for (int i = 0; i < 100 && Cocos2dxJavascriptJavaBridge.evaluated.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        return script().get(0);
    }
}
