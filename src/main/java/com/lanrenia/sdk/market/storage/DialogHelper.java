package com.lanrenia.sdk.market.storage;

import android.app.Activity;
import android.app.Dialog;

import org.zallenix.sc.R;

/**
 * Builds the SDK's dialogs.
 */
public class DialogHelper {
    /**
     * The spinner shown while the SDK waits for its server; the player cannot dismiss it.
     */
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.MixSDK_Loading_Dialog);
        dialog.setContentView(R.layout.mix_dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }
}
