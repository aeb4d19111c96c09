// Plain stand-in for the maker's Google Play billing layer (com.framework.pay): its pay listener.
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {
    void onPayCancel();

    void onPayFailed(String error);

    void onPaySuccess(String purchaseData);

    void onRequestProducts(ArrayList products);

    void onSeverConfigDataFailed(String cache, String errCode);

    void onSeverConfigDataSuccess(String info);
}
