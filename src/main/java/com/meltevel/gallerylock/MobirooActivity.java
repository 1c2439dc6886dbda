package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Mobiroo store start screen. The store library is fetched first (LibraryDownloadThread); the user
 * can only go on once it is ready, or when an intact copy from an earlier download is on the device.
 */
public class MobirooActivity extends Activity {

	// started after the user accepts; null just finishes
	static Class nextActivityClass = null;

	Activity context;

	ProgressDialog progressBar;

	boolean offlineAvailable = false;

	String errorDetails = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		offlineAvailable = isSavedLibraryIntact();
		showDialog(0);
		new LibraryDownloadThread(this, new MobirooHandler(this)).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// dialog 0 shows the download state: 0 and 1 are errors, 2 is ready
		progressBar = new ProgressDialog(this);
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setMessage("Loading...");
		progressBar.setMax(2);
		progressBar.setCancelable(false);
		return progressBar;
	}

	// the hash is made the way LibraryDownloadThread saved it: first byte set from the save time
	private boolean isSavedLibraryIntact() {
		try {
			File fileLib = new File(getFilesDir().toString() + "/MobirooLibraries.apk");
			SharedPreferences prefs = getSharedPreferences("MobiLibHash", Context.MODE_PRIVATE);
			if (!fileLib.exists() || !prefs.contains("MobiLibHash")) {
				return false;
			}
			byte[] data = new byte[(int) fileLib.length()];
			FileInputStream fileIo = new FileInputStream(fileLib);
			int read = 0;
			while (read < data.length) {
				int count = fileIo.read(data, read, data.length - read);
				if (count == -1) break;
				read += count;
			}
			fileIo.close();
			data[0] = (byte) (prefs.getLong("MobiLibHashTime", 0) & 0xff);
			return md5(data).equals(prefs.getString("MobiLibHash", ""));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	void onLibraryReady() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText("The application is ready.");
		layout.addView(message);
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new OkClickListener(this));
		layout.addView(ok);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new CancelResultClickListener(this));
		layout.addView(cancel);
		setContentView(layout);
	}

	void showLibraryError(String title, String details) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText(title);
		layout.addView(message);
		Button email = new Button(this);
		email.setText("Email");
		email.setOnClickListener(new ErrorEmailClickListener(this, title, details));
		layout.addView(email);
		Button exit = new Button(this);
		exit.setText("Exit");
		exit.setOnClickListener(new ExitClickListener(this));
		layout.addView(exit);
		setContentView(layout);
	}

	void recordAcceptance() {
		getSharedPreferences("MobiLibHash", Context.MODE_PRIVATE).edit()
				.putBoolean("MobiAccepted", true).commit();
	}

	boolean hasNextActivity() {
		return nextActivityClass != null;
	}

	// lower-case hex MD5 of the bytes
	static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
