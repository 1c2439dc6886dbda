/*
 * Holds twenty-five string constants, each produced by CryptoHelper.decode when the class is
 * initialized, so callers read plain static fields and never call decode themselves.
 */
package com.meltevel.gallerylock.util;

public final class EncodedStrings {

	/**
	 * These static final initializers run once, in declaration order, on the first use of this
	 * class. Because the values are not compile-time constants, reading any field triggers that
	 * initialization rather than being inlined at the caller. An exception thrown by decode would
	 * surface as ExceptionInInitializerError and leave the whole class unusable.
	 */
	public final static String encodedString1 = CryptoHelper.decode("");
	public final static String encodedString2 = CryptoHelper.decode("");
	public final static String encodedString3 = CryptoHelper.decode("");
	public final static String encodedString4 = CryptoHelper.decode("");
	public final static String encodedString5 = CryptoHelper.decode("");
	public final static String encodedString6 = CryptoHelper.decode("");
	public final static String encodedString7 = CryptoHelper.decode("");
	public final static String encodedString8 = CryptoHelper.decode("");
	public final static String encodedString9 = CryptoHelper.decode("");
	public final static String encodedString10 = CryptoHelper.decode("");
	public final static String encodedString11 = CryptoHelper.decode("");
	public final static String encodedString12 = CryptoHelper.decode("");
	public final static String encodedString13 = CryptoHelper.decode("");
	public final static String encodedString14 = CryptoHelper.decode("");
	public final static String encodedString15 = CryptoHelper.decode("");
	public final static String encodedString16 = CryptoHelper.decode("");
	public final static String encodedString17 = CryptoHelper.decode("");
	public final static String encodedString18 = CryptoHelper.decode("");
	public final static String encodedString19 = CryptoHelper.decode("");
	public final static String encodedString20 = CryptoHelper.decode("");
	public final static String encodedString21 = CryptoHelper.decode("");
	public final static String encodedString22 = CryptoHelper.decode("");
	public final static String encodedString23 = CryptoHelper.decode("");
	public final static String encodedString24 = CryptoHelper.decode("");
	public final static String encodedString25 = CryptoHelper.decode("");
}
