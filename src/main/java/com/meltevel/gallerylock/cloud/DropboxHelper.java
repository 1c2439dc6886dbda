/*
 * Keeps the Dropbox credentials in the private shared preferences file named prefs and builds the
 * Dropbox client object from them. saveDropboxCredentials writes them, and loadDropboxCredentials
 * returns them only when key, secret and uid are all present. Both hasDropboxCredentials and
 * createDropboxSession rely on that all-or-nothing result.
 */
package com.meltevel.gallerylock.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dropbox.client2.android.a;
import com.dropbox.client2.b.g;
import com.dropbox.client2.b.h;
import com.dropbox.client2.b.j;
import com.meltevel.gallerylock.cloud.activity.CloudWebViewActivity;

public final class DropboxHelper {

	final static private String accessKey = "YOUR_DROPBOX_APP_KEY";
	final static private String accessSecret = "YOUR_DROPBOX_APP_SECRET";
	
	final static public j accessType = j.APP_FOLDER;

	final static private String ACCESS_KEY_NAME = "ACCESS_KEY";
	final static private String ACCESS_SECRET_NAME = "ACCESS_SECRET";
	final static private String UID = "UID";	
	
	/**
	 * Shows the app folder page in the in-app CloudWebViewActivity, passing the address in the
	 * urlStr extra.
	 */
	public static void openDropboxWebsite(Context ctx){
		
		
		String url = "https://www.dropbox.com/m/home?path=/Apps/Gallery Lock";
		
		Intent intent = new Intent(ctx, CloudWebViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("urlStr", url);
		ctx.startActivity(intent);
		
	}	
	/**
	 * The uid is written only when non-null, so a first save with a null uid leaves the
	 * credentials unloadable and hasDropboxCredentials false. commit writes synchronously and
	 * blocks the caller until done.
	 */
	public static void saveDropboxCredentials(Context ctx, String key, String secret, String uid) {
	    SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	    SharedPreferences.Editor edit = prefs.edit();
	    edit.putString(ACCESS_KEY_NAME, key);
	    edit.putString(ACCESS_SECRET_NAME, secret);
	    if(uid != null){
		    edit.putString(UID, uid);	    	
	    }
	    edit.commit();
	}

	
	/**
	 * True only when all three stored values exist and none of them is an empty string.
	 */
	public static boolean hasDropboxCredentials(Context ctx) {

		boolean hasCredentials = true;

		String[] credentials = loadDropboxCredentials(ctx);
		if (credentials != null && credentials.length == 3) {
			
			if("".equals(credentials[0])){
				hasCredentials = false;
			}
			else if("".equals(credentials[1])){
				hasCredentials = false;
			}
			else if("".equals(credentials[2])){
				hasCredentials = false;
			}
			
			
		} else {
			hasCredentials = false;
		}
		return hasCredentials;
	}

	/**
	 * clear empties the whole prefs file, so any other value kept there is removed too.
	 */
	public static void clearDropboxCredentials(Context ctx){
		
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();		
		
	}
	
	/**
	 * With stored credentials, the key and secret go into the g passed to a, and the uid is
	 * required but not used. Without them, a is built from the app keys and access type alone.
	 */
	public static a createDropboxSession(Context ctx){
		
		a dropboxApi = null;
		
		h appKeys = new h(accessKey, accessSecret);
	
		String[] credentials = loadDropboxCredentials(ctx);
		if (credentials != null) {
			g accessToken = new g(credentials[0], credentials[1]) ;
			dropboxApi = new a(appKeys, accessType, accessToken);
		} else {
			dropboxApi = new a(appKeys, accessType);
		}
		
		return dropboxApi;
		
	}
	
	private static String[] loadDropboxCredentials(Context ctx) {
	    SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	    String key = prefs.getString(ACCESS_KEY_NAME, null);
	    String secret = prefs.getString(ACCESS_SECRET_NAME, null);
	    String uid = prefs.getString(UID, null);
	    
	    if (key == null || secret == null || uid == null){ 
	    	return null;
	    }else{
	        return new String[]{key, secret, uid};
	    }
	}	

}
