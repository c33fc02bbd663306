package com.chuanqu.common;

/**
 * Result of the SDK's init.
 */
public interface InitCallback {
    void onFaild(int code, String message);

    void onSuccess();
}
