/*
 * Integer codes passed to PrivacyDialog to choose its title and text asset.
 */
package com.hw.sdk.privacy;

public class PrivacyType
{
    public static  int PrivacyPage = 1;
    public static  int UserServerPage = 2;
}
