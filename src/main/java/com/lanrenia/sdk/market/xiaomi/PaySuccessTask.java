/*
 * Runnable that hands the stored pay info to PayCallback.onSuccess. XiaomiApi posts it to the main
 * looper when a purchase returns code 0.
 */
package com.lanrenia.sdk.market.xiaomi;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;

public final class PaySuccessTask implements Runnable {
    public final IPayInfo payInfo;
    public final PayCallback payCallback;

    public PaySuccessTask(PayCallback payCallback, IPayInfo iPayInfo) {
        this.payCallback = payCallback;
        this.payInfo = iPayInfo;
    }

    @Override
    public void run() {
        payCallback.onSuccess(payInfo);
    }
}
