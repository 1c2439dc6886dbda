package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.renvizo.android.adlistener.RenviZoInterstitialAdListener;

/**
 * The RenvizoInterstitialAdView class is used to request Interstitial ads for 
 * load in an app.
 */
public class RenvizoInterstitialAdView extends BaseAdView {
	static final String TAG = RenvizoInterstitialAdView.class.getSimpleName();

	// variables
	private static String mAppAdType = "int";
	/**
	 * These request settings are static and shared by all instances. Strict unit type 0 and kind
	 * app_int differ from the banner views.
	 */
	private static String mAdType = null;
	private static int mSdkUseType = 0;
	private static int mStrictAdUnitType = 0;
	private static String mAdKind = "app_int";
	
	boolean mTestMode = false;
	RenviZoInterstitialAdListener mListener;
	RenviZoUserProfile mUserProfile;
	private String mAdUnit;
	private String mSiteId;
	private String mCampaignId;
	
	private String mGetRefURL = null;
	private String mXForwardedIP = null;
	
	private boolean landScape = false;
	
	public RenvizoInterstitialAdView(Context context) {
		// Every constructor in this class passes true as the second argument, where the banner
		// views pass false.
		super(context, true, mAppAdType);
		initLegacyParams();
	}

	public RenvizoInterstitialAdView(Context context, AttributeSet attrs) {
		super(context, attrs, true, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoInterstitialAdView (Context context, boolean inLineBool, BaseAdViewCore core){
		super (context, inLineBool, core, true, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoInterstitialAdView(Context context, int useType) {
		super(context, true, mAppAdType);
		// The use type is static, so it replaces the value for every RenvizoInterstitialAdView.
		mSdkUseType = useType;
		initLegacyParams();
	}
	
	private void initLegacyParams()
	{
		setSite(1234); 
		setZone(1234); 
		setBackgroundColor(0); 
	}
	
	void adRequestCompleted() 
	{
		// The base class handles the result before the listener is told. A null listener gets
		// nothing.
		super.adRequestCompleted();
		if (null != mListener)
			mListener.adRequestCompleted(RenvizoInterstitialAdView.this);
	}
	
	void adRequestCompletedNoAd() 
	{
		super.adRequestCompletedNoAd();
		if (null != mListener)
			mListener.adRequestCompletedNoAd(RenvizoInterstitialAdView.this);
	}
	
	void adRequestFailed() 
	{
		super.adRequestFailed();
		if (null != mListener)
			mListener.adRequestFailed(RenvizoInterstitialAdView.this);

	}
	
	void onAdClick() 
	{
		super.onAdClick();
		if (null != mListener)
			mListener.onAdClick(RenvizoInterstitialAdView.this);

	}

	void onInterstitialClose() 
	{
		// The base class handling runs first, and then the listener gets onInterstitialClosed.
		super.onInterstitialClose();
		if (null != mListener)
			mListener.onInterstitialClosed(RenvizoInterstitialAdView.this);

	}

//Pass the site id; the interstitial always uses the 320x480 ad unit. 
	public void init(String siteId, Activity context)
	{
		mSiteId = siteId;
		mAdUnit = "320x480";
	}
	
//Pass the site id and the SDK use type; the interstitial always uses the 320x480 ad unit. 
	public void init(String siteId, Activity context, int useType)
	{
		mSiteId = siteId;
		mAdUnit = "320x480";
		mSdkUseType = useType;
	}
	
	public void adViewOrientation(int orient)
	{
		// Only 1 selects landscape, and any other value leaves the current setting alone. Nothing
		// in this class sets it back to false.
		if(orient == 1)
			this.landScape = true;
	}
	
	public void disableDeviceWidthAdjust()
	{
		this.deviceWidthAdjust = false;
	}

	//Should be call all onPause for Activity
	public void onPause() {
		stopRefresh();
	}

	//Should be call all onResume for Activity
	public void onResume() {
		resumeRefresh();
	}

	public void onStop() {
		stopRefresh();
	} 

	public void setIntsType()
	{
		// This changes the static ad type for every instance, and only if use type 1 was already
		// set. Views built afterwards pass post to the base constructor. Existing views keep what
		// they were built with, but their later requests send post.
		if(mSdkUseType == 1)
			mAppAdType = "post";
	}

	public void setAdForTesting(String xmlString)
	{
		// The test XML is registered before update(), so the new request uses it. Stop and resume
		// restart the refresh schedule first.
		ContentManager.getInstance(this).setAdForTesting(xmlString);
		stopRefresh();
		resumeRefresh();
		update();
	}

	//Calling setAdlistener sets the interface and enables the listener for ad events
	public void setAdListener(RenviZoInterstitialAdListener listener) {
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
