// Stand-in for the MobFox (adsdk) SDK's Ad: the ad passed to AdListener.
package com.adsdk.sdk;

public class Ad {
}
