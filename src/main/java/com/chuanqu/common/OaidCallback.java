package com.chuanqu.common;

/**
 * Told when the device's OAID lookup has finished.
 */
public interface OaidCallback {
    void onSuccess();
}
