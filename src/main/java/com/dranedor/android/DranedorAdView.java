/*
 * Shows one ad inside a WebView. The view reads its settings from XML attributes or a string map,
 * shows placeholder text, then requests an ad over HTTP and renders the JSON reply as HTML. A
 * request runs as getAdTask, which posts to dranedorHandler; the handler starts a worker thread
 * that calls setupAndGetAd, which fills a parameter map through the setup* helpers and hands it to
 * getDranedorAd, which sets _adContent and _destType and collects beacon URLs. The worker then
 * switches to the UI thread to load the HTML, notify the listener and fire the beacons through
 * callBeacons. While the window is visible, DranedorHandler reschedules itself every _refreshTime
 * milliseconds and starts a new getAdTask once the previous one has finished; the demographic
 * fields are static and shared by every instance.
 */
package com.dranedor.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltevel.gallerylock.R;

/**
 * The view is its own DranedorAdListener, but its DranedorAdFailed and DranedorAdReturned bodies
 * are empty. Outside code receives events only through the listener given to
 * setDranedorAdListener.
 */
public class DranedorAdView extends WebView implements DranedorAdListener
{
	private static final String	TAG								= "DranedorAdView";
	/**
	 * Lower bound in milliseconds for _refreshTime; both attribute constructors raise smaller
	 * values to it, so a configured 5000 becomes 20000.
	 */
	private static final int	MIN_REFRESH_TIME				= 20000;
	private static final String WHITE							= "#FFFFFF";
	private static final String BLACK							= "#000000";
	private static final String URL_SEPARATOR					= "#";
	/**
	 * The first %s takes the HTML-encoded destination URL and the second takes the text colour.
	 */
	private static final String A_TAG_OPEN						= "<a href=\"%s\" style=\"color:%s\">";
	private static final String A_TAG_OPEN_NO_STYLE				= "<a href=\"%s\">";
	private static final String A_TAG_CLOSE						= "</a>";
	private static final String DIV_TAG_CLOSE					= "</div>";
	private static final String DIV_TAG_NO_STYLE				= "<div align=\"center\">";
	private static final String IMG_TAG							= "<img border=\"0\" src=\"%s\" alt=\"dranedor ad\"/>";
	private static final String MEDIA_PLAYER					= "MEDIA_PLAYER";
	private static final String ENCODING						= "utf-8";
	/**
	 * Replaces the WebView's own user-agent when that string contains "Dev Phone"; the result is
	 * sent as a request parameter, not as an HTTP header.
	 */
	private static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; U; Android 1.5; en-us; T-Mobile G1 Build/CRB43) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1";
	
	/**
	 * Static, so a value set here applies to every ad view. -1 or null means unset, and the
	 * matching setup* helper then adds no parameter.
	 */
	private static int age = -1;
    private static String gender = null;
    private static int ageLow = -1;
	private static int ageHigh = -1;
	private static Date dateOfBirth = null;
	
	private boolean _testMode = false;
	private boolean _allowLocation = true;
	private TypedArray _config;
	/**
	 * Set through setTagList and read only by setupTags when a request is built.
	 */
	private ArrayList<String> tagList;
	/**
	 * Package-private so DranedorHandler can read it. The map constructor leaves it false unless
	 * "refresh_ad" is present; the XML constructor defaults it to true.
	 */
	boolean _refreshAd;
	/**
	 * Holds one %s for the text colour. When an attribute constructor reads settings, it replaces
	 * this with a formatted tag, or with DIV_TAG_NO_STYLE for black.
	 */
	private String _divTagOpen = "<div align=\"center\" "+ "style=\"color:%s\">";
	
	private String loadingText = "";
	private static final String BEACON_TYPE = "metadata";

	private String _androidDeviceId;
	/**
	 * Written by getDranedorAd on a worker thread and read by the UI runnable in setupTask. Null
	 * means the last request built no ad; the initial empty string means no request has completed.
	 */
	String _adContent = "";
	private String _adFormat;
	/**
	 * Created only by the two attribute constructors; startRefresh and stopRefresh check for null
	 * so the one-argument constructor is covered.
	 */
	DranedorHandler dranedorHandler = null;
	/**
	 * An AsyncTask can execute only once, so setupTask builds a new one for every request, and
	 * onPostExecute clears this field.
	 */
	AsyncTask<Void, Void, Void> getAdTask = null;
	AsyncTask<Void, Void, Void> beaconsTask = null;
	private DranedorAdListener dranedorAdListener;
	private String _bgColour;
	private String _textColour;
	private String _adText;
	/**
	 * Milliseconds between refresh requests, never below MIN_REFRESH_TIME once a constructor has
	 * read attributes.
	 */
	private int _refreshTime;
	private int _height;
	private int _width;
	private String _language;
	private String _adSpaceId;
	private String _userAgent;
	/**
	 * Destination type from the last JSON reply. setupTask uses it to pick a WebViewClient, and
	 * DranedorWebViewClient uses it to decide how a click is handled.
	 */
	String _destType;
	/**
	 * Registered at most once by setupLocation and unregistered in destroy.
	 */
	private MyLocationListener _locationListener;

	/**
	 * Creates no handler and starts no request, so this view stays empty until other code loads
	 * content into it.
	 */
	public DranedorAdView(Context context) {
		super(context);
	}
	
	/**
	 * Reads configuration from a map keyed by the MAP_KEY_* constants. Numbers are parsed with
	 * Integer.valueOf, so a non-numeric value throws; the outer catch prints the error, and every
	 * setting after that point is left unapplied.
	 */
	public DranedorAdView(Context context, HashMap<String, String> attrs) {
		super(context);
		dranedorHandler = new DranedorHandler(this);
		// Read before the try block. A null ID later prevents the first request from starting.
		_androidDeviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		try
		{
			if (attrs != null)
			{
				_adSpaceId = attrs.get("dranedor_adslot_id");
				_bgColour = attrs.get(MAP_KEY_BACKGROUND_COLOUR);
				_textColour = attrs.get(MAP_KEY_TEXT_COLOUR);
				_adText = attrs.get(MAP_KEY_AD_TEXT);
				if(attrs.get(MAP_KEY_REFRESH_AD)!=null)
				_refreshAd = Boolean.valueOf(attrs.get(MAP_KEY_REFRESH_AD));
				if(attrs.get(MAP_KEY_REFRESH_TIME)!=null)
				_refreshTime = Integer.valueOf(attrs.get(MAP_KEY_REFRESH_TIME));
				// Also runs when "refresh_time" is absent: _refreshTime is then still 0 and is
				// raised to 20000.
				if (_refreshTime < MIN_REFRESH_TIME)
				{
					_refreshTime = MIN_REFRESH_TIME;
				}
				if(attrs.get(MAP_KEY_AD_WIDTH)!=null)
				_width = Integer.valueOf(attrs.get(MAP_KEY_AD_WIDTH));
				if(attrs.get(MAP_KEY_AD_HEIGHT)!=null)
				_height = Integer.valueOf(attrs.get(MAP_KEY_AD_HEIGHT));
				if(attrs.get(MAP_KEY_LANGUAGE)!=null)
				_language = attrs.get(MAP_KEY_LANGUAGE);
				if(attrs.get(MAP_KEY_TEST_MODE)!=null)
				_testMode = Boolean.valueOf(attrs.get(MAP_KEY_TEST_MODE));
				if(attrs.get(MAP_KEY_ALLOW_LOCATION)!=null)
				_allowLocation = Boolean.valueOf(attrs.get(MAP_KEY_ALLOW_LOCATION));
				// Black gets the unstyled div and any other non-empty colour is formatted into the
				// template; for example "#FF0000" gives a div with style="color:#FF0000". A
				// missing or empty colour falls back to white.
				if (_textColour != null && !"".equals(_textColour))
				{
					if (!_textColour.equals(BLACK))
					{
						this._divTagOpen = String.format(_divTagOpen, _textColour);
					}
					else
					{
						this._divTagOpen = DIV_TAG_NO_STYLE;
					}
				}
				else
				{
					this._divTagOpen = String.format(_divTagOpen, WHITE);
				}
				loadingText = attrs.get(MAP_KEY_LOADING_TEXT);
				if (_bgColour != null && !"".equals(_bgColour))
				{
					// Color.parseColor throws IllegalArgumentException for a string it cannot
					// read; the outer catch then skips the rest of the setup, including the
					// request.
					setBackgroundColor(Color.parseColor(_bgColour));
				}
				else
				{
					// Alpha 0 makes the background fully transparent when no colour is configured.
					setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				// Show some default text at first
				loadData(_divTagOpen + loadingText + DIV_TAG_CLOSE, MIME_TYPE, ENCODING);

				WebSettings sett = getSettings();
				sett.setJavaScriptEnabled(true);
				sett.setJavaScriptCanOpenWindowsAutomatically(true);
				sett.setPluginsEnabled(true);
				sett.setRenderPriority(WebSettings.RenderPriority.HIGH);
				// We need the user-agent for the dranedor request
				_userAgent = sett.getUserAgentString();
				// Only this constructor hides the view at first; it becomes visible again in
				// setupTask's UI runnable or in callAdReturned.
				setVisibility(GONE);
				// A development phone user agent is replaced by a default one.
				if (_userAgent != null && _userAgent.contains("Dev Phone")) {
					_userAgent = DEFAULT_USER_AGENT;
			    }
				// Without both the device ID and the slot ID, no first request is made. Refreshes
				// from the handler can still start one later.
				if(_androidDeviceId!=null && _adSpaceId != null){
					clearCache(true);
					// Ok, got the info -- now let's get the ad
					dranedorHandler.removeMessages(0);
					// setupTask must run first because it creates getAdTask; execute would
					// otherwise hit a null or already-run task.
					setupTask();
					getAdTask.execute();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same settings from XML styleable attributes. Defaults are: refresh on, 20000 ms,
	 * 300 by 50, and "Loading..." as the placeholder.
	 */
	public DranedorAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try
		{
			dranedorHandler = new DranedorHandler(this);
			_config = context.obtainStyledAttributes(attrs, R.styleable.DranedorAdView);
			_androidDeviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			_adSpaceId = _config.getString(R.styleable.DranedorAdView_dranedor_adslot_id);
			_bgColour = _config.getString(R.styleable.DranedorAdView_background_colour);
			_textColour = _config.getString(R.styleable.DranedorAdView_text_colour);
			_adText = _config.getString(R.styleable.DranedorAdView_ad_text);
			_refreshAd = _config.getBoolean(R.styleable.DranedorAdView_refresh_ad, true);
			_refreshTime = _config.getInt(R.styleable.DranedorAdView_refresh_time, 20000);
			_testMode = _config.getBoolean(R.styleable.DranedorAdView_test_mode, false);
			_allowLocation = _config.getBoolean(R.styleable.DranedorAdView_allow_location, true);
			if (_refreshTime < MIN_REFRESH_TIME)
			{
				_refreshTime = MIN_REFRESH_TIME;
			}
			_width = _config.getInt(R.styleable.DranedorAdView_ad_width, 300);
			_height = _config.getInt(R.styleable.DranedorAdView_ad_height, 50);
			_language = _config.getString(R.styleable.DranedorAdView_language);
			if (_textColour != null && !"".equals(_textColour))
			{
				if (!_textColour.equals(BLACK))
				{
					this._divTagOpen = String.format(_divTagOpen, _textColour);
				}
				else
				{
					this._divTagOpen = DIV_TAG_NO_STYLE;
				}
			}
			else
			{
				this._divTagOpen = String.format(_divTagOpen, WHITE);
			}
			loadingText = _config.getString(R.styleable.DranedorAdView_loading_text) == null ? "Loading..." : _config.getString(R.styleable.DranedorAdView_loading_text);
			// The TypedArray goes back to the system here, so _config must not be read after this
			// line.
			_config.recycle();

			if (_bgColour != null && !"".equals(_bgColour))
			{
				setBackgroundColor(Color.parseColor(_bgColour));
			}
			else
			{
				setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			// Show some default text at first
			loadData(_divTagOpen + loadingText + DIV_TAG_CLOSE, MIME_TYPE, ENCODING);

			WebSettings sett = getSettings();
			sett.setJavaScriptEnabled(true);
			sett.setJavaScriptCanOpenWindowsAutomatically(true);
			sett.setPluginsEnabled(true);
			sett.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// The user-agent is sent with the ad request
			_userAgent = sett.getUserAgentString();
			// Same user-agent substitution as in the map constructor.
			if (_userAgent != null && _userAgent.contains("Dev Phone")) {
				_userAgent = DEFAULT_USER_AGENT;
		    }
			// Ok, got the info -- now let's get the ad
			if(_androidDeviceId!=null && _adSpaceId != null){
				clearCache(true);
				dranedorHandler.removeMessages(0);
				setupTask();
				getAdTask.execute();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from getDranedorAd on the worker thread, so the listener's DranedorAdFailed runs off
	 * the UI thread.
	 */
	private void callAdFailed()
	{
        if (dranedorAdListener != null) {
            dranedorAdListener.DranedorAdFailed();
        }
	}

	/**
	 * Runs on the UI thread after the ad HTML is loaded; it makes the view visible before
	 * notifying the listener.
	 */
	final void callAdReturned()
	{
		setVisibility(VISIBLE);
        if (dranedorAdListener != null) {
            dranedorAdListener.DranedorAdReturned();
        }
	}
	
	/**
	 * Sends a GET to each beacon URL on a background AsyncTask. While an earlier beacon task is
	 * still running, a new list is dropped, not queued.
	 */
	final void callBeacons(final List<String> beaconList) {
        if (beaconList == null || beaconList.isEmpty()) {
            Log.e(TAG, "<!-- Could not call beacon, none found. -->");
            return;
        }
        if (beaconsTask == null || beaconsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            beaconsTask = new AsyncTask() {
    			@Override
    			protected Object doInBackground(Object... params) {
    		        boolean successful = false;
    		        for (String beaconUrl : beaconList) {
    		            try {
    		                // connect to the beacon URL
    		                URL url = new URL(beaconUrl);
    		                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
    		                uc.setConnectTimeout(API_CONNECTION_TIMEOUT);
    		                uc.setReadTimeout(API_READ_TIMEOUT);
    		                uc.setAllowUserInteraction(false);
    		                uc.setRequestMethod(API_METHOD_TYPE);
    		                uc.setDoInput(true);
    		                uc.setDoOutput(false);
    		                uc.setUseCaches(false);
    		                // Redirects are not followed, so a 3xx reply is not HTTP_OK.
    		                uc.setInstanceFollowRedirects(false);
    		                int respCode = uc.getResponseCode();
    		                if (respCode == HttpURLConnection.HTTP_OK) {
    		                    successful = true;
    		                }
    		                if (successful) {
    		                } else {
    		                    Log.e(TAG, "<!-- Could not call beacon " + beaconUrl + "-->");
    		                }
    		                uc.disconnect();
    		            } catch (IOException ioe) {
    		                Log.e(TAG, "<!-- Could not call beacon, exception caught: " + ioe.getClass().getName() + ": " + ioe.getMessage() + " -->");
    		            }
    		        }
    				return null;
    			}
    			
    			protected void onPostExecute(final Object result) {
    			        
    					super.onPostExecute(result);
    			        // Clearing the field lets the next callBeacons start a new task.
    			        beaconsTask = null;	
    			 }
    	                
               
            };
            beaconsTask.execute();
        }
    }
	
	/**
	 * Copies the stream in 8 KB chunks until read returns -1. The bytes are decoded with the
	 * platform default charset, and null is returned on an IOException so the caller can report
	 * failure.
	 */
	private String convertStreamToString(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			byte[] buffer = new byte[8192];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				baos.write(buffer, 0, len);
			}
		} catch (IOException e) {
			Log.d(TAG, "Error reading stream: " + e);
			return null;
		}
		return baos.toString();
	}
	
	@Override
	public void DranedorAdFailed() {
		// Nothing here just yet
	}
	
	@Override
	public void DranedorAdReturned() {
		// Nothing here just yet
	}
	
	/**
	 * Builds the GET URL as API_PROD_URL + slot ID + "?" + key=value pairs joined by "&", with
	 * each value URL-encoded as UTF-8. For example, slot "abc" with {t.format=json} appends
	 * "abc?t.format=json". Pair order follows HashMap iteration.
	 */
	private void getDranedorAd(String dranedorAdSlotId, Map<String, String> params, List<String> beaconList) {
	    StringBuilder sb = new StringBuilder();
	    sb.append(API_PROD_URL);
	    sb.append(dranedorAdSlotId);
	    sb.append(QUERY_STRING_START);
	    boolean first = true;
	    for (Map.Entry<String, String> e : params.entrySet()) {
	        String key = e.getKey();
	        String value = e.getValue();
	        if (first) {
	            first = false;
	        } else {
	            sb.append(AMPERSAND);
	        }
	        sb.append(key).append('=');
	        try {
	            // If encoding throws, the key stays in the URL with an empty value and the request
	            // is still sent.
	            sb.append(URLEncoder.encode(value, "utf-8"));
	        } catch (Exception ex) {
	            Log.e(TAG, "<!-- No ad available, exception caught: " + ex.getClass().getName() + ": " + ex.getMessage() + " -->");
	        }
	    }
	    String urlString = sb.toString();
	    Log.d(TAG, "Ad request : " + urlString);
	    // Cleared before the request so that a failed request leaves null, which makes setupTask's
	    // UI runnable hide the view instead of showing the previous ad.
	    _adContent = null;
	    InputStream in = null;
	    HttpURLConnection uc = null;
	    try {
	        URL url = new URL(urlString);
	        uc = (HttpURLConnection) url.openConnection();
	        uc.setConnectTimeout(API_CONNECTION_TIMEOUT);
	        uc.setReadTimeout(API_READ_TIMEOUT);
	        uc.setAllowUserInteraction(false);
	        uc.setRequestMethod(API_METHOD_TYPE);
	        uc.setDoInput(true);
	        uc.setDoOutput(false);
	        uc.setUseCaches(false);
	        uc.setInstanceFollowRedirects(false);
	        int respCode = uc.getResponseCode();
	        // Any status other than 200 reports failure and returns; the finally block still
	        // disconnects.
	        if (respCode == HttpURLConnection.HTTP_OK) {
	            in = uc.getInputStream();
	        } else {
	        	callAdFailed();
	        	Log.e(TAG, "<!-- No ad available, HTTP response code: " + uc.getResponseCode() + " -->");
	            return;
	        }
	        final String responseString = convertStreamToString(in);
	        if (responseString == null) {
	        	callAdFailed();
	        	return;
	        }
	        Log.d(TAG, "Full dranedor response: " + responseString);
			// getString and getJSONObject throw JSONException when a key is missing, so a reply
			// without "format", "destination" or "components" ends in the catch below with
			// callAdFailed.
			try {
				JSONObject jObject = new JSONObject(responseString);
				// ad type
				_adFormat = jObject.getString("format");
				// Get destination type
	    		JSONObject destObject = jObject.getJSONObject("destination");
	    		_destType = destObject.getString("type");
	    		String destUrl = destObject.getString("url");
	    		// Get various components
	    		JSONObject compObject = jObject.getJSONObject("components");
				// Get the text content
				if("text".equals(_adFormat)) {                    
               
					JSONObject textObject = null;
				
					if(compObject!=null){
						textObject = compObject.getJSONObject("text");
					}
					String adContent = null;
					if(textObject!=null){
						adContent = textObject.getString("content");
					}
			        // A text ad becomes: the colour div, the optional _adText, then a link
			        // wrapping the encoded text. htmlEncode escapes markup, so a destination
			        // "x?a=1&b=2" is written as href="x?a=1&amp;b=2".
			        if (adContent != null && destUrl != null) {
			            // Warning: Use caution if you change any of these ad formatting elements!
			            StringBuilder adContentBuilder = new StringBuilder();
			            adContentBuilder.append(_divTagOpen);
			            if (_adText != null) {
			                adContentBuilder.append(_adText);
			            }
			            adContentBuilder.append(String.format(A_TAG_OPEN, TextUtils.htmlEncode(destUrl), _textColour));
			            adContentBuilder.append(TextUtils.htmlEncode(adContent)).append(A_TAG_CLOSE).append(DIV_TAG_CLOSE);
			            _adContent = adContentBuilder.toString();
			        }
				} else if ("banner".equals(_adFormat) || "iab300x250".equals(_adFormat)) {
					// Get image content
					JSONObject imageObject = null;
					if(compObject!=null){
						imageObject = compObject.getJSONObject("image");
					}
					String adImageUrl = null;
					if(imageObject!=null){
						adImageUrl = imageObject.getString("url");
					}
			        if (adImageUrl != null && destUrl != null) {
			            // Warning: Use caution if you change any of these ad formatting elements!
			            StringBuilder adContentBuilder = new StringBuilder();
			            adContentBuilder.append(DIV_TAG_NO_STYLE).append(String.format(A_TAG_OPEN_NO_STYLE, TextUtils.htmlEncode(destUrl)));
			            adContentBuilder.append(String.format(IMG_TAG, TextUtils.htmlEncode(adImageUrl))).append(A_TAG_CLOSE).append(DIV_TAG_CLOSE);
			            _adContent = adContentBuilder.toString();
			        }
				}
				
				// Beacons are stored as keys beacon1 to beaconN, with N given as a string in
				// "numBeacons"; "2" adds beacon1 and beacon2 to beaconList. The default of -1
				// skips the loop.
				int numBeacons = -1;
				JSONObject beaconsObject = null;
				if (compObject != null)
				{
					beaconsObject = compObject.getJSONObject("beacons");
				}
				if (beaconsObject != null)
				{
					numBeacons = Integer.valueOf(beaconsObject.getString("numBeacons"));
				}
				else
				{
					Log.d(TAG, "Beacons null");
				}
				for (int i = 1; i <= numBeacons; i++)
				{
					int _i = i;
					String beacon = beaconsObject.getString("beacon" + String.valueOf(_i));
					beaconList.add(beacon);
				}
				
				// When no ad was built, the reply is expected to carry "error". If that key is
				// missing, getString throws and the JSONException path reports the failure
				// instead.
				if (_adContent == null)
				{
					String dranedorError = jObject.getString("error");
					callAdFailed();
					Log.e(TAG, "<!-- No ad available, Dranedor error: " + dranedorError + "-->");
					return;
				}
			}catch (JSONException e) {
				callAdFailed();
				Log.e(TAG, "JSONException: " + e);
			}	        
	    } catch (IOException e) {
	    		callAdFailed();
				Log.e(TAG, "<!-- No ad available, exception caught: " + e.getClass().getName() + ": " + e.getMessage() + " -->");
	    } finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException ioe) {
	                Log.e(TAG, "IOException: " + ioe);
	            }
	        }
	        if (uc != null) {
	            uc.disconnect();
	        }
	    }
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	
	public ArrayList<String> getTagList() {
		return tagList;
	}
	
	/**
	 * Delegates to DranedorHandler.sleep, which replaces any pending refresh message and does
	 * nothing when _refreshAd is false. handleMessage calls back here, so refreshes keep repeating
	 * every _refreshTime ms until stopRefresh.
	 */
	final void startRefresh() {
		if (dranedorHandler != null) {
			dranedorHandler.sleep(_refreshTime);
		}
	}
	
	/**
	 * Removes the pending what=0 refresh message, if there is one.
	 */
	private void stopRefresh() {
		if (dranedorHandler != null) {
			dranedorHandler.removeMessages(0);
		}
	}

	/**
	 * Stops the refresh cycle and unregisters the GPS listener before the WebView itself is
	 * destroyed.
	 */
	@Override
	public void destroy()
	{
		stopRefresh();
		if (_locationListener != null) {
			((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(_locationListener);
			_locationListener = null;
		}
		super.destroy();
	}

	/**
	 * Pauses refreshing while the window is hidden or gone and resumes when it becomes visible;
	 * the first request comes from the constructor, not from here.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (GONE == visibility) {
			stopRefresh();
		} else if (INVISIBLE == visibility) {
			stopRefresh();
		} else if (VISIBLE == visibility) {
			startRefresh();
		}
	}
	
	/**
	 * Holds a single listener; a later call replaces the earlier one, and null stops
	 * notifications.
	 */
	public void setDranedorAdListener(DranedorAdListener l) {
        dranedorAdListener = l;
    }

	private void setupAdSize(final Map<String, String> params) {
	}

	private void setupAge(final Map<String, String> params) {
	    if (age >= 0) {
	        params.put("u.age", Integer.valueOf(age).toString());
	    }
	}

	private void setupAgeRange(final Map<String, String> params) {
	    if (ageLow >= 0) {
	        params.put("u.ageLow", Integer.valueOf(ageLow).toString());
	    }
	    if (ageHigh >= 0) {
	        params.put("u.ageHigh", Integer.valueOf(ageHigh).toString());
	    }
	}
        
        /**
         * Sends the static date of birth formatted as yyyyMMdd. A new SimpleDateFormat is created
         * per call, so no formatter is shared between threads.
         */
        private void setupDOB(final Map<String, String> params) {
		if (dateOfBirth != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				params.put("u.dob", sdf.format(dateOfBirth));
			} catch (Exception pe) {
				// Formatting failed...this is okay
			}
		}
	}

	private void setupGender(final Map<String, String> params) {
	    if (gender != null && !gender.equals("")) {
	        params.put("u.gender", gender);
	    }
	}

	private void setupIpAddress(final Map<String, String> params) {
	}

	/**
	 * Falls back to "en" when no language was configured or it is empty.
	 */
	private void setupLanguage(final Map<String, String> params)
	{
		if(_language != null && _language.length() > 0){
			params.put("u.lang", _language);
		}else{
			params.put("u.lang", "en");
		}
	}

	/**
	 * Runs on the worker thread from setupTask, which has no Looper, so updates are delivered on
	 * the main looper: every 35 s at most and after at least 10 m of movement. The listener
	 * ignores them; coordinates come only from the last known GPS fix, and a SecurityException (no
	 * permission) simply leaves them out.
	 */
	private void setupLocation(final Map<String, String> params) {
		if(_allowLocation){
			try {
				// Accept updates every 35 secs or so, no more frequently than 10m...
				LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
				if (_locationListener == null) {
					MyLocationListener locationListener = new MyLocationListener(this);
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 35000, 10, locationListener, Looper.getMainLooper());
					// Stored only after registration succeeds, so a failed registration is retried
					// on the next request.
					_locationListener = locationListener;
				}
				// Note that getLastKnownLocation may still return null.
				Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Were we able to get a last-known location?
				if (lastKnownLocation != null) {
					// Yes, so let's use that hopefully reasonably accurate information...
					double latitude = lastKnownLocation.getLatitude();
					double longitude = lastKnownLocation.getLongitude();
					params.put("u.latitude", String.valueOf(latitude));
					params.put("u.longitude", String.valueOf(longitude));
				}
			} catch (SecurityException se) {
				Log.d(TAG, "Can't get location : " + se.getMessage());
			}
		}
	}
	
	/**
	 * Adds the operator code when a TelephonyManager is present. Only mobile and Wi-Fi connections
	 * set r.nettype; other types and no active network leave it out.
	 */
	private void setupNetworkInfo(final Map<String, String> params) {
	    TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
	    if (tm != null) {
	        String mccmnc = tm.getNetworkOperator();
	        if (mccmnc != null) {
	            params.put("r.mccmnc", mccmnc);
	        }
	    }
	    ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo ni = cm.getActiveNetworkInfo();
	        if (ni != null) {
	            switch (ni.getType()) {
	            case ConnectivityManager.TYPE_MOBILE:
	                params.put("r.nettype", "mobile");
	                break;
	            case ConnectivityManager.TYPE_WIFI:
	                params.put("r.nettype", "wifi");
	                break;
	            default:
	            }
	        }
	    }
	}
	
	/**
	 * Fixed parameters. t.format=json matches the JSONObject parsing in getDranedorAd.
	 */
	private void setupStatic(Map<String, String> params) {
	    params.put("t.format", "json");
	    params.put("t.markup", "0");
	    params.put("t.beacons", BEACON_TYPE);
	    params.put("r.client", SDK_VERSION);
	}
	
	/**
	 * Lower-cases the tags, joins them with commas and skips nulls, so ["Sports", null, "News"]
	 * gives "sports,news". A list of only nulls sends an empty value.
	 */
	private void setupTags(final Map<String, String> params) {
	    if (tagList != null && !tagList.isEmpty()) {
	        StringBuilder sb = new StringBuilder();
	        for (String tag : tagList) {
	            if (tag != null) {
	                if (sb.length() > 0) {
	                    sb.append(',');
	                }
	                sb.append(tag.toLowerCase());
	            }
	        }
	        params.put("p.tags", sb.toString());
	    }
	}

	private void setupTest(final Map<String, String> params) {
	    if (_testMode) {
	        params.put("s.test", "1");
	    }
	}

	/**
	 * A missing user-agent aborts the request before any network call; setupTask catches this and
	 * hides the view.
	 */
	private void setupUserAgent(final Map<String, String> params) throws SetupException {
	    if (_userAgent == null || _userAgent.equals("")) {
	        throw new SetupException("Cannot get device user-agent.");
	    }
	    params.put(USER_AGENT_HEAD_NAME, _userAgent);
	}

	private void setupUserId(final Map<String, String> params) throws SetupException {
	    if (_androidDeviceId == null || _androidDeviceId.equals("")) {
	        throw new SetupException("Android device Id cannot be found.");
	    }
	    params.put("r.id", _androidDeviceId);
	}
	
	public void setDateOfBirth(Date dateOfBirth) {
	}
	
	public void setTagList(ArrayList<String> tagList) {
		this.tagList = tagList;
	}
	
	/**
	 * Does network I/O synchronously, so it must be called off the UI thread, as setupTask does.
	 * The ID and user-agent checks come first so a failure throws before the location listener is
	 * registered.
	 */
	public void setupAndGetAd(final List<String> beaconList) throws SetupException {
	    if (beaconList == null) {
	        throw new SetupException("You must pass in a list to receive beacon URLs");
	    }
	    Map<String, String> adParams = new HashMap<String, String>();
	    setupUserId(adParams);
	    setupUserAgent(adParams);
	    setupIpAddress(adParams);
	    setupNetworkInfo(adParams);
	    setupGender(adParams);
	    setupDOB(adParams);
	    setupAge(adParams);
	    setupAgeRange(adParams);
	    setupLanguage(adParams);
	    setupTags(adParams);
	    setupAdSize(adParams);
	    setupTest(adParams);
	    setupLocation(adParams);
	    setupStatic(adParams);
	    System.currentTimeMillis();
	    getDranedorAd(_adSpaceId, adParams, beaconList);
	}
	
	/**
	 * doInBackground only posts to dranedorHandler, whose runnable runs on the thread that created
	 * the view and starts a plain worker thread for the request. getAdTask therefore finishes
	 * before the request does. getContext() must be an Activity, or the cast throws on the worker
	 * thread.
	 */
	public void setupTask()
	{
		getAdTask = new AsyncTask() {
			@Override
			protected Object doInBackground(Object... arg0) {
				dranedorHandler.post(new Runnable(){
				@Override
				public void run()
				{
					new Thread(new Runnable() {
						@Override
						public void run() {
							final List<String> beaconList = new ArrayList<String>();
							try {
								setupAndGetAd(beaconList);
							} catch (SetupException e) {
								Log.d(TAG, "Setup failed: " + e.getMessage());
								post(new Runnable() {
									@Override
									public void run() {
										setVisibility(INVISIBLE);
									}
								});
							}
							((Activity)getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Shows only non-empty content. A null, "external_url" or
									// "android" destination removes the client so the WebView's
									// default link handling applies; every other type is
									// intercepted by DranedorWebViewClient.
									if(_adContent!=null && !"".equals(_adContent)){
										try
										{
											
											setVisibility(VISIBLE);
											if((_destType == null) || ("external_url".equals(_destType.toLowerCase())) || ("android".equals(_destType.toLowerCase())))
											{
												setWebViewClient(null);
											}
											else
											{
												setWebViewClient(new DranedorWebViewClient(DranedorAdView.this));
											}
											// The base URL gives relative links in the ad HTML an
											// origin to resolve against.
											loadDataWithBaseURL("http://adserver.example/", _adContent, MIME_TYPE, ENCODING, "");
											callAdReturned();
											// Beacons fire only after the ad has been loaded and
											// the listener notified.
											callBeacons(beaconList);	
											
										}
										catch(Exception ex)
										{
											ex.printStackTrace();
												setVisibility(INVISIBLE);
										}
									}
							    	else
							    	{
							    		// An empty string leaves visibility as it is, while null,
							    		// meaning the request built no ad, hides the view.
							    		if(_adContent==null){
											setVisibility(INVISIBLE);
							    		}
							    	}

								}
							});
						}
					}).start();
				}
				});
				return null;
			}
			
			protected void onPostExecute(final Object result) {
				
				super.onPostExecute(result);
				getAdTask = null;
			 }
	                
	           
		};

	}
	

    /**
     * Static getters, so they return the same value for every ad view.
     */
    public static int getAge() {
        return age;
    }
    
	public static int getAgeHigh() {
        return ageHigh;
    }
	
	public static int getAgeLow() {
        return ageLow;
    }
	
	public static String getGender() {
        return gender;
    }
	
	
	public static void setAge(int value) {
    }
	private static final char QUERY_STRING_START = '?';
	private static final char AMPERSAND = '&';
	private static final String API_PROD_URL = "http://adserver.example/ad/";
	private static final String API_TEST_URL = "http://test.adserver.example/ad/";
	private static final boolean PRODUCTION_API = true;
	private static final boolean TEST_IP = false;
	private static final String SDK_VERSION = "Dranedor/Android/1.1.1";
	/**
	 * 10 s to connect; each read may then wait up to 30 s. Both the ad request and the beacon
	 * calls use these values.
	 */
	private static final int API_CONNECTION_TIMEOUT = 10*1000;
	private static final String API_METHOD_TYPE = "GET";
	private static final int API_READ_TIMEOUT = 30*1000;
	private static final String MIME_TYPE = "text/html";
	
    public static void setAgeHigh(int value) {
    }
	
	public static void setAgeLow(int value) {
    }

	public static void setGender(String value) {
    }
	
	/**
	 * Keys accepted by the HashMap constructor; its values are parsed as strings, booleans or
	 * integers depending on the key.
	 */
	public static final String MAP_KEY_AD_TEXT = "ad_text";
	public static final String MAP_KEY_SHOW_PROGRESS = "show_progress_dialog";
	public static final String	MAP_KEY_PROGRESS_TEXT = "progress_text";
	public static final String	MAP_KEY_PROGRESS_TITLE = "progress_title";
	public static final String	MAP_KEY_BACKGROUND_COLOUR = "background_colour";
	public static final String	MAP_KEY_TEXT_COLOUR = "text_colour";
	public static final String	MAP_KEY_REFRESH_AD = "refresh_ad";
	public static final String	MAP_KEY_LOADING_TEXT = "loading_text";
	/**
	 * Used as a query-parameter name by setupUserAgent, not as a real HTTP header.
	 */
	private static final String USER_AGENT_HEAD_NAME = "h.user-agent";
	public static final String	MAP_KEY_SLOT_ID					= "dranedor_adslot_id";
	public static final String	MAP_KEY_TEST_MODE				= "test_mode";
	public static final String	MAP_KEY_ALLOW_LOCATION			= "allow_location";
	public static final String	MAP_KEY_REFRESH_TIME			= "refresh_time";
	public static final String	MAP_KEY_AD_WIDTH				= "ad_width";
	public static final String	MAP_KEY_LANGUAGE				= "language";
	public static final String	MAP_KEY_AD_HEIGHT				= "ad_height";
	/**
	 * getDranedorAd parses with matching string literals rather than these constants, so editing a
	 * constant here does not change parsing.
	 */
	private static final String JSON_BEACONS					= "beacons";
	private static final String JSON_NUM_BEACONS				= "numBeacons";
	private static final String JSON_BEACON						= "beacon";
	private static final String JSON_ERROR						= "error";
	private static final String JSON_IMAGE						= "image";
	private static final String JSON_URL						= "url";
	private static final String JSON_COMPONENTS					= "components";
	private static final String JSON_CONTENT					= "content";
	private static final String JSON_DESTINATION				= "destination";
	private static final String JSON_TYPE						= "type";
	private static final String JSON_TYPE_URL					= "url";
	private static final String JSON_TYPE_MARKET				= "android";
	private static final String JSON_TYPE_EXTERNAL_URL			= "external_url";
	private static final String JSON_TYPE_AUDIO					= "audio";
	private static final String JSON_TYPE_VIDEO					= "video";
	private static final String JSON_TYPE_CALL					= "call";
	private static final String JSON_FORMAT_TEXT				= "text";
	private static final String JSON_FORMAT_BANNER				= "banner";
	private static final String JSON_FORMAT_MPU					= "iab300x250";
	private static final String JSON_FORMAT						= "format";
}
