/*
 * The SDK's facade for the game: one process-wide instance that holds the channel (Xiaomi here),
 * the activity given to init and the user of the last successful login. Calls go to the channel;
 * init and login also send their market reports.
 */
package com.lanrenia.sdk.market.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.core.ChannelBase;
import com.lanrenia.sdk.market.core.ReportManager;
import com.lanrenia.sdk.market.core.XiaomiChannel;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

import java.util.List;

public class MixSDKAPI {
    private static volatile MixSDKAPI instance;
    private final ChannelBase channel = XiaomiChannel.getInstance();
    private Activity activity;
    private IUserInfo userInfo;

    private MixSDKAPI() {}

    public static MixSDKAPI getInstance() {
        if (instance == null) {
            synchronized (MixSDKAPI.class) {
                if (instance == null) {
                    instance = new MixSDKAPI();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the activity for later calls, inits the channel and reports the game's start. No
     * channel here reports a logout of its own, so channelLogoutCallback is not called.
     */
    public void init(Activity activity, InitCallback initCallback, ChannelLogoutCallback channelLogoutCallback) {
        this.activity = activity;
        channel.init(activity, initCallback);
        ReportManager.getInstance().reportSimpleEvent(activity, "startUpGame");
    }

    /**
     * Logs in through the channel with init's activity; a success keeps the user and reports
     * loginSuccess before the game hears of it.
     */
    public void login(LoginCallback callback) {
        channel.login(activity, new LoginCallback() {
            @Override
            public void onFaild(int code, String message) {
                callback.onFaild(code, message);
            }

            @Override
            public void onSuccess(IUserInfo user) {
                userInfo = user;
                ReportManager.getInstance().reportSimpleRoleEvent(activity, "loginSuccess");
                callback.onSuccess(user);
            }
        });
    }

    /**
     * Gives the role the logged-in user's id and reports it to the channel.
     */
    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        gameRoleInfo.setUserId(userInfo == null ? null : userInfo.getUserId());
        channel.reportRoleInfo(activity, gameRoleInfo);
    }

    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback callback) {
        channel.pay(activity, gameRoleInfo, orderInfo, callback);
    }

    public void logout(LogoutCallback callback) {
        channel.logout(callback);
    }

    public void deleteAccount(Activity activity, List<GameRoleInfo> rolesList, DeleteAccountCallback callback) {
        channel.deleteAccount(activity, rolesList, callback);
    }

    public void exit(ExitCallback callback) {
        channel.exit(activity, callback);
    }

    /**
     * The channel's name, which the game receives as channelCode.
     */
    public String getChannel() {
        return channel.getChannelName();
    }

    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        channel.onWindowFocusChanged(hasFocus);
    }

    public void onAttachedToWindow(Activity activity) {
        channel.onAttachedToWindow(activity);
    }

    public void onDetachedFromWindow(Activity activity) {
        channel.onDetachedFromWindow(activity);
    }

    public void onConfigurationChanged(Configuration config) {
        channel.onConfigurationChanged(config);
    }
}
