/*
 * Gathers process-wide cloud settings: mutable per-cloud unlock flags that CloudUtils reads when
 * deciding whether a cloud is enabled or already paid for, server URLs, and name prefixes. Each
 * URL is baseUrl joined with a decoded suffix, and all of them are computed once, when the class
 * is first loaded.
 */
package com.meltevel.gallerylock.cloud;

import com.meltevel.gallerylock.util.CryptoHelper;

public final class CloudConstants {

	/**
	 * Static and not final, so any code may flip them at run time; they start false, which
	 * CloudUtils treats as not unlocked.
	 */
	public static boolean driveEnabled = false;
	public static boolean dropboxEnabled = false;
	public static boolean boxEnabled = false;
	public static boolean skTcloudEnabled = false;
	public static boolean ndiskEnabled = false;
	public static boolean ucloudEnabled = false;
	
	/**
	 * Static fields are set in declaration order at class load, so baseUrl is ready before the
	 * four URLs below read it.
	 */
	public final static String baseUrl = CryptoHelper.decode("");
	public final static String serverCheckUrl = baseUrl + CryptoHelper.decode("");
	public final static String tokenUrl = baseUrl + CryptoHelper.decode("");
	public final static String paidCheckUrl = baseUrl + CryptoHelper.decode("");
	public final static String inAppPurchaseUrl = baseUrl + CryptoHelper.decode("");
	
	public final static String intentActionPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");
	public final static String broadcastActionPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");
	public final static String notificationChannelPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");
	public final static String providerAuthorityPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");		
	public final static String preferenceKeyPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");		
	public final static String serviceActionPrefix = "com.meltevel.gallerylock." + CryptoHelper.decode("");
	/**
	 * Not final, so its value can be changed at run time by any code.
	 */
	public static int maxProgress = 100;
	/** Marks the logout broadcast, whose action the connect broadcast may share. */
	public final static String logoutExtra = "logout";

}
