/*
 * Requests level changer ads. These go through the base view's path flagged true, with app ad type
 * "level" and ad kind "app_int". init records the site id and always uses the 320x480 unit.
 * adViewOrientation can switch requests to landscape, and startLoadContent sends all of this to
 * ContentManager. Request results, clicks and closes go to the base view first and then to the
 * listener when one is set.
 */
package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.renvizo.android.adlistener.RenviZoLevelChangerAdListener;

/**
 * The RenvizoLevelChangerAppAdView class is used to request level changer ads 
 * for load in an app. 
 * 
 */
public class RenvizoLevelChangerAppAdView extends BaseAdView {
	static final String TAG = RenvizoLevelChangerAppAdView.class.getSimpleName();

	// variables
	private static String mAppAdType = "level";
	private static String mAdType = null;
	/**
	 * Shared by all instances and replaced by both the int constructor and the three-argument
	 * init.
	 */
	private static int mSdkUseType = 0;
	/**
	 * Sent as 0 with each request, unlike the banner views, which send 1.
	 */
	private static int mStrictAdUnitType = 0;
	private static String mAdKind = "app_int";
	
	boolean mTestMode = false;
	RenviZoLevelChangerAdListener mListener;
	RenviZoUserProfile mUserProfile;
	String mAdUnit;
	String mSiteId;
	String mCampaignId;
	
	private String mGetRefURL = null;
	private String mXForwardedIP = null;
	
	private boolean landScape = false;
	
	public RenvizoLevelChangerAppAdView(Context context) {
		super(context, true, mAppAdType);
		initLegacyParams();
	}

	public RenvizoLevelChangerAppAdView(Context context, AttributeSet attrs) {
		super(context, attrs, true, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoLevelChangerAppAdView (Context context, boolean inLineBool, BaseAdViewCore core){
		super (context, inLineBool, core, true, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoLevelChangerAppAdView(Context context, int useType) {
		super(context, true, mAppAdType);
		// Static, so this use type applies to every RenvizoLevelChangerAppAdView.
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
		super.adRequestCompleted();
		if (null != mListener)
			mListener.adRequestCompleted(RenvizoLevelChangerAppAdView.this);
	}
	
	void adRequestCompletedNoAd() 
	{
		super.adRequestCompletedNoAd();
		if (null != mListener)
			mListener.adRequestCompletedNoAd(RenvizoLevelChangerAppAdView.this);
	}
	
	void adRequestFailed() 
	{
		super.adRequestFailed();
		if (null != mListener)
			mListener.adRequestFailed(RenvizoLevelChangerAppAdView.this);

	}
	
	void onAdClick() 
	{
		super.onAdClick();
		if (null != mListener)
			mListener.onAdClick(RenvizoLevelChangerAppAdView.this);

	}

	/**
	 * Base close handling runs first; the listener's method for this event is
	 * onInterstitialClosed.
	 */
	void onInterstitialClose() 
	{
		super.onInterstitialClose();
		if (null != mListener)
			mListener.onInterstitialClosed(RenvizoLevelChangerAppAdView.this);

	}

	/**
	 * Whatever unit the caller wants, the ad unit becomes 320x480. The Activity is not stored.
	 */
	public void init(String abc, Activity context)
	{
		mSiteId = abc;
		mAdUnit = "320x480";
	}
	public void init(String abc, Activity context, int useType)
	{
		mSiteId = abc;
		mAdUnit = "320x480";
		mSdkUseType = useType;
	}
	
	/**
	 * Only 1 sets landscape, and no value clears it. For example, calling with 1 and then 0 still
	 * sends landscape true.
	 */
	public void adViewOrientation(int orient)
	{
		if(orient == 1)
			this.landScape = true;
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

	/**
	 * Stores the XML in this view's ContentManager, restarts refresh, then calls update to load at
	 * once.
	 */
	public void setAdForTesting(String xmlString)
	{
		ContentManager.getInstance(this).setAdForTesting(xmlString);
		stopRefresh();
		resumeRefresh();
		update();
	}

	public void setAdListener(RenviZoLevelChangerAdListener listener) {
		this.mListener = listener;
	}
	
	public void setCampaignId(String campaignId) {
		this.mCampaignId = campaignId;
	}
	
	public void setDelayCloseButtonTime(Integer seconds) {
		setShowCloseButtonTime(seconds);
	}

	
	
	/**
	 * The long is narrowed to int, so 4294967306L becomes 10.
	 */
	public void setRefreshTime(long time) {
		setUpdateTime((int)time);
	}
	
	public void setTestMode() {
		mTestMode = true;
	}

	public void setUserProfile(RenviZoUserProfile profile) {
		mUserProfile = profile;
	}
	
	public void startAds()
	{
		update();
	}
	
	public void useInternalBrowser(boolean val) {
		super.setInternalBrowser(val);
	}

	/**
	 * mSiteId and mAdUnit are null until init is called, and they are sent as they are.
	 */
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
