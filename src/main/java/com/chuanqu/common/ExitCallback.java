package com.chuanqu.common;

/**
 * Told when the exit flow has finished.
 */
public interface ExitCallback {
    void exitFinish();
}
