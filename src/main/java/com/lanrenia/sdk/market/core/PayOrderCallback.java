/*
 * Receives the server's create-order answer for ChannelBase.pay, records the new order with
 * OrderTracker and hands the order data to the channel's doPay. The return value of doPay decides
 * whether the base class then finishes the payment through payWithData.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.callback.ResponseCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the create-order response and starts the channel payment.
 */
class PayOrderCallback implements ResponseCallback {
    final ChannelBase channel;
    final PayCallback callback;
    final Activity activity;
    final GameRoleInfo roleInfo;
    final OrderInfo orderInfo;

    PayOrderCallback(ChannelBase channel, PayCallback callback,
                     Activity activity, GameRoleInfo roleInfo, OrderInfo orderInfo) {
        this.channel = channel;
        this.callback = callback;
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onFailure(String tag, Throwable error) {
        // A network failure closes the dialog and ends the purchase with -2.
        channel.loadingDialog.dismiss();
        callback.onFaild(-2, "订单创建异常");
    }

    @Override
    public void onSuccess(String tag, Object responseBody) {
        try {
            JSONObject root = new JSONObject(responseBody.toString());
            int code = root.getInt("code");
            // Any code other than 1 fails with the server's code and msg.
            if (code != 1) {
                channel.loadingDialog.dismiss();
                callback.onFaild(code, root.getString("msg"));
                return;
            }

            JSONObject orderData = root.getJSONObject("data");
            String orderId = orderData.getString("orderId");

            // The order is tracked before doPay runs.
            OrderTracker.getInstance().trackCreate(activity, roleInfo, orderInfo, orderId);

            // The channel receives a PayOrderNotifyCallback for this order instead of the game's
            // callback. A false return stops here with the loading dialog still shown.
            if (!channel.doPay(activity, orderData, roleInfo, orderInfo,
                    new IPayInfo(orderInfo.getProductID(), orderInfo.getCPOrderID(), orderInfo.getProductName()),
                    orderId, new PayOrderNotifyCallback(this, orderId, orderData))) {
                return;
            }

            channel.loadingDialog.dismiss();
            channel.payWithData(activity, orderData, roleInfo, orderInfo, callback);

        } catch (JSONException e) {
            SdkLogger.logError(tag + e);
            e.printStackTrace();
            channel.loadingDialog.dismiss();
            // A missing code, data or orderId ends here with -2.
            callback.onFaild(-2, "订单创建异常，解析数据失败");
        }
    }
}
