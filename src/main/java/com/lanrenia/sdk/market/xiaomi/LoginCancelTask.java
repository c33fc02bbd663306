/*
 * Runnable that reports a cancelled login to its LoginCallback as a failure with code -1 and a
 * fixed message.
 */
package com.lanrenia.sdk.market.xiaomi;

import com.chuanqu.common.LoginCallback;

public final class LoginCancelTask implements Runnable {
    public final LoginCallback callback;

    public LoginCancelTask(LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void run() {
        callback.onFaild(-1, "\u53d6\u6d88\u767b\u5f55");
    }
}
