package com.chuanqu.common;

/**
 * Told when the channel's application-level init has finished.
 */
public interface InitApplicationCallback {
    void onSuccess();
}
