// Stand-in for the game channel's sign-in and billing SDK (com.quicksdk), which no registry serves.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Keeps the order and answers unpaid, unless a test's own call has set it to pay.
 */
public class Payment {

    private static final Payment instance = new Payment();

    private OrderInfo orderInfo;
    private boolean pays;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        if (pays) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.getCpOrderID(), orderInfo.getExtrasParams(), Sdk.getInstance().productCode);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed("unpaid", orderInfo.getCpOrderID(), "stand-in");
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }
}
