/*
 * Adapts the Xiaomi game SDK, reached through XiaomiApi, to the ChannelBase flow. Login and
 * payment run the base logging hooks and then hand off to the Xiaomi calls. Payment returns false,
 * so PayOrderCallback leaves the rest of the purchase to the Xiaomi result. Init, exit and
 * application create either call the wrapper or report success at once, and logout reports success
 * without touching the Xiaomi SDK.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitApplicationCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.SdkLogger;
import com.lanrenia.sdk.market.xiaomi.XiaomiApi;

import java.util.Map;

import org.json.JSONObject;

/**
 * Xiaomi channel adapter.
 */
public class XiaomiChannel extends ChannelBase {

    public static String channelName = "xiaomi";
    private static volatile XiaomiChannel instance;
    /**
     * One wrapper per channel object; because the channel is a singleton, every call shares it.
     */
    private final XiaomiApi miSdk = new XiaomiApi();

    private XiaomiChannel() {}

    public static XiaomiChannel getInstance() {
        if (instance == null) {
            synchronized (XiaomiChannel.class) {
                if (instance == null) {
                    instance = new XiaomiChannel();
                }
            }
        }
        return instance;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    protected void doLogin(Activity activity, LoginCallback callback) {
        super.doLogin(activity, callback);
        // The callback here is the LoginCallbackWrapper built by ChannelBase.login, so the Xiaomi
        // login result is routed through that wrapper rather than straight to the game.
        miSdk.login(activity, callback);
    }

    @Override
    protected boolean doPay(Activity activity, JSONObject responseData, GameRoleInfo gameRoleInfo,
                            OrderInfo orderInfo, IPayInfo iPayInfo, String orderId, PayCallback callback) {
        super.doPay(activity, responseData, gameRoleInfo, orderInfo, iPayInfo, orderId, callback);
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(orderId);
        // The order amount is divided by 100 before it is passed on; an amount of 600 goes to
        // Xiaomi as 6.
        buyInfo.setAmount(orderInfo.getAmount() / 100);
        miSdk.pay(activity, buyInfo, iPayInfo, callback);
        // Returning false makes PayOrderCallback return right after this call, so it neither
        // dismisses the loading dialog nor calls payWithData; the outcome reaches the callback
        // handed to miSdk.pay.
        return false;
    }

    @Override
    protected Map<String, Object> getLoginParams(Activity activity, IUserInfo userInfo) {
        Map<String, Object> params = super.getLoginParams(activity, userInfo);
        // Adds the user token under "session" on top of the keys the base class already put in.
        params.put("session", userInfo.getUserToken());
        return params;
    }

    @Override
    public boolean requiresExitDialog() {
        return false;
    }

    @Override
    public void exit(Activity activity, ExitCallback exitCallback) {
        SdkLogger.logInfo("exit() called with: activity = [" + activity + "]");
        miSdk.exit(activity, exitCallback);
    }

    @Override
    public void onApplicationCreate(Application application, InitApplicationCallback initApplicationCallback) {
        SdkLogger.logInfo("onApplicationCreate() called with: application = [" + application + "], callback = [" + initApplicationCallback + "]");
        initApplicationCallback.onSuccess();
    }

    @Override
    public void attachBaseContext(Context context) {
        SdkLogger.logInfo("attachBaseContext() called with: base = [" + context + "]");
    }

    @Override
    public void init(Activity activity, InitCallback initCallback) {
        SdkLogger.logInfo("init() called with: activity = [" + activity + "], callback = [" + initCallback + "]");
        // The user agreement is accepted before init reports success, with no check of its
        // outcome.
        miSdk.agreeUserAgreement(activity);
        initCallback.onSuccess();
    }

    @Override
    public void logout(LogoutCallback logoutCallback) {
        SdkLogger.logDebug("logout");
        logoutCallback.onSuccess();
    }
}
