/*
 * Generic callback that receives two result values of independent types.
 */
package com.hw.sdk.utils;

public interface Action2<T, V> {
    void onResult(T t, V v);
}
