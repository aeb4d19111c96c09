// Stands in for the Facebook SDK's AppEventsLogger (plain: keeps and logs each purchase it is given).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Each purchase logged, as "amount currency". */
    public static final List<String> purchases = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        purchases.add(amount.toPlainString() + " " + currency.getCurrencyCode());
        Log.i("AppEventsLogger", "logPurchase " + amount + " " + currency + " " + parameters);
    }
}
