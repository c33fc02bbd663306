package com.chuanqu.common;

/**
 * Told when the channel logs the user out on its side.
 */
public interface ChannelLogoutCallback {
    void channelLogout();
}
