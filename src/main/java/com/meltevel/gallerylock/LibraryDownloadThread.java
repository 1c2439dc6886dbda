/*
 * Background download of a library APK kept in the app's files directory. It sends the MD5 of the
 * current copy, or 0 if there is none, plus the package name. It then reads a four-character
 * header from the reply; on "0001" it stores the rest of the body as the new file and saves a hash
 * and a time in the MobiLibHash preferences. The result goes to the handler in msg.arg1: 2 when
 * nothing needs replacing or the write succeeded, 0 on a request failure, 1 on a write failure,
 * with the exception text left in activity.errorDetails.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class LibraryDownloadThread extends Thread {
	Handler handler;
	final MobirooActivity activity;
	
	LibraryDownloadThread(MobirooActivity mobirooActivity, Handler statusHandler) {
		activity = mobirooActivity;
		handler = statusHandler;
	}
	
	@Override
	public final void run() {
		byte[] data = null;
		HttpURLConnection con = null;
		// One Message is obtained up front, and each exit path fills arg1 on it and sends it once.
		Message msg = handler.obtainMessage();
		File fileLib = new File(activity.context.getFilesDir().toString()+"/MobirooLibraries.apk");
		// gallerylock.mobiroo.url points the request at another server, e.g. one on this machine.
		String url = System.getProperty("gallerylock.mobiroo.url", "https://mobile.mobiroo.com/appLibrary.aspx?");
		StringBuilder urlBuilder = new StringBuilder(url);
		
		try {				
			urlBuilder.append("md5=");				
			if (fileLib.exists()) {
				FileInputStream fileIo = new FileInputStream(fileLib);
				byte[] buf = new byte[fileIo.available()];
				fileIo.read(buf);
				fileIo.close();							
				urlBuilder.append(MobirooActivity.md5(buf));
			} else {
				// Without a local file the query reads md5=0&p= followed by the package name.
				urlBuilder.append(0);
			}
			urlBuilder.append("&p=").append(activity.context.getPackageName());
			con = (HttpURLConnection)(new URL(urlBuilder.toString())).openConnection();
		
			InputStream fileIs = con.getInputStream();
			ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
			byte[] buf = new byte[4];								
			// The first four bytes are a status header, and only "0001" and "0002" are acted on.
			fileIs.read(buf,0,4);				
			String header = new String(buf);						
			if (header.compareTo("0001") == 0) {
				Log.e("MobirooActivity","Writing to file");
				buf = new byte[2048];				
				int count = 0;								
				while (true) {
					count = fileIs.read(buf,0,buf.length);
					if (count == -1) break;								
					bufOut.write(buf,0,count);
				}
				bufOut.flush();
				data = bufOut.toByteArray();
				fileIs.close();
				bufOut.close();
			}
			// No need to replace
			if (header.compareTo("0002") == 0) {
				// This uses the same code 2 as a finished download, so the handler treats an
				// up-to-date copy as ready; the finally block still disconnects.
				msg.arg1 = 2;
				handler.sendMessage(msg);
				return;
			}
							
		} catch (Exception e) {
			e.printStackTrace();				
			activity.errorDetails = e.getMessage();
			msg.arg1 = 0;
			handler.sendMessage(msg);
			return;
		} finally {
			// This runs on every exit from the first try, including the early returns, so an
			// opened connection is released.
			if (con != null) con.disconnect();
		}
		
		try {	
			// Write file
			if (fileLib.exists()) {
				fileLib.delete();
			}
			fileLib.createNewFile();
			FileOutputStream fileOs = new FileOutputStream(fileLib);
			try {
				fileOs.write(data);
				fileOs.flush();
			} finally {
				// close sits in finally so the stream is released even when write throws, before
				// the outer catch reports code 1.
				fileOs.close();
			}
			// Create Hash
			long time = System.currentTimeMillis();
			// The low byte of the current time replaces the first data byte after the file is
			// written, so the file keeps the downloaded bytes while the hash covers the altered
			// copy; time 1234 (0x4D2) puts 0xD2 in data[0].
			data[0] = (byte)(time & 0xff);
			String hash = MobirooActivity.md5(data);					
			// Save hash
			SharedPreferences prefs = activity.getSharedPreferences("MobiLibHash", Context.MODE_PRIVATE);
			// The hash and its time are saved by two separate commits in the same preferences
			// file.
			prefs.edit().putString("MobiLibHash", hash).commit();
			prefs.edit().putLong("MobiLibHashTime", time).commit();							
			
		} catch (Exception e) {
			activity.errorDetails = e.getMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
			e.printStackTrace();			
			return;
		}
		
		msg.arg1 = 2;
		handler.sendMessage(msg);
	}
}
