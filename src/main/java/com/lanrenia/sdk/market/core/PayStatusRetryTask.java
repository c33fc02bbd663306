/*
 * Runnable that sends an order query again with the same params, for PayStatusCallback's delayed
 * retry.
 */
package com.lanrenia.sdk.market.core;

class PayStatusRetryTask implements Runnable {
    final PayStatusCallback statusCallback;

    PayStatusRetryTask(PayStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void run() {
        PayStatusCallback status = statusCallback;
        status.channel.queryOrder(status.activity, status.roleInfo, status.orderInfo, status.payInfo,
                status.orderId, status.params, status.callback);
    }
}
