package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.renvizo.android.adlistener.RenviZoInAppAdListener;

/**
 * The RenvizoInAppAdView class is used to request In App ads 
 * for load in an app. 
 */
public class RenvizoInAppAdView extends BaseAdView {
	/**
	 * This view has the same request flow as RenviZoAdView, but it sends a null ad type and also
	 * passes clicks on to the listener.
	 */
	static final String TAG = RenvizoInAppAdView.class.getSimpleName();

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
	
	private static String mAppAdType = "inapp";
	/**
	 * Every request sends this as null, where RenviZoAdView sends a fixed list of types.
	 */
	private static String mAdType = null;
	/**
	 * Static and shared by all instances. The use-type constructor and init overwrite it for every
	 * RenvizoInAppAdView.
	 */
	private static int mSdkUseType = 0;
	private static int mStrictAdUnitType = 1;
	private static String mAdKind = "app";
	
	// variables
	boolean mTestMode = false;
	RenviZoInAppAdListener mListener;
	RenviZoUserProfile mUserProfile;
	private String mAdUnit;
	private String mSiteId;
	private String mCampaignId;
	
	private String mGetRefURL = null;
	private String mXForwardedIP = null;
	
	private String mLatitude = null;
	private String mLongitude = null;
	
	private boolean landScape = false;
	
	public RenvizoInAppAdView(Context context) {
		super(context, false, mAppAdType);
		initLegacyParams();
	}

	public RenvizoInAppAdView(Context context, AttributeSet attrs) {
		super(context, attrs, false, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoInAppAdView (Context context, boolean inLineBool, BaseAdViewCore core){
		super (context, inLineBool, core, false, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoInAppAdView(Context context, int useType) {
		// Like the other constructors here, this one passes false as the second argument. Its use
		// type also becomes the value for every instance.
		super(context, false, mAppAdType);
		mSdkUseType = useType;
		initLegacyParams();
	}
	
//Pass the site id and the ad unit that you want the ad to run. 
	public void init(String abc, Activity context, String adUnit)
	{
		// This only stores the ids, and nothing is requested until startAds calls update().
		// Without init, both ids reach startLoadContent as null.
		mSiteId = abc;
		mAdUnit = adUnit;
	}
	
//Pass the site id, the ad unit that you want the ad to run and the SDK use type. 
	public void init(String abc, Activity context, String adUnit, int useType)
	{
		mSiteId = abc;
		mAdUnit = adUnit;
		// Static, so every RenvizoInAppAdView sends this use type from its next request on.
		mSdkUseType = useType;
	}
	
	private void initLegacyParams() {
		setSite(1234); 
		setZone(1234); 
		setBackgroundColor(0); 
	}

	@Override
	void adRequestCompleted() {
		// The base class handles the result first. The listener hears of it only afterwards, and
		// only if one is set.
		super.adRequestCompleted();
		if (null != mListener) {
			mListener.adRequestCompleted(RenvizoInAppAdView.this);
		}
	}

	@Override
	void adRequestCompletedNoAd() {
		super.adRequestCompletedNoAd();
		if (null != mListener) {
			mListener.adRequestCompletedNoAd(RenvizoInAppAdView.this);
		}
	}

	@Override
	void adRequestFailed() {
		super.adRequestFailed();
		if (null != mListener) {
			mListener.adRequestFailed(RenvizoInAppAdView.this);
		}
	}

	@Override
	void onAdClick() {
		// The base click handling runs before the listener is notified.
		super.onAdClick();
		if (null != mListener) {
			mListener.onAdClick(RenvizoInAppAdView.this);
		}
	}

	public void disableDeviceWidthAdjust()
	{
		this.deviceWidthAdjust = false;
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

	public void setAdForTesting(String xmlString) {
		// The test XML must be registered before update(), so the new request uses it. Stop and
		// resume restart the refresh schedule first.
		ContentManager.getInstance(this).setAdForTesting(xmlString);
		stopRefresh();
		resumeRefresh();
		update();
	}
	//Calling setAdlistener sets the interface and enables the listener for ad events
	public void setAdListener(RenviZoInAppAdListener listener) {
		this.mListener = listener;
	}
	//This is not a required method
	public void setCampaignId(String campaignId) {
		this.mCampaignId = campaignId;
	}
	//This is not a required method
	public void setDelayCloseButtonTime(Integer seconds) {
		setShowCloseButtonTime(seconds);
	}

	public void setRefreshTime(long time) {
		// The cast keeps only the low 32 bits, so 4294967296L arrives as 0.
		setUpdateTime((int)time);
	}
	//Not required and should be used for testing only
	public void setTestMode() {
		mTestMode = true;
	}
	//Sets the user profile for this ad
	public void setUserProfile(RenviZoUserProfile profile) {
		mUserProfile = profile;
	}
	//Starts loading ads
	public void startAds()
	{
		update();
	}
	
	public void useInternalBrowser(boolean val) {
		super.setInternalBrowser(val);
	}

	@Override
	public void startLoadContent() {
		ContentManager.getInstance(this).startLoadContent(this,
				mSiteId,
				mAdUnit,
				mUserProfile,
				mTestMode,
				mCampaignId, 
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
