/*
 * Maps the numeric and text ad types callers send to constants, with Null for anything unknown.
 */
package com.hw.sdk.ad;

public enum PushType {
    Null(-1, ""),
    AD(0, "ad"),
    Video(1, "video"),
    Banner(2, "banner"),
    OpenAD(6, "openad");

    public int value = 0;
    public String name = "";

    PushType(int _value, String name) {
        this.value = _value;
        this.name = name;
    }

    /**
     * Only 0, 1, 2 and 6 are recognized, e.g. 6 gives OpenAD and 3 gives Null.
     */
    public static PushType Parse(int type) {
        if (type == 0) return AD;
        if (type == 1) return Video;
        if (type == 2) return Banner;
        if (type == 6) return OpenAD;
        return Null;
    }

    public static PushType ParseType(String name) {
        try {
            for (PushType t : PushType.values()) {
                // Case-insensitive match; a null name throws, is caught and yields Null.
                if (name.toLowerCase().equals(t.name.toLowerCase())) return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Null;
    }
}
