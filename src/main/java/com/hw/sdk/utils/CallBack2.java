/*
 * Callback with separate success and failure methods, each taking any arguments.
 */
package com.hw.sdk.utils;

public interface CallBack2 {
    void OnSuccess(Object... args);
    void Onfail(Object... args);
}
