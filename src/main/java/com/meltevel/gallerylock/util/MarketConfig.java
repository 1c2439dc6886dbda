/*
 * Mutable store name; LicenseChecker requests a license only when it equals "GOOGLE".
 */
package com.meltevel.gallerylock.util;

public final class MarketConfig {

	public static String marketName = "GOOGLE";
}
