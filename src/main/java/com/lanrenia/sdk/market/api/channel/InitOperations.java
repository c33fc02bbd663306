package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chuanqu.common.InitApplicationCallback;
import com.chuanqu.common.InitCallback;

/**
 * The channel's init, from the Application class and from the game's activity.
 */
public interface InitOperations {
    void attachBaseContext(Context context);

    void onApplicationCreate(Application application, InitApplicationCallback initApplicationCallback);

    void init(Activity activity, InitCallback initCallback);
}
