/*
 * Interprets the server's answer to an order status query started by ChannelBase.queryOrder. Code
 * 1 ends the payment as a success. Code -104 earns one more query through the channel's shared
 * payInProgress flag. Every other answer ends it as a failure, and each final outcome dismisses
 * the loading dialog and resets the flag to true for the next order.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.callback.ResponseCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.SdkLogger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order query response.
 */
class PayStatusCallback implements ResponseCallback {
    final ChannelBase channel;
    final Activity activity;
    final GameRoleInfo roleInfo;
    final OrderInfo orderInfo;
    final String orderId;
    final PayCallback callback;
    final IPayInfo payInfo;
    /**
     * The query params, kept so a re-query sends the same request.
     */
    final Map<String, Object> params;

    PayStatusCallback(ChannelBase channel, Activity activity,
                      GameRoleInfo roleInfo, OrderInfo orderInfo,
                      String orderId, PayCallback callback,
                      IPayInfo payInfo, Map<String, Object> params) {
        this.channel = channel;
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
        this.callback = callback;
        this.payInfo = payInfo;
        this.params = params;
    }

    @Override
    public void onFailure(String tag, Throwable error) {
        SdkLogger.logError(tag + error);
        channel.loadingDialog.dismiss();
        channel.payInProgress = true;
        callback.onFaild(-1, "支付失败");
    }

    @Override
    public void onSuccess(String tag, Object responseBody) {
        try {
            JSONObject root = new JSONObject(responseBody.toString());
            int code = root.getInt("code");

            if (code == 1) {
                channel.loadingDialog.dismiss();
                channel.payInProgress = true;
                OrderTracker.getInstance().trackSuccess(activity, roleInfo, orderInfo, orderId);
                callback.onSuccess(payInfo);
                return;
            }

            // Trace: the first -104 sees payInProgress true, sets it false and queries again. If
            // that answer is also -104, the flag is now false, so the payment fails with -104 and
            // the flag returns to true.
            if (code == -104) {
                if (channel.payInProgress) {
                    channel.payInProgress = false;
                    // First -104 response: query the order once more
                    if (channel.shouldRetryPay()) {
                        // Waits 3000 ms on the channel's main-thread handler before the retry task
                        // runs.
                        channel.mainHandler.postDelayed(new PayStatusRetryTask(this), 3000L);
                    } else {
                        channel.queryOrder(activity, roleInfo, orderInfo, payInfo, orderId, params, callback);
                    }
                } else {
                    channel.loadingDialog.dismiss();
                    channel.payInProgress = true;
                    callback.onFaild(code, root.getString("msg"));
                }
            } else {
                channel.loadingDialog.dismiss();
                channel.payInProgress = true;
                // Any code other than 1 or -104 fails at once with no retry.
                callback.onFaild(code, root.getString("msg"));
            }

        } catch (JSONException e) {
            // A body without code, or without msg on a failure code, ends here with -1.
            e.printStackTrace();
            channel.loadingDialog.dismiss();
            channel.payInProgress = true;
            callback.onFaild(-1, "支付失败");
        }
    }
}
