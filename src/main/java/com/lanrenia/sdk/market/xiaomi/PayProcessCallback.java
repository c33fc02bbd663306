/*
 * Adapter from the Xiaomi SDK's pay-finished listener to XiaomiApi. It captures the game's
 * PayCallback and pay info when pay starts, then forwards them to onPayResult together with the
 * SDK's result code.
 */
package com.lanrenia.sdk.market.xiaomi;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

public final class PayProcessCallback implements OnPayProcessListener {
    public final XiaomiApi api;
    public final PayCallback callback;
    public final IPayInfo payInfo;

    public PayProcessCallback(XiaomiApi api, PayCallback callback, IPayInfo payInfo) {
        this.api = api;
        this.callback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        api.onPayResult(callback, payInfo, code);
    }
}
