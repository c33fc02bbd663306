/*
 * Runnable that asks the wrapper's channel for the login params of this user and passes them, with
 * the wrapper's activity and the game's callback, to verifyLoginToken.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.data.IUserInfo;

/**
 * Runs the login verification for the user returned by the channel login.
 */
class LoginVerifyTask implements Runnable {
    final LoginCallbackWrapper wrapper;
    final IUserInfo userInfo;

    LoginVerifyTask(LoginCallbackWrapper wrapper, IUserInfo userInfo) {
        this.wrapper = wrapper;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        wrapper.channel.verifyLoginToken(wrapper.activity, userInfo,
                wrapper.channel.getLoginParams(wrapper.activity, userInfo),
                wrapper.callback);
    }
}
