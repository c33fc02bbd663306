/*
 * Declares the channel's account calls; each returns nothing and delivers its outcome only through
 * the callback it is given.
 */
package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;

import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

import java.util.List;

/**
 * Login, logout and account deletion on the channel.
 */
public interface AccountOperations {
    void login(Activity activity, LoginCallback callback);

    void logout(LogoutCallback logoutCallback);

    /**
     * Takes the game's list of roles along with the account, and the result reaches the callback's
     * onFailed or onSuccess.
     */
    void deleteAccount(Activity activity, List<GameRoleInfo> rolesList, DeleteAccountCallback callback);
}
