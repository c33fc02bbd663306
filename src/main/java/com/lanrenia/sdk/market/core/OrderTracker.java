/*
 * Reports the steps of an order, with the role that placed it, as market events.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.SdkLogger;

/**
 * Holds no state, and one instance is built lazily under double-checked locking.
 */
public class OrderTracker {
    private static volatile OrderTracker instance;

    private OrderTracker() {}

    public static OrderTracker getInstance() {
        if (instance == null) {
            synchronized (OrderTracker.class) {
                if (instance == null) {
                    instance = new OrderTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the server's order id beside the game's order id, then reports createOrder for the
     * role; orderInfo must not be null, since its id is read first.
     */
    public void trackCreate(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, String orderId) {
        SdkLogger.logInfo("trackCreate() orderId = [" + orderId + "], cpOrderId = [" + orderInfo.getCPOrderID() + "]");
        ReportManager.getInstance().reportEvent(activity, gameRoleInfo, "createOrder");
    }

    /**
     * Mirrors trackCreate for a completed payment and reports paySuccess; the two methods differ
     * only in their log prefix and event name.
     */
    public void trackSuccess(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, String orderId) {
        SdkLogger.logInfo("trackSuccess() orderId = [" + orderId + "], cpOrderId = [" + orderInfo.getCPOrderID() + "]");
        ReportManager.getInstance().reportEvent(activity, gameRoleInfo, "paySuccess");
    }
}
