/*
 * Stores the event object name given, in a static field starting empty.
 */
package com.hw.sdk.ad;

public class AdsAPI {
    public static String UNITY_OBJECT_NAME = "";
    public static void setEventObjName(String objName) {
        UNITY_OBJECT_NAME = objName;
    }
}
