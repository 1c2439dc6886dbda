/*
 * Static constants shared across the SDK: a server URL, a version string, a tag and a debug flag.
 */
package com.renvizo.android.utils;

public class Config {
    public static final String SERVER_URL = "http://ads.adserver.example/mapp";

    public static final String SDK_VERSION = "AdqAndroid2.2";
    public static final String ADQTAG = "SampleAdsSDK";

    public static final boolean DEBUG = true;

}
