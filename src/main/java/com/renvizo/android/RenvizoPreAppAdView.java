/*
 * Shows a pre-app interstitial ad. The caller constructs the view, calls init to set the site id
 * and the fixed 320x480 unit, and may add a listener, user profile, campaign id and test flag.
 * startAds then calls update. startLoadContent gives these values, along with the static
 * class-wide settings, to this view's ContentManager instance. Request, click and close events go
 * to the base class first and then to the listener if one is set. Pause and stop halt refresh, and
 * resume restarts it.
 */
package com.renvizo.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.renvizo.android.adlistener.RenviZoPreAppAdListener;

/**
 * Pre-app ad view that forwards request, click and close events to an optional
 * RenviZoPreAppAdListener after the base class has handled them.
 */
public class RenvizoPreAppAdView extends BaseAdView {
	static final String TAG = "RenvizoPreAppAdView";

	private static String mAdType= null;

	/**
	 * This field is static, so the int constructor and the three-argument init change it for all
	 * instances of this class. Every later startLoadContent sends the most recent value.
	 */
	private static int mSdkUseType = 0;

	private static int mStrictAdUnitType = 0;

	private static String mAdKind = "app_int";

	/**
	 * This value is static and already holds "pre" before the super constructor runs, so each
	 * instance gives the same type to the base class and to startLoadContent.
	 */
	private static String mAppAdType="pre";

	String mAdUnit;

	String mSiteId;

	boolean mTestMode=false;

	RenviZoUserProfile mUserProfile;

	String mCampaignId;

	/**
	 * This field is optional. Every forwarding method checks it for null, so events without a
	 * listener end after the base handling.
	 */
	RenviZoPreAppAdListener mListener;

	private String mGetRefURL = null;

	private String mXForwardedIP = null;

	private String mLatitude = null;

	private String mLongitude = null;

	private boolean landScape=false;

	public RenvizoPreAppAdView(Context context) {
		super(context, true, mAppAdType);
		initLegacyParams();
	}
	
	public RenvizoPreAppAdView(Context context, int sdkAdType) {
		super(context, true, mAppAdType);
		mSdkUseType = sdkAdType;
		initLegacyParams();
	}

	public RenvizoPreAppAdView(Context context, AttributeSet attrs) {
		super(context, attrs, true, mAppAdType);
		initLegacyParams();
	}

	public RenvizoPreAppAdView(Context context, boolean inlineView, BaseAdViewCore contentManager) {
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
	 * The base class handles the completion before the listener hears of it.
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
	 * Only 1 sets landscape. Other values leave the flag untouched, so it cannot return to false
	 * once set.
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
	 * This must run before startLoadContent, or the site id and ad unit will be null in the load
	 * request.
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
	 * Sets the test URL on the shared ContentManager, stops and resumes refresh, and then calls
	 * update.
	 */
	public void setAdForTesting(String adContentURL) {
		ContentManager.getInstance(this).setAdForTesting(adContentURL);
		this.stopRefresh();
		this.resumeRefresh();
		this.update();
	}

	public void setAdListener(RenviZoPreAppAdListener listener) {
		mListener = listener;
	}

	public void setCampaignId(String campaignId) {
		mCampaignId = campaignId;
	}

	public void setDelayCloseButtonTime(Integer delayTime) {
		setShowCloseButtonTime(delayTime);
	}

	/**
	 * The int cast wraps values above Integer.MAX_VALUE. For example, 2147483648 becomes
	 * -2147483648.
	 */
	public void setRefreshTime(long refreshTime) {
		this.setUpdateTime((int)refreshTime);
	}

	/**
	 * This is a one-way switch. No method in this class turns test mode off again.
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

		// The ref URL and forwarded IP are always null, since nothing in this class sets them.
		ContentManager.getInstance(this).startLoadContent(this, mSiteId, mAdUnit, mUserProfile, mTestMode, mCampaignId, mAppAdType, mAdType, mSdkUseType, mStrictAdUnitType, mAdKind, mGetRefURL, mXForwardedIP, landScape);

	}

	public void useInternalBrowser(boolean useBrowser) {
		super.setInternalBrowser(useBrowser);
	}
}
