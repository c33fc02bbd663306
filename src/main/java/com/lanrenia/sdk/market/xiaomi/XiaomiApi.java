/*
 * Wraps the Xiaomi game SDK singleton for login, user agreement, exit and payment, and turns its
 * integer result codes into calls on the game-side LoginCallback, PayCallback and ExitCallback.
 * Login and pay results arrive in SDK listeners on a thread this code does not fix. Every outcome
 * is therefore delivered through runOnMainThread, except a successful login already on the main
 * thread, which is reported directly. Payment flows pay → PayProcessCallback → onPayResult.
 */
package com.lanrenia.sdk.market.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class XiaomiApi {
    public void login(Activity activity, LoginCallback callback) {
        Log.d("XiaomiApi", "login");
        MiCommplatform.getInstance().miLogin(activity, (code, miAccountInfo) -> {
            switch (code) {
                case 0:
                    final String sessionId = miAccountInfo.getSessionId();
                    final String nickname = miAccountInfo.getNikename();
                    final String userId = miAccountInfo.getUid();
                    // If this is already the main looper, success is reported synchronously;
                    // otherwise it is posted, so the callback always runs on the main thread.
                    if (!isMainThread()) {
                        runOnMainThread(() -> callback.onSuccess(new IUserInfo(userId, nickname, sessionId)));
                    } else {
                        callback.onSuccess(new IUserInfo(userId, nickname, sessionId));
                    }
                    return;
                case -102:
                    runOnMainThread(() -> callback.onFaild(-1, "\u767b\u5f55\u5931\u8d25"));
                    break;
                case -12:
                    runOnMainThread(new LoginCancelTask(callback));
                    break;
                // -18006 keeps its own code for the caller, while every other failure case,
                // including a cancel, reports -1.
                case -18006:
                    runOnMainThread(() -> callback.onFaild(-18006, "\u6b63\u5728\u767b\u5f55"));
                    break;
                default:
                    runOnMainThread(() -> callback.onFaild(-1, "\u767b\u5f55\u5931\u8d25\uff0c\u672a\u77e5\u9519\u8bef"));
                    break;
            }
        });
    }

    public void agreeUserAgreement(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public void exit(Activity activity, ExitCallback callback) {
        MiCommplatform.getInstance().miAppExit(activity, (code) -> {
            // Only result 10001 ends the process, after exitFinish has run; any other code leaves
            // the app running, and exitFinish is never called.
            if (code == 10001) {
                callback.exitFinish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public void pay(Activity activity, MiBuyInfo miBuyInfo, IPayInfo payInfo, PayCallback callback) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new PayProcessCallback(this, callback, payInfo));
    }

    /**
     * Maps the purchase result code: 0 posts a PaySuccessTask; -18006, -18004 and -18003 are
     * passed through unchanged as the failure code; anything else becomes -1.
     */
    public void onPayResult(PayCallback callback, IPayInfo payInfo, final int code) {
        switch (code) {
            case 0:
                runOnMainThread(new PaySuccessTask(callback, payInfo));
                return;
            case -18006:
                runOnMainThread(() -> callback.onFaild(-18006, "\u64cd\u4f5c\u6b63\u5728\u8fdb\u884c\u4e2d"));
                return;
            case -18004:
                runOnMainThread(() -> callback.onFaild(-18004, "\u53d6\u6d88\u8d2d\u4e70"));
                return;
            case -18003:
                runOnMainThread(() -> callback.onFaild(-18003, "\u8d2d\u4e70\u5931\u8d25"));
                return;
            default:
                runOnMainThread(() -> callback.onFaild(-1, "\u8d2d\u4e70\u5931\u8d25\uff0c\u672a\u77e5\u539f\u56e0"));
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void runOnMainThread(Runnable runnable) {
        // A new Handler on the main looper with zero delay queues the task behind pending
        // main-thread work instead of running it inline, even when the caller is already on the
        // main thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
    }
}
