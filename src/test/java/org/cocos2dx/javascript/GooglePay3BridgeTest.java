package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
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
import org.robolectric.annotation.Config;

/** The bridge's package is instrumented so that its clock is the looper's, which the tests move. */
@Config(instrumentedPackages = "org.cocos2dx.javascript")
public class GooglePay3BridgeTest extends BridgeTestBase {
    static final String CONFIG = "{\"inAppProductInfo\":[{\"name\":\"Coins\",\"price\":0.99,\"payId\":\"coins_1\",\"consumable\":\"1\",\"shopItemId\":\"shop_1\"}]}";
    static final String PRODUCTS = "talefun.SDKManager.requestProductsCallback([{\"productId\":\"coins_1\",\"shopItemId\":\"shop_1\",\"price\":0.99}])";
    static final String SERVER = "talefun.SDKManager.onTalefunServerConfig";
    private static int waits;

    /** Past the 5-second product request throttle of any earlier request (each test's clock starts again). */
    static void waitOutThrottle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1L << ++waits));
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    void config(String text) throws Exception {
        Files.write(new File(activity.getFilesDir(), "pay_config.json").toPath(), text.getBytes("UTF-8"));
    }

    /** No config: failure; a config: it and its products; no config again: the last one stands in. */
    @Test
    public void serverConfig() throws Exception {
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of(SERVER + "FailCallback()"), script());
        waitOutThrottle();
        config(CONFIG);
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of(SERVER + "SuccessCallback(" + CONFIG + ")", PRODUCTS), script());
        new File(activity.getFilesDir(), "pay_config.json").delete();
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of(SERVER + "SuccessCallback(" + CONFIG + ")"), script());
    }

    @Test
    public void malformedConfigReachesTheScriptAsNull() throws Exception {
        config("abc");
        GooglePay3Bridge.requestTalefunServerData();
        assertEquals(List.of(SERVER + "SuccessCallback(null)"), script());
    }

    /** A second list within 5 seconds sends no request; an entry missing a field stops the request. */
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

    /** HookInspect guards every purchase: on a hooked device none starts, not even one set to succeed. */
    @Test
    public void hookedDeviceBuysNothing() {
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(activity.getPackageManager()).installPackage(xposed);
        GooglePay.succeedNextPurchase("{\"orderId\":\"GPA.2\"}");
        GooglePay3Bridge.payForProduct("coins_1", "");
        assertEquals(List.of(), script());
        GooglePay.succeedNextPurchase(null);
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
