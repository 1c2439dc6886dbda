// Stand-in for the RenviZo ad SDK's DeviceUuidFactory: no advertising ID is available, so every value is "-".
package com.renvizo.android.utils;

import android.content.Context;

import java.util.HashMap;

public class DeviceUuidFactory {
	public DeviceUuidFactory(Context context) {
	}

	// Keys raw, md5, sha1 and lat (limit ad tracking).
	public HashMap<String, String> getAndroidAdID() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("raw", "-");
		values.put("md5", "-");
		values.put("sha1", "-");
		values.put("lat", "-");
		return values;
	}
}
