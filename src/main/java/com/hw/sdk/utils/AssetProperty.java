package com.hw.sdk.utils;

import android.content.Context;

import java.util.Properties;

/**
 * A plain properties asset, read once when built, as Utils.getProperty reads one.
 */
public class AssetProperty {
    private final Properties properties;

    public AssetProperty(Context context, String path) {
        properties = Utils.getProperty(context, path);
    }

    /**
     * def when the key is missing or the asset could not be read.
     */
    public String getConfig(String key, String def) {
        return properties.getProperty(key, def);
    }
}
