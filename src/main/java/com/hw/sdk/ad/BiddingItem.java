/*
 * Builds a request item from the JSON string Unity passes in, holding the channel, ad type, SDK
 * credentials, unit, placement and background color that BaseBid reads.
 */
package com.hw.sdk.ad;

import android.graphics.Color;
import android.text.TextUtils;

import com.hw.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingItem {

    /**
     * Echoed back unchanged in every Unity callback payload.
     */
    public JSONObject revert;
    public ChannelType plat;
    public PushType type;
    public String appId;
    public String appKey;
    public String appUnit;
    public Boolean bottom;
    public int bgColor;

    public static BiddingItem parse(String jsonParams){
        BiddingItem item = new BiddingItem();
        try {
            // Invalid JSON makes this constructor throw first, so every field keeps its Java
            // default (null, and 0 for bgColor) and the item is still returned; missing keys give
            // "", 0, false or null from the opt methods.
            JSONObject json = new JSONObject(jsonParams);
            item.plat = ChannelType.parseType(json.optString("channel"));
            item.type = PushType.Parse(json.optInt("type"));
            item.appId = json.optString("appId");
            item.appKey = json.optString("appKey");
            item.appUnit = json.optString("unit");
            item.revert = json.optJSONObject("revert");
            item.bottom = json.optBoolean("bottom");

            String bgColor = json.optString("bgColor");
            if (TextUtils.isEmpty(bgColor)) {
                item.bgColor = -1;
            } else {
                try {
                    // A "0x" prefix becomes "#", so "0xFF336699" is read as "#FF336699"; an empty
                    // or unparsable value becomes -1.
                    if (bgColor.startsWith("0x")) {
                        bgColor = "#" + bgColor.substring(2);
                    }
                    item.bgColor = Color.parseColor(bgColor);
                } catch (Exception e) {
                    e.printStackTrace();
                    item.bgColor = -1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (item.revert==null) {
            Logger.i("revert empty: "+jsonParams);
        }
        return item;
    }

}
