/*
 * Stand-in for the Xiaomi game SDK's listener that a purchase finishes with.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
