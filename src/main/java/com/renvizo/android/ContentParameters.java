/*
 * Holds one ad request's settings on their way from startLoadContent to its ContentThread, plus
 * the sender and thread links that stopLoadContent clears and cancels.
 */
package com.renvizo.android;

class ContentParameters {
	public BaseAdViewCore sender;
	public String siteId;
	public String adUnit;
	public String latitude;
	public String longitude;
	public RenviZoUserProfile userProfile;
	public int strictAdUnit;
	public String intsType;
	public boolean testMode;
	public String campaignId; 
	String adtype; 
	String kind; 
	public String getRefURLFromWebView; 
	public String forwardedIP; 
	public int sdkUse; 
	ContentThread cTh;
	public boolean landscape;
}
