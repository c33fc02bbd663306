package com.chuanqu.common;

import com.chuanqu.common.data.IUserInfo;

/**
 * Result of a login: the verified user, or a code and a message.
 */
public interface LoginCallback {
    void onFaild(int code, String message);

    void onSuccess(IUserInfo userInfo);
}
