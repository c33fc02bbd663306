/*
 * Declares hooks that mirror the Android Activity methods of the same names, so a channel can
 * react to them without owning the activity.
 */
package com.lanrenia.sdk.market.api.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The activity lifecycle and system events that the game's activity forwards to the channel.
 */
public interface LifecycleListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * Takes the same arguments Activity.onActivityResult receives, so a channel can match
     * requestCode against requests it started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration config);

    void onAttachedToWindow(Activity activity);

    void onDetachedFromWindow(Activity activity);
}
