package com.chuanqu.common;

/**
 * Result of a logout.
 */
public interface LogoutCallback {
    void onFailed(int code, String message);

    void onSuccess();
}
