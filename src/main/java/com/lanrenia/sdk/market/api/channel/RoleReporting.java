package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;

import com.lanrenia.sdk.market.data.model.GameRoleInfo;

/**
 * Hands the game's role to the channel.
 */
public interface RoleReporting {
    void reportRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);
}
