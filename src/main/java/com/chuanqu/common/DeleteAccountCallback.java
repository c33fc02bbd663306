package com.chuanqu.common;

/**
 * Result of an account deletion.
 */
public interface DeleteAccountCallback {
    void onFailed(int code, String message);

    void onSuccess();
}
