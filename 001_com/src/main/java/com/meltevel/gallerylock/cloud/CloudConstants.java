package com.meltevel.gallerylock.cloud;

import com.meltevel.gallerylock.util.ConfigStrings;

public final class CloudConstants {

	public static boolean driveEnabled = false;
	public static boolean dropboxEnabled = false;
	public static boolean boxEnabled = false;
	public static boolean skTcloudEnabled = false;
	public static boolean ndiskEnabled = false;
	public static boolean ucloudEnabled = false;
	
	public final static String baseUrl = ConfigStrings.decode("");
	public final static String serverCheckUrl = baseUrl + ConfigStrings.decode("");
	public final static String tokenUrl = baseUrl + ConfigStrings.decode("");
	public final static String paidCheckUrl = baseUrl + ConfigStrings.decode("");
	public final static String inAppPurchaseUrl = baseUrl + ConfigStrings.decode("");
	
	public final static String intentActionPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");
	public final static String broadcastActionPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");
	public final static String notificationChannelPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");
	public final static String providerAuthorityPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");		
	public final static String preferenceKeyPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");		
	public final static String serviceActionPrefix = "com.meltevel.gallerylock." + ConfigStrings.decode("");
	public static int maxProgress = 100;

}
