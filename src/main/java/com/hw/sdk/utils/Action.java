/*
 * Generic callback that receives one result value of type T.
 */
package com.hw.sdk.utils;

public interface Action<T> {
    void onResult(T t);
}
