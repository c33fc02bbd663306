package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chuanqu.common.OaidCallback;
import com.chuanqu.common.PayCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

/**
 * A channel adapter as the SDK facade sees it: its name, what it supports, and payment.
 */
public interface SdkChannel {
    String getChannelName();

    boolean isSupported();

    void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback callback);

    void getOaid(Context context, OaidCallback oaidCallback);

    void updateGame(Activity activity);

    void handleIntent(Intent intent);
}
