/*
 * Offers static helpers for the cloud screens: mapping a cloud id to its icon and title, creating
 * folders named in one list but absent from another, launching the cloud activities once
 * checkPlayServices passes, and asking the app's server whether it is up and whether a cloud has
 * been bought. The purchase calls share one pattern: fetch a token from tokenUrl, post it with the
 * account email and cloud id, and read the answer from a response header. Each network helper
 * catches its exception and reports false instead.
 */
package com.meltevel.gallerylock.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.cloud.activity.CloudStartupActivity;
import com.meltevel.gallerylock.cloud.activity.CloudStorageActivity;
import com.meltevel.gallerylock.cloud.drive.CloudProvider;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.HttpUtils;
import com.meltevel.gallerylock.util.MarketConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public final class CloudUtils {

	// cloud ids: 1 Dropbox, 2 Drive, 3 Box, 4 SK T cloud, 5 N drive, 6 KT ucloud
	public static int getCloudIconRes(int cloudRes){
		
		// Stays 0 for an id outside 1 to 6; 0 is never a valid Android resource id.
		int cloudIconRes = 0;
		
		// clouds without an icon of their own use the Dropbox one
		if(cloudRes == 2){
			cloudIconRes = R.drawable.drive;
		}else if(cloudRes == 1){
			cloudIconRes = R.drawable.dropbox;
		}else if(cloudRes == 3){
			cloudIconRes = R.drawable.dropbox;
		}else if(cloudRes == 4){
			cloudIconRes = R.drawable.dropbox;
		}else if(cloudRes == 5){
			cloudIconRes = R.drawable.dropbox;
		}else if(cloudRes == 6){
			cloudIconRes = R.drawable.dropbox;
		}
		
		return cloudIconRes;
	}
	
	/**
	 * Looks up the localized title for ids 1 to 6 and returns an empty string for any other id.
	 */
	public static String getCloudTitle(Context ctx, int cloudRes){
		
		String title = "";
		
		if(cloudRes == 2){
			title = ctx.getResources().getString(R.string.drive_title);
		}else if(cloudRes == 1){
			title = ctx.getResources().getString(R.string.dropbox_title);
		}else if(cloudRes == 3){
			title = ctx.getResources().getString(R.string.box_title);
		}else if(cloudRes == 4){
			title = ctx.getResources().getString(R.string.sk_tcloud_title);
		}else if(cloudRes == 5){
			title = ctx.getResources().getString(R.string.ndisk_title);
		}else if(cloudRes == 6){
			title = ctx.getResources().getString(R.string.kt_ucloud_title);
		}
		
		return title;
		
	}	
	
	
	public static ArrayList<String> createMissingFolders(Activity activity
			, ArrayList nonSelectedFolders, ArrayList localFolders
			, Handler resultHandler) {
		
		ArrayList<String> newFolders = null;	
		
		if(nonSelectedFolders == null)
			return newFolders;

		newFolders = new ArrayList<String>();
		Iterator iterator = nonSelectedFolders.iterator();
		FolderItem item;
		while(iterator.hasNext())
		{
			item = (FolderItem)iterator.next();
			String folder = item.getName();
			boolean makeFolder = true;
			// A linear scan per folder, so the cost is the product of the two list sizes; names
			// compare case-sensitively with equals.
			Iterator iter = localFolders.iterator();
			while(iter.hasNext()){
				FolderItem fi = (FolderItem)iter.next();
				if(fi.getName().equals(folder)){
					makeFolder = false;
					break;
				}
			}
			
			if(makeFolder){
				// folder not exist
				GalleryLockUtils.createFolder(activity, folder);
				newFolders.add(folder);

				//notify to result receiver
				if(resultHandler != null){
					String msg = activity.getResources().getString(R.string.msg_sync_folder);
					msg = msg.replace("@1", folder);
			      	Message mssg = new Message();
			      	mssg.what = 8;
			      	mssg.obj = msg;
			      	resultHandler.sendMessageDelayed(mssg, 100L);							
				}
			}
		}
		
		
		return newFolders;
	}	

	/**
	 * Runs the same scan as createMissingFolders but creates each missing folder through the given
	 * CloudProvider instead of on the device. The argument order differs: localFolders comes
	 * before nonSelectedFolders here, and a null localFolders returns null.
	 */
	public static ArrayList<String> createMissingFoldersWithCallback(Activity activity
			, ArrayList localFolders
			, ArrayList nonSelectedFolders
			, CloudProvider driveClient
			, Handler resultHandler) {

		ArrayList<String> newFolders = null;
		
		if(localFolders == null)
			return newFolders;
		
		newFolders = new ArrayList<String>();
		Iterator iterator = nonSelectedFolders.iterator();
		FolderItem item;
		while(iterator.hasNext())
		{
			item = (FolderItem)iterator.next();
			String folder = item.getName();
			boolean makeFolder = true;
			Iterator iter = localFolders.iterator();
			while(iter.hasNext()){
				FolderItem fi = (FolderItem)iter.next();
				if(fi.getName().equals(folder)){
					makeFolder = false;
					break;
				}
			}
			
			if(makeFolder){
				// folder not exist
				
				driveClient.createFolder(folder);
				newFolders.add(folder);

				//notify to result receiver
				if(resultHandler != null){
					String msg = activity.getResources().getString(R.string.msg_sync_folder);
					msg = msg.replace("@1", folder);
			      	Message mssg = new Message();
			      	mssg.what = 8;
			      	mssg.obj = msg;
			      	resultHandler.sendMessageDelayed(mssg, 100L);							
				}
			}
		}
		return newFolders;
	}	
	
	
	/**
	 * Does nothing when checkPlayServices returns false. NEW_TASK runs the activity in the task
	 * matching its affinity, SINGLE_TOP reuses an instance already on top instead of stacking
	 * another, and NO_USER_ACTION keeps the leaving activity from getting onUserLeaveHint.
	 */
	public static void startCloudStorageActivity(Activity activity){

		if(GalleryLockUtils.checkPlayServices(activity)){
			Intent intent = new Intent(activity, CloudStorageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			activity.startActivity(intent);
		}
	}

	/**
	 * Sends a HEAD request to serverCheckUrl and returns true only on status 200; any other
	 * status, timeout or I/O failure is printed and becomes false.
	 */
	public static boolean isServerReachable(){
		
		boolean isReachable = false;
		
		HttpHead httpHead = null;
		HttpClient client = null;
		HttpResponse response = null;
		try{
			String url = CloudConstants.serverCheckUrl;
			
			client = new DefaultHttpClient();
			// Turns off the Expect: 100-continue handshake so the request does not wait for an
			// interim reply.
			client.getParams().setParameter("http.protocol.expect-continue", false);
			
			// Both limits are 5000 ms, so an unreachable server fails within about five seconds
			// rather than hanging the caller.
			client.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
			client.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));

			httpHead = new HttpHead(url);
			
			try{
				response = client.execute(httpHead);
				StatusLine status = response.getStatusLine();
				
				if(status.getStatusCode() == 200) isReachable = true;
				else throw new Exception("server response is not 200");
				
			}catch(Exception e){
				throw e;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isReachable;
		
	}
	
	/**
	 * First a POST to tokenUrl with no parameters must yield a non-empty Token header; then the
	 * email, cloud id, purchase id, market name and token go to inAppPurchaseUrl. Only a Result
	 * header equal to the exact string true gives true; a missing token or any exception gives
	 * false.
	 */
	public static boolean verifyInAppPurchase(Context ctx, int cloudRes, String inAppId){
		
		
		boolean isVerified = false;
		
		try{
			String token = HttpUtils.postForResponse(CloudConstants.tokenUrl, null).getHeaderValue("Token");
			
			if(token == null || "".equals(token)){
				throw new Exception("token is null [" + token + "]");
			}
			
			HashMap param = new HashMap();
			param.put("userEmail", GalleryLockUtils.getGoogleAccountName(ctx));
			param.put("cloudId", cloudRes+"");
			param.put("inAppId", inAppId);
			param.put("paygate", MarketConfig.marketName);
			param.put("token", token);
					
			String result = HttpUtils.postForResponse(CloudConstants.inAppPurchaseUrl, param).getHeaderValue("Result");
			if("true".equals(result)) isVerified = true;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isVerified;
		
	}
	
	/**
	 * Same as startCloudStorageActivity except for CLEAR_TOP, which closes any activities above an
	 * existing CloudStartupActivity and brings it forward.
	 */
	public static void startCloudStartupActivity(Activity activity){

		if(GalleryLockUtils.checkPlayServices(activity)){
			Intent intent = new Intent(activity, CloudStartupActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			activity.startActivity(intent);
		}
	}	
	
	/**
	 * Returns true for every id, even unknown ones, when Constants.dialEnabled is false or
	 * getTmpDeleteThirtyEightFlag is set; otherwise it uses the static per-cloud flag, and an id
	 * outside 1 to 6 gives false.
	 */
	public static boolean isCloudEnabled(Context ctx, int cloudRes){
		
		SettingsStore ap = new SettingsStore(ctx);
		boolean isCloudEnabled = false;
		if(!Constants.dialEnabled) isCloudEnabled = true;
		else if(ap.getTmpDeleteThirtyEightFlag()) isCloudEnabled = true;
		else {
			if(cloudRes == 2) isCloudEnabled = CloudConstants.driveEnabled;
			else if(cloudRes == 1) isCloudEnabled = CloudConstants.dropboxEnabled;
			else if(cloudRes == 3) isCloudEnabled = CloudConstants.boxEnabled;
			else if(cloudRes == 4) isCloudEnabled = CloudConstants.skTcloudEnabled;
			else if(cloudRes == 5) isCloudEnabled = CloudConstants.ndiskEnabled;
			else if(cloudRes == 6) isCloudEnabled = CloudConstants.ucloudEnabled;
		}
		
		return isCloudEnabled;
		
	}
	
	/**
	 * The network result is only returned, never written back to CloudConstants, so each call for
	 * a locked cloud repeats both requests.
	 */
	public static boolean isCloudPurchasedOnServer(Context ctx, int cloudRes){
		
		boolean isCloudVerified = false;
		
		try{
			
			if(cloudRes == 2) isCloudVerified = CloudConstants.driveEnabled;
			else if(cloudRes == 1) isCloudVerified = CloudConstants.dropboxEnabled;
			else if(cloudRes == 3) isCloudVerified = CloudConstants.boxEnabled;
			else if(cloudRes == 4) isCloudVerified = CloudConstants.skTcloudEnabled;
			else if(cloudRes == 5) isCloudVerified = CloudConstants.ndiskEnabled;
			else if(cloudRes == 6) isCloudVerified = CloudConstants.ucloudEnabled;
			
			// the server is asked only when the cloud is not unlocked yet
			if(!isCloudVerified){
				String token = HttpUtils.postForResponse(CloudConstants.tokenUrl, null).getHeaderValue("Token");
				if(token == null || "".equals(token)){
					throw new Exception("token is null [" + token + "]");
				}
				HashMap param = new HashMap();
				param.put("userEmail", GalleryLockUtils.getGoogleAccountName(ctx));
				param.put("cloudId", cloudRes+"");
				param.put("token", token);
				
				String result = HttpUtils.postForResponse(CloudConstants.paidCheckUrl, param).getHeaderValue("Result");
				// Anything but the exact header value true, including a missing header, counts as
				// not paid.
				isCloudVerified = "true".equals(result);
			}
		}catch(Exception e){
			isCloudVerified = false;
			e.printStackTrace();
		}
		
		return isCloudVerified;
		
	}
	
}
