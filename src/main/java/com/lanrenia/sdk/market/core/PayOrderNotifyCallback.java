/*
 * The callback a channel's payment reports to for one server order. A channel-side success is not
 * trusted alone: the server is asked whether the order is paid, and PayStatusCallback gives the
 * game its answer. A channel-side failure ends the purchase with the channel's code and message.
 */
package com.lanrenia.sdk.market.core;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;

import org.json.JSONObject;

class PayOrderNotifyCallback implements PayCallback {
    final PayOrderCallback orderCallback;
    final String orderId;
    final JSONObject orderData;

    PayOrderNotifyCallback(PayOrderCallback orderCallback, String orderId, JSONObject orderData) {
        this.orderCallback = orderCallback;
        this.orderId = orderId;
        this.orderData = orderData;
    }

    @Override
    public void onFaild(int code, String message) {
        orderCallback.channel.loadingDialog.dismiss();
        orderCallback.callback.onFaild(code, message);
    }

    @Override
    public void onSuccess(IPayInfo payInfo) {
        PayOrderCallback order = orderCallback;
        order.channel.queryOrder(order.activity, order.roleInfo, order.orderInfo, payInfo, orderId,
                order.channel.getQueryOrderParams(order.activity, orderData, order.roleInfo, order.orderInfo, payInfo, orderId),
                order.callback);
    }
}
