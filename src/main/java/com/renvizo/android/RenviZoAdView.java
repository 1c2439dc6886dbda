/*
 * Holds the request settings for one banner view and hands them to ContentManager when loading
 * starts. Per-view values (site id, ad unit, profile, test mode, campaign, referrer, forwarded IP)
 * come from init and the setters. Class-wide values come from the static fields. startAds and
 * setAdForTesting go through the inherited update. Each request result is handled first by the
 * base view and then by the listener, if one is set. If init has not been called, site id and ad
 * unit are sent as null.
 */
package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner view that keeps request settings and passes them to ContentManager in startLoadContent.
 * The settings marked static are shared, so one instance's init can change what every other
 * RenviZoAdView sends.
 */
public class RenviZoAdView extends BaseAdView {
	static final String TAG = RenviZoAdView.class.getSimpleName();

	// constants
	public static String RENVIZO_AD_UNIT_320_48 = "320x48";
	public static String RENVIZO_AD_UNIT_300_50 = "300x50";
	public static String RENVIZO_AD_UNIT_728_90 = "728x90";
	public static String RENVIZO_AD_UNIT_468_60 = "468x60";
	public static String RENVIZO_AD_UNIT_300_250= "300x250";
	public static String RENVIZO_AD_UNIT_320_50= "320x50";
	public static String RENVIZO_AD_UNIT_300_75= "300x75";
	public static String RENVIZO_AD_UNIT_216_36 = "216x36";
	public static String RENVIZO_AD_UNIT_216_54 = "216x54";
	public static String RENVIZO_AD_UNIT_168_28 = "168x28";
	public static String RENVIZO_AD_UNIT_120_20 = "120x20";
	public static String RENVIZO_AD_UNIT_120_30 = "120x30";
	public static String RENVIZO_AD_UNIT_120_600 = "120x600";
	public static String RENVIZO_AD_UNIT_250_250 = "250x250";
	public static String RENVIZO_AD_UNIT_320_480 = "320x480";
	
	/**
	 * Being static, it can be passed in each constructor's super(...) call, where an instance
	 * field could not be referenced. It is also sent as the app ad type on every request.
	 */
	private static String mAppAdType = "inapp";
	/**
	 * A comma-separated list sent unchanged as the ad type on each request.
	 */
	private static String mAdType = "tx,im,m1,m2,o1,o2";
	/**
	 * Static. init with a use type changes this value for every RenviZoAdView, not only the one
	 * it is called on.
	 */
	private static int mSdkUseType = 0;
	private static int mStrictAdUnitType = 1;
	private static String mAdKind = "app";
	
	// variables
	boolean testMode = false;
	com.renvizo.android.adlistener.RenviZoAdListener listener;
	RenviZoUserProfile userProfile;
	String adUnit;
	String siteId;
	String campaignId;
	
	private String mGetRefURL = null;
	private String mXForwardedIP = null;
	
	private String mLatitude = null;
	private String mLongitude = null;
	private boolean landScape = false;
	
	public RenviZoAdView(Context context) {
		super(context, false, mAppAdType);
		initLegacyParams();
	}

	public RenviZoAdView(Context context, AttributeSet attrs) {
		super(context, attrs, false, mAppAdType);
		initLegacyParams();
	}
	
	public RenviZoAdView (Context context, boolean inLineBool, BaseAdViewCore core){
		super (context, inLineBool, core, false, mAppAdType);
		initLegacyParams();
	}
	
	/**
	 * Runs after super returns in every constructor. It sets site and zone to 1234 and makes the
	 * background transparent (colour 0).
	 */
	private void initLegacyParams() {
		setSite(1234); 
		setZone(1234); 
		setBackgroundColor(0); 
	}

	
	/**
	 * The base handling runs before the listener is told. With no listener set, only the base
	 * handling happens.
	 */
	void adRequestCompleted() {
		super.adRequestCompleted();
		if (null != listener) {
			listener.adRequestCompleted(this);
		}
	}

	void adRequestCompletedNoAd() {
		super.adRequestCompletedNoAd();
		if (null != listener) {
			listener.adRequestCompletedNoAd(this);
		}
	}

	void adRequestFailed() {
		super.adRequestFailed();
		if (null != listener) {
			listener.adRequestFailed(this);
		}
	}

	public void disableDeviceWidthAdjust()
	{
		this.deviceWidthAdjust = false;
	}
	/**
	 * Replaces this view's site id and ad unit. The Activity argument is not stored.
	 */
	public void init(String abc, Activity context, String adUnit)
	{
		siteId = abc;
		this.adUnit = adUnit;
	}
	public void init(String abc, Activity context, String adUnit, int useType)
	{
		siteId = abc;
		this. adUnit = adUnit;
		mSdkUseType = useType;
	}

	public void onPause() {
		stopRefresh();
	}

	public void onResume() {
		resumeRefresh();
	}

	public void onStop() {
		stopRefresh();
	}
	public void setRefURL(String refUrl)
	{
		this.mGetRefURL = refUrl;
	}
	
	public void setXForwarded(String xForward){
		this.mXForwardedIP = xForward;
	}
	
	/**
	 * Hands the XML to this view's ContentManager, restarts the refresh cycle, and then calls
	 * update so a load starts at once.
	 */
	public void setAdForTesting(String xmlString) {
		ContentManager.getInstance(this).setAdForTesting(xmlString);
		stopRefresh();
		resumeRefresh();
		update();
	}
	public void setAdListener(com.renvizo.android.adlistener.RenviZoAdListener listener) {
		this.listener = listener;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	public void setDelayCloseButtonTime(Integer seconds) {
		setShowCloseButtonTime(seconds);
	}
	

	
	/**
	 * The long is narrowed to int, so values above Integer.MAX_VALUE wrap; for example,
	 * 4294967306L becomes 10.
	 */
	public void setRefreshTime(long time) {
		setUpdateTime((int)time);
	}
	public void setTestMode() {
		testMode = true;
	}
	public void setUserProfile(RenviZoUserProfile profile) {
		userProfile = profile;
	}
	
	public void startAds()
	{
		update();
	}
	
	public void useInternalBrowser(boolean val) {
		super.setInternalBrowser(val);
	}

	/**
	 * Static and instance fields are read at call time, so a use type set by another view's init
	 * is sent here too.
	 */
	@Override
	public void startLoadContent() {
		ContentManager.getInstance(this).startLoadContent(this,
				siteId,
				adUnit,
				userProfile,
				testMode,
				campaignId, 
				mAppAdType,
				mAdType,
				mSdkUseType, 
				mStrictAdUnitType,
				mAdKind,
				mGetRefURL,
				mXForwardedIP,
				this.landScape);
	}

	
}
