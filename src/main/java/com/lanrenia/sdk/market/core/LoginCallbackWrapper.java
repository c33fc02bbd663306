/*
 * Stands between the channel's login and the game's callback: a channel login success is checked
 * with the SDK server (LoginVerifyTask, on the main thread) before the game hears of it, and a
 * channel login failure goes to the game as it came.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.data.IUserInfo;

class LoginCallbackWrapper implements LoginCallback {
    final ChannelBase channel;
    final Activity activity;
    final LoginCallback callback;

    LoginCallbackWrapper(ChannelBase channel, Activity activity, LoginCallback callback) {
        this.channel = channel;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFaild(int code, String message) {
        callback.onFaild(code, message);
    }

    @Override
    public void onSuccess(IUserInfo userInfo) {
        channel.runOnMainThread(new LoginVerifyTask(this, userInfo));
    }
}
