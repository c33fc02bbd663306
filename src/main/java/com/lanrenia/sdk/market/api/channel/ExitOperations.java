/*
 * Declares the channel's exit flow, whose end reaches the given ExitCallback's exitFinish.
 */
package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;

import com.chuanqu.common.ExitCallback;

/**
 * The channel's exit flow.
 */
public interface ExitOperations {
    boolean requiresExitDialog();

    void exit(Activity activity, ExitCallback exitCallback);
}
