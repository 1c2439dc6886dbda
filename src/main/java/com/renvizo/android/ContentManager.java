/*
 * Gathers device, carrier, network, app, locale and last-known-location details into fields, then
 * combines them with each request's settings into a URL-encoded form body for ad requests, and
 * fires impression URLs. getInstance builds one shared instance from the first WebView it
 * receives, keeping that view's user agent and application context, and init runs all detection
 * once inside the constructor, so later WebViews change none of these values. startLoadContent
 * stores a ContentParameters per BaseAdViewCore in senderParameters and starts a ContentThread,
 * which calls back into getPostData to build its body. stopLoadContent detaches the sender,
 * cancels the thread and drops the map entry.
 */
package com.renvizo.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.renvizo.android.utils.DeviceUuidFactory;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ContentManager {
	
	private String mDevBrand, mDevModel, mDevManu, mDevProduct;
	private String mDevAndroidRelVer, mDevScreenSize, mDevCarrier;
	private String mDevCarrierMCC, mDevCarrierMNC, mDevCarrierRoam, mDevPhoneType;
	private int mPhoneConnectionType;
	private String mLocCoord;
	private String mUserAgent, mAppPackage, mAppName;
	private String mLocale, mAppVersion;
	private RenviZoUserProfile mUserProfile;
	private String mDevConType, mAndroidAdID_sha1, mAndroidAdID_md5, mAndroidAdID, mIsLATEnabled;
	private static boolean isSimAvailable;
	private String userAgent;
	private Context context;
	private String autoDetectParameters = "";
	private HashMap<BaseAdViewCore,ContentParameters> senderParameters = new HashMap<BaseAdViewCore,ContentParameters>();
	public String mAdunit;
	private String mCarrierMCC;
	private String mCarrierMNC;
	private String mPlugin; 
	private String mIMSI;
	static final String TAG = "ContentManager";
	
	private static ContentManager instance;
    BaseAdViewCore mBaseAdViewCore;
    String testAdContent;
    boolean isMRAIDTesting = false;
	
	/**
	 * Every string field starts as "-" so getPostData has a placeholder for any value detection
	 * leaves unset; the singleton keeps the application context rather than the view's own
	 * context.
	 */
	private ContentManager(WebView view)
	{
		mDevBrand = "-";
		mDevModel = "-";
		mDevManu = "-";
		mDevProduct = "-";
		mDevAndroidRelVer = "-";
		mDevScreenSize = "-";
		mDevCarrier = "-";
		mDevCarrierMCC = "-";
		mDevCarrierMNC = "-";
		mDevCarrierRoam = "-";
		mDevPhoneType = "-"; 
		mPhoneConnectionType = 0; 

	    mUserAgent = "-";
	    mAppPackage = "-";
	    mAppName = "-";
	    
		mLocale = "-";
		mAppVersion = "-";
		mDevConType = "-";
		mLocCoord = "-";
		mCarrierMCC = "-";
		mCarrierMNC =  "-";
		mPlugin = "-";
		mIMSI = "-";
		String value = "-";
		mAndroidAdID_md5 =  value;
		mAndroidAdID_sha1 =  value;
		mAndroidAdID =  value;
		mIsLATEnabled =  value;

        
		this.userAgent = view.getSettings().getUserAgentString();
		this.context = view.getContext().getApplicationContext();
		init();
	}
	
	/**
	 * Creates the shared instance on the first call only; later calls return it and ignore their
	 * view argument.
	 */
	public static ContentManager getInstance (WebView view) {
	    if (instance == null)
	      instance = new ContentManager(view);
	    return instance;
	  }
	
	/**
	 * Each telephony, network and package block has its own try, so a failure in one leaves only
	 * that block's fields at their "-" defaults while the rest are still filled.
	 */
	private void init()
	{
		autoDetectParameters = "blah";
		
		mUserAgent = userAgent;
		mDevModel = Build.MODEL;
		mDevBrand = Build.BRAND;
		mDevManu = Build.MANUFACTURER;
		mDevProduct = Build.PRODUCT;
		mDevAndroidRelVer = Build.VERSION.RELEASE;
		mAppPackage = context.getPackageName();
		
		try {
			TelephonyManager tmanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String networkCarrierMCCMNC = tmanager.getNetworkOperator();
			// The operator string is the MCC followed by the MNC, so "310260" gives MCC "310" and
			// MNC "260"; a null or shorter string leaves both at "-".
			if (networkCarrierMCCMNC != null && networkCarrierMCCMNC.length() >= 3) {
				mCarrierMCC = networkCarrierMCCMNC.substring(0, 3);
				mCarrierMNC = networkCarrierMCCMNC.substring(3);
			}
			mDevCarrier = tmanager.getNetworkOperatorName();
			// An empty or missing operator name becomes "-"; any other name is lowercased.
			if (mDevCarrier == null || mDevCarrier.equals("")) {
				mDevCarrier = "-";
			} else {
				mDevCarrier = mDevCarrier.toLowerCase();
			}
			// Roaming is only ever set to "true"; otherwise it stays "-" and getPostData leaves
			// the roaming parameter out.
			if (tmanager.isNetworkRoaming()) {
				mDevCarrierRoam = "true";
			}
			int phoneType = tmanager.getPhoneType();
			if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                    mDevPhoneType = "gsm";
            }
            else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    mDevPhoneType = "cdma";
            }
			else {
				mDevPhoneType = "other";
			}
		}
		catch (Exception e) {
			
		}

		try {
			NetworkInfo networkInfo = getNetworkInfo(context);
			if (networkInfo != null) {
				// The connection code stays 0 unless an active network exists and is connected.
				if (networkInfo.isConnected()) {
					mPhoneConnectionType = getNetworkConnectionType(networkInfo.getType(), networkInfo.getSubtype());
				}
			}
		} catch (Exception e) {
				
		}
		// This is null when there is no active network, and getPostData then omits devConType.
		mDevConType = getDataConnectionType();
	    try {
	        PackageManager pm = context.getPackageManager();
	        if (pm != null) {
	        	mAppVersion = pm.getPackageInfo(mAppPackage, 0).versionName;
	        	ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        	if (ai != null) {
	        		CharSequence appName = pm.getApplicationLabel(ai);
	        		if (appName != null) {
	        			mAppName = appName.toString();
	        		}
	        	}
	        }
	    }
	    catch (PackageManager.NameNotFoundException e) {	
	    }
	    // The locale's toString form, for example "en_US".
	    mLocale = context.getResources().getConfiguration().locale.toString();

		// Null when no provider or no earlier fix exists; getPostData then sends "-".
		mLocCoord = getLocCoordinates();
	}
	/**
	 * Reads the subscriber ID only if the manifest requests READ_PHONE_STATE. That check does not
	 * prove the permission was granted, so a SecurityException is caught. A null ID, or no
	 * permission with no earlier value, returns "-".
	 */
	private String getIMSI() {
		if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tmanager;
			tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				mIMSI = tmanager.getSubscriberId();
			} catch (SecurityException e) {
			}
		}
		if (mIMSI != null) {
			return mIMSI;
		} else {
			return "-";
		}
	}
	
	/**
	 * Maps the type and subtype to a code: 0 for unlisted network types, 1 ethernet, 2 wifi, 3 for
	 * unlisted or unknown mobile subtypes, 4 for the first group of mobile subtypes, 5 for UMTS
	 * and the HSPA family, 6 for LTE. For example TYPE_MOBILE with NETWORK_TYPE_HSDPA returns 5.
	 */
	private int getNetworkConnectionType(int networkType, int networkSubtype) {
		int networkConnectionType = 4;
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			networkConnectionType = 2;
		} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
			switch (networkSubtype) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					// These subtypes keep the starting value of 4.
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkConnectionType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkConnectionType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					networkConnectionType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					networkConnectionType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkConnectionType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					networkConnectionType = 3;
					break;
			}
		} else if (networkType == ConnectivityManager.TYPE_ETHERNET) {
			networkConnectionType = 1;
		} else {
			networkConnectionType = 0;
		}
		return networkConnectionType;
	}
	
	/**
	 * Returns null when no network is active, so callers must check.
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm =
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
	/**
	 * Gives "wifi", "mobile-<subtype>" or "<type>-<subtype>", for example "mobile-13" on LTE. With
	 * no active network, getType on null throws, the exception is swallowed, and null is returned.
	 */
	private String getDataConnectionType() {
		String cType = null;
		try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            int type = ni.getType();
            int subType = ni.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI) {
                cType = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                cType = "mobile-" + subType;
            } else {
                cType = type + "-" + subType;
            }
        }
        catch(Exception e) {
            
        }
		return cType;
	}
	
	/**
	 * Picks the best enabled provider for fine accuracy at low power and formats that provider's
	 * last known fix as "lat,lon"; no new fix is requested. Any exception, such as a null provider
	 * or a missing location permission, yields null.
	 */
	private String getLocCoordinates() {
		String locCoord = null;
		try {
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			Criteria locCriteria = new Criteria();
			locCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			locCriteria.setAltitudeRequired(false);
			locCriteria.setBearingRequired(false);
			locCriteria.setCostAllowed(true);
			locCriteria.setPowerRequirement(Criteria.POWER_LOW);
			String bestProvider = locationManager.getBestProvider(locCriteria, true);
			Location location = locationManager.getLastKnownLocation(bestProvider);
			if (location != null) {
				locCoord = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
			}
		} catch (Exception e) {}
		return locCoord;
	}
	
	
	 /**
	  * Checks only whether the manifest requests the permission, not whether it is granted at
	  * runtime; returns false when nothing is requested or the lookup fails.
	  */
	 public boolean hasPermission(String permission) {
		    try {
		      PackageInfo info = 
		        context.getPackageManager().getPackageInfo(context.getPackageName(), 
		                  PackageManager.GET_PERMISSIONS);
		      String[] permissions = info.requestedPermissions;
		      if (permissions != null) {
		        for (String p : permissions) {
		          if (p.equals(permission))
		            return true; 
		        } 
		      } else {
		        return false;
		      } 
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
		    return false;
		  }
	
	 
	  public static boolean isSimAvailable() {
		    return isSimAvailable;
		  }
	  
	  public String getAutoDetectParameters ()
	  {
		  return autoDetectParameters;
	  }
	  public String getUserAgent ()
	  {
		  return userAgent;
	  }
	
	  /**
	   * A blocking GET that returns true only for status 200, and false for any other status or
	   * any exception; the client is shut down in finally on every path.
	   */
	  public boolean sendImpr (String url) {
		  boolean success = false;

		  DefaultHttpClient httpclient = new DefaultHttpClient();
		  HttpGet getRequest = new HttpGet(url);
		  try {
			  HttpResponse httpResponse = httpclient.execute(getRequest);
			  int responseCode = httpResponse.getStatusLine().getStatusCode();
			  if (responseCode == 200) {
				  success = true;
			  }
		  } catch (Exception e) {
		  } finally {
			  httpclient.getConnectionManager().shutdown();
		  }
		  return success;
	  }
	  
	  /**
	   * Runs sendImpr on a new thread so the caller does not block, and calls logImpression only
	   * on success; a failure is neither retried nor reported.
	   */
	  public void sendImpression (final String url, final AdLog log) {
		  Thread logThread = new Thread () {
			 @Override
			  public void run() {
				 if (sendImpr (url) == true) {
					 log.logImpression();
				 }
			 }
		  };
		  logThread.start();
	  }
	  /**
	   * A non-null value makes every later ContentThread hand this content to its sender instead
	   * of contacting the server; null turns that off again.
	   */
	  public void setAdForTesting (String adContent) {
		  testAdContent = adContent;
		  if (testAdContent != null) {
			  isMRAIDTesting = true;
		  } else {
			  isMRAIDTesting = false;
		  }
	  }
	/**
	 * A view that already has a request in flight has it stopped first, so each view has at most
	 * one entry and thread. The thread is linked through cTh before the entry is stored, because
	 * stopLoadContent cancels through that link.
	 */
	public void startLoadContent(BaseAdViewCore baseAdViewCore, String siteId, String adUnit,
			RenviZoUserProfile userProfile, boolean testMode, String campaignId, String intsType, String adtype, int sdkUse, int strictAdUnit, String kind, String getRefURLFromWebView, String forwardedIP, boolean landscape) {
		
		if (senderParameters.containsKey(baseAdViewCore)) {
			stopLoadContent(baseAdViewCore);
		}
		
		ContentParameters parameters = new ContentParameters();
		parameters.sender = baseAdViewCore;
		parameters.siteId = siteId;
		parameters.adUnit = adUnit;
		parameters.userProfile = userProfile;
		parameters.testMode = testMode;
		parameters.campaignId = campaignId;
		parameters.adtype = adtype;
		parameters.kind = kind;
		parameters.strictAdUnit = strictAdUnit;
		parameters.sdkUse = sdkUse;
		parameters.intsType = intsType;
		parameters.getRefURLFromWebView = getRefURLFromWebView;
		parameters.forwardedIP = forwardedIP;
		parameters.landscape = landscape;
		ContentThread contentThread = new ContentThread(this, parameters);
		parameters.cTh = contentThread;
		senderParameters.put(baseAdViewCore, parameters);
		
		contentThread.setName("[ContentManager] LoadContent");
		contentThread.start();
	}
	/**
	 * Reads the advertising ID values on every call from the keys "raw", "md5", "sha1" and "lat"
	 * and stores them and the profile in fields. It then appends "&name=value" pairs, so the body
	 * starts with "&". campaignId, age and income go in without encoding. If any value passed to
	 * URLEncoder is null it throws, the exception is printed, and the body built so far is
	 * returned without the remaining parameters.
	 */
	final String getPostData(ContentParameters parameters) {
	final DeviceUuidFactory devUUID = new DeviceUuidFactory(this.context);

	HashMap<String, String> adIdValues = devUUID.getAndroidAdID();

	mAndroidAdID = adIdValues.get("raw");
	mAndroidAdID_md5 = adIdValues.get("md5");
	mAndroidAdID_sha1 = adIdValues.get("sha1");
	mIsLATEnabled = adIdValues.get("lat");
	mUserProfile = parameters.userProfile;

	StringBuffer buff = new StringBuffer();
	try
	{
		buff.append("&pazid=" + URLEncoder.encode(parameters.siteId, "UTF-8"));	
		if (parameters.adUnit != null) {
			buff.append("&adunit=" + URLEncoder.encode(parameters.adUnit.toString(), "UTF-8"));	
		}
		if (parameters.testMode == true) {
			buff.append("&test=true");	
		}
		if (parameters.campaignId != null) {
			buff.append("&cid=" + parameters.campaignId);	
		}
		buff.append("&reqType=app&sdk=" + URLEncoder.encode("AdqAndroid2.7", "UTF-8"));
		buff.append("&ua=" + URLEncoder.encode(mUserAgent, "UTF-8"));
		
		// The two hardware ID parameters are always sent as "-".
		buff.append("&hwid:md5=" + URLEncoder.encode("-", "UTF-8"));
		buff.append("&hwid:sha1=" + URLEncoder.encode("-", "UTF-8"));
	
		buff.append("&gaid=" + URLEncoder.encode(mAndroidAdID, "UTF-8"));
		buff.append("&gaid:md5=" + URLEncoder.encode(mAndroidAdID_md5, "UTF-8"));
		buff.append("&gaid:sha1=" + URLEncoder.encode(mAndroidAdID_sha1, "UTF-8"));
		
		// landscape is always present, as "true" or "false".
		if (parameters.landscape) {
			buff.append("&landscape=" + URLEncoder.encode("true", "UTF-8"));
		} else {
			buff.append("&landscape=" + URLEncoder.encode("false", "UTF-8"));
		}

	
		buff.append("&opt_out=" + URLEncoder.encode(mIsLATEnabled, "UTF-8"));

		
		buff.append("&devModel=" + URLEncoder.encode(mDevModel, "UTF-8"));
		buff.append("&devBrand=" + URLEncoder.encode(mDevBrand, "UTF-8"));
		buff.append("&imsi=" + URLEncoder.encode(getIMSI(), "UTF-8"));
		buff.append("&mcc=" + URLEncoder.encode(mCarrierMCC, "UTF-8"));
		buff.append("&mnc=" + URLEncoder.encode(mCarrierMNC, "UTF-8"));
		
		buff.append("&devPhoneType=" + URLEncoder.encode(mDevPhoneType, "UTF-8"));
		buff.append("&devCarrier=" + URLEncoder.encode(mDevCarrier, "UTF-8"));
		buff.append("&devCarrierMCC=" + URLEncoder.encode(mDevCarrierMCC, "UTF-8"));
		// Roaming is sent only when it was detected at init.
		if (mDevCarrierRoam.equals("true")) {
			buff.append("&devCarrierRoam=" + URLEncoder.encode(mDevCarrierRoam, "UTF-8"));
		}
		buff.append("&ct=" + URLEncoder.encode(String.valueOf(mPhoneConnectionType), "UTF-8"));	
		buff.append("&devCarrierMNC=" + URLEncoder.encode(mDevCarrierMNC, "UTF-8"));
		 			
		buff.append("&devVer=" + URLEncoder.encode(mDevAndroidRelVer, "UTF-8"));
		buff.append("&devManu=" + URLEncoder.encode(mDevManu, "UTF-8"));
		buff.append("&devProd=" + URLEncoder.encode(mDevProduct, "UTF-8"));
		buff.append("&devSize=" + URLEncoder.encode(mDevScreenSize, "UTF-8"));
		if (mDevConType != null) {
			buff.append("&devConType=" + URLEncoder.encode(mDevConType, "UTF-8"));	
		}
				

		buff.append("&plugin=" + URLEncoder.encode(mPlugin, "UTF-8"));
		buff.append("&appPackage=" + URLEncoder.encode(mAppPackage, "UTF-8"));
		buff.append("&appName=" + URLEncoder.encode(mAppName, "UTF-8"));
		buff.append("&appVer=" + URLEncoder.encode(mAppVersion, "UTF-8"));
		buff.append("&locale=" + URLEncoder.encode(mLocale, "UTF-8"));

		
		buff.append("&sdktype=" + URLEncoder.encode(String.valueOf(parameters.sdkUse), "UTF-8"));
		if (parameters.adtype != null) {
			buff.append("&adtype=" + URLEncoder.encode(parameters.adtype, "UTF-8"));
		}
		if (parameters.kind != null) {
		buff.append("&kind=" + URLEncoder.encode(parameters.kind, "UTF-8"));
		}
		
		// strict_adunit is added only when kind is "app", compared ignoring case.
		if (parameters.kind != null && parameters.kind.equalsIgnoreCase("app")) {
			buff.append("&strict_adunit=" + URLEncoder.encode(String.valueOf(parameters.strictAdUnit), "UTF-8"));
		}
		buff.append("&intstype=" + URLEncoder.encode(parameters.intsType, "UTF-8"));
		
		// loc is always present, with "-" standing for no fix.
		if (mLocCoord != null) {
   			buff.append("&loc=" + URLEncoder.encode(mLocCoord, "UTF-8"));	
   		} else {
   			 buff.append("&loc=" + URLEncoder.encode("-", "UTF-8"));	
   		}
		// age and income are sent only when positive; every other profile field only when
		// non-null.
		if (mUserProfile != null) { 
			if (mUserProfile.age() > 0) {
				buff.append("&age=" + mUserProfile.age());
			}
			if (mUserProfile.state() != null) {
				buff.append("&state=" + URLEncoder.encode(mUserProfile.state(), "UTF-8"));	
			}
			if (mUserProfile.city() != null) {
				buff.append("&city=" + URLEncoder.encode(mUserProfile.city(), "UTF-8"));	
			}
			if (mUserProfile.dateOfBirth() != null) {
				buff.append("&dob=" + URLEncoder.encode(mUserProfile.dateOfBirth(), "UTF-8"));	
			}
			if (mUserProfile.income() > 0) {	
				buff.append("&income=" + mUserProfile.income());
			}
			if (mUserProfile.gender() != null) {
				buff.append("&gender=" + URLEncoder.encode(mUserProfile.gender(), "UTF-8"));	
			}
			if (mUserProfile.interests() != null) {
				buff.append("&interests=" + URLEncoder.encode(mUserProfile.interests(), "UTF-8"));	
			}
			if (mUserProfile.keywords() != null) {
				buff.append("&tags=" + URLEncoder.encode(mUserProfile.keywords(), "UTF-8"));	
			}
			if (mUserProfile.postalCode() != null) {
				buff.append("&zip=" + URLEncoder.encode(mUserProfile.postalCode(), "UTF-8"));
			}
		} 
	} catch (Exception e) {
		e.printStackTrace();
	}
	return buff.toString();
}

	/**
	 * Nulling sender first makes a still-running thread skip its setResult calls. cancel only sets
	 * a flag and does not interrupt a network call in progress. Does nothing for a view with no
	 * entry.
	 */
	public void stopLoadContent(BaseAdViewCore baseAdViewCore)
	{
		if (senderParameters.containsKey(baseAdViewCore)) {
			senderParameters.get(baseAdViewCore).sender = null;
			senderParameters.get(baseAdViewCore).cTh.cancel();
			senderParameters.remove(baseAdViewCore);
		}
	}	
	
	

}
