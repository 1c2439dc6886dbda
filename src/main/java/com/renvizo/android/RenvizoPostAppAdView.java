/*
 * Shows a post-app interstitial ad. The caller builds the view, calls init to set the site id and
 * the fixed 320x480 unit, and may set a listener, user profile, campaign id and test flag.
 * startAds then calls update. startLoadContent passes all of these values, together with the
 * class-wide static settings, to the ContentManager instance for this view. For request, click and
 * close events, the base class handles each one first and then forwards it to the listener when
 * one is set. Pause and stop halt refresh, and resume restarts it.
 */
package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.renvizo.android.adlistener.RenviZoPostAppAdListener;

/**
 * Post-app ad view that forwards request, click and close events to an optional
 * RenviZoPostAppAdListener after the base class has handled them.
 */
public class RenvizoPostAppAdView extends BaseAdView {
	static final String TAG = "RenvizoPostAppAdView";

	/**
	 * This field is static and already holds "post" when the super constructor runs, so every
	 * instance passes the same value to the base class and to startLoadContent.
	 */
	private static String mAppAdType="post";

	private static String mAdType= null;

	/**
	 * This field is static, so the int constructor and the three-argument init overwrite it for
	 * every instance of this class. Any later startLoadContent sends the last value written.
	 */
	private static int mSdkUseType = 0;

	private static int mStrictAdUnitType = 0;

	private static String mAdKind = "app_int";

	String mAdUnit;

	String mSiteId;

	boolean mTestMode=false;

	RenviZoUserProfile mUserProfile;

	String mCampaignId;

	/**
	 * This field may stay null. Each forwarding method checks for null, so without a listener an
	 * event gets only the base handling.
	 */
	RenviZoPostAppAdListener mListener;

	private String mGetRefURL = null;

	private String mXForwardedIP = null;

	private String mLatitude = null;

	private String mLongitude = null;

	private boolean landScape=false;

	public RenvizoPostAppAdView(Context context) {
		super(context, true, mAppAdType);
		initLegacyParams();
	}

	public RenvizoPostAppAdView(Context context, int sdkAdType) {
		super(context, true, mAppAdType);
		mSdkUseType = sdkAdType;
		initLegacyParams();
	}

	public RenvizoPostAppAdView(Context context, AttributeSet attrs) {
		super(context, attrs, true, mAppAdType);
		initLegacyParams();
	}

	public RenvizoPostAppAdView(Context context, boolean inlineView, BaseAdViewCore contentManager) {
		super(context, inlineView, contentManager, true, mAppAdType);
		initLegacyParams();
	}

	private void initLegacyParams() {
		setSite(1234);
		setZone(1234);

		/* set the view to have a transparent background */
		this.setBackgroundColor(0);
	}

	/**
	 * The base handling runs before the listener is called, so the listener sees the view after
	 * the base class has processed the result.
	 */
	@Override
	void adRequestCompleted() {
		super.adRequestCompleted();
		if (this.mListener != null) {
			mListener.adRequestCompleted(this);
		}
	}

	@Override
	void adRequestCompletedNoAd() {
		super.adRequestCompletedNoAd();
		if (this.mListener != null) {
			mListener.adRequestCompletedNoAd(this);
		}
	}

	@Override
	void adRequestFailed() {
		super.adRequestFailed();
		if (this.mListener != null) {
			mListener.adRequestFailed(this);
		}
	}

	/**
	 * Only the value 1 changes the flag. Any other value leaves it as it was, so once it is true
	 * it stays true for this view.
	 */
	public void adViewOrientation(int orientation)
	{
		if(orientation==1){
			landScape=true;
		}
	}

	public void disableDeviceWidthAdjust() {
		deviceWidthAdjust = false;
	}

	/**
	 * Call this before startLoadContent. Otherwise the site id and ad unit are passed along as
	 * null.
	 */
	public void init(String siteId, Activity activity) {

		this.mSiteId = siteId;

		/* single fixed ad unit size */
		this.mAdUnit = "320x480";
	}

	public void init(String siteId, Activity activity, int sdkAdType) {
		this.mSiteId = siteId;

		/* single fixed ad unit size */
		this.mAdUnit = "320x480";

		mSdkUseType = sdkAdType;
	}

	@Override
	void onAdClick() {
		super.onAdClick();
		if (mListener != null) {
			mListener.onAdClick(this);
		}
	}

	@Override
	void onInterstitialClose() {
		super.onInterstitialClose();
		if (mListener != null) {
			mListener.onInterstitialClosed(this);
		}
	}

	@Override
	public void onPause() {
		this.stopRefresh();
	}

	@Override
	public void onResume() {
		this.resumeRefresh();
	}

	public void onStop() {
		this.stopRefresh();
	}

	/**
	 * Sets the test content URL on the shared ContentManager, then stops and resumes refresh, and
	 * finally calls update.
	 */
	public void setAdForTesting(String adContentURL) {
		ContentManager.getInstance(this).setAdForTesting(adContentURL);
		this.stopRefresh();
		this.resumeRefresh();
		this.update();
	}

	public void setAdListener(RenviZoPostAppAdListener listener) {
		mListener = listener;
	}

	public void setCampaignId(String campaignId) {
		mCampaignId = campaignId;
	}

	public void setDelayCloseButtonTime(Integer delayTime) {
		setShowCloseButtonTime(delayTime);
	}

	/**
	 * The narrowing cast keeps only the low 32 bits, so larger values wrap. For example,
	 * 4294967296 becomes 0.
	 */
	public void setRefreshTime(long refreshTime) {
		this.setUpdateTime((int)refreshTime);
	}

	/**
	 * Nothing in this class clears the flag, so test mode stays on for the life of the view.
	 */
	public void setTestMode() {
		mTestMode = true;
	}

	public void setUserProfile(RenviZoUserProfile userProfile) {
		mUserProfile = userProfile;
	}

	/* starts loading ad content */
	public void startAds() {
		this.update();
	}

	@Override
	public void startLoadContent() {

		// The ref URL and forwarded IP are always null here, because nothing in this class assigns
		// them.
		ContentManager.getInstance(this).startLoadContent(this, mSiteId, mAdUnit, mUserProfile, mTestMode,mCampaignId, mAppAdType, mAdType, mSdkUseType, mStrictAdUnitType, mAdKind, mGetRefURL, mXForwardedIP, landScape);

	}

	public void useInternalBrowser(boolean useBrowser) {
		super.setInternalBrowser(useBrowser);
	}
}
