/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.hw.sdk.utils;

/**
 * 事件回调
 */
public interface CallBackF {
    void F();
}
