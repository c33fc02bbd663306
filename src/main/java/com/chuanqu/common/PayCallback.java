package com.chuanqu.common;

import com.chuanqu.common.data.IPayInfo;

/**
 * Result of a payment: the paid product, or a code and a message.
 */
public interface PayCallback {
    void onFaild(int code, String message);

    void onSuccess(IPayInfo payInfo);
}
