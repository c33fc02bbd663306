/*
 * Stand-in for the Xiaomi game SDK's platform object (its sign-in and billing service). Sign-in
 * answers 0 with a newly made account; exit answers 10001 (exit confirmed); billing answers -18004
 * (not paid) unless test code changes payResult.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    /**
     * The code every purchase finishes with.
     */
    private static int payResult = -18004;

    public interface LoginListener {
        void finishLoginProcess(int code, MiAccountInfo account);
    }

    public interface ExitListener {
        void onExit(int code);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, LoginListener listener) {
        String uid = String.valueOf(100000 + (int) (Math.random() * 900000));
        listener.finishLoginProcess(0, new MiAccountInfo(uid, "mi_" + uid, UUID.randomUUID().toString()));
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miAppExit(Activity activity, ExitListener listener) {
        listener.onExit(10001);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payResult);
    }
}
