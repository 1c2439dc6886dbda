/*
 * Saves and loads strings in a private SharedPreferences file chosen by name, writing each value
 * through synchronously.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefsStore {
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	/**
	 * One editor is created here and reused for every save.
	 */
	public PrefsStore(Context context, String storename) {
		this.prefs = context.getSharedPreferences(storename,
				Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public final void saveString(String key, String value) {
		this.editor.putString(key, value);
		// commit writes to disk before returning, so a value saved here is stored before the
		// method returns.
		this.editor.commit();
	}

	public final String loadString(String key, String defvalue) {
		return this.prefs.getString(key, defvalue);
	}
}
