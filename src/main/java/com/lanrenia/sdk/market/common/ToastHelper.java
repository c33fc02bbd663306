/*
 * Shows a short toast through one lazily built, process-wide instance.
 */
package com.lanrenia.sdk.market.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the player.
 */
public class ToastHelper {
    private static volatile ToastHelper instance;

    private ToastHelper() {}

    /**
     * Double-checked locking on the volatile field builds the single instance once, even when
     * several threads ask at the same time.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
