/*
 * Lists the ad networks, each with the controller class BaseBid.getBid loads by reflection;
 * parseType turns Unity's channel string into a constant.
 */
package com.hw.sdk.ad;

import java.util.Locale;

public enum ChannelType {
    Null("", ""),
    target("target", "TargetController"),
    vungle("vungle", "VungleController"),
    unity("unity", "UnityController"),
    admob("admob", "AdmobController"),
    toutiao("toutiao", "TTController"),
    transsion("transsion", "TranssionController"),
    admobmediation("admobmediation", "AdmobMediationController"),
    facebook("facebook", "FacebookController"),
    tt("tt", "TTController"),
    chartboost("chartboost", "ChartboostController"),
    mobvista("mobvista", "MVController"),
    applovin("applovin", "ApplovinController"),
    /**
     * parseType lowercases its input, so "applovinMAX" in any case reaches this constant.
     */
    applovinmax("applovinMAX", "ApplovinMAXController"),
    ironsource("ironsource", "IronSourceController"),
    inmobi("inmobi", "InmobiController"),
    gmg("gmg", "GMGController"),
    test("test", "TestController");

    private String _name = "";
    private String clsName = "";

    ChannelType(String name, String _cls) {
        _name = name;
        clsName = _cls;
    }

    public String getName() {
        return _name;
    }
    public String getClassName() {
        return clsName;
    }

    public static ChannelType parseType(String _type_name) {
        // toutiao and tt both resolve to tt here. Input is lowercased and matched to constant
        // names, e.g. "AdMob" gives admob; a null, empty or unknown name throws and falls back to
        // Null.
        if ("toutiao".equalsIgnoreCase(_type_name)) {
            _type_name = "tt";
        }
        ChannelType _type = Null;
        try {
            _type = ChannelType.valueOf(_type_name.toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _type;
    }

}
