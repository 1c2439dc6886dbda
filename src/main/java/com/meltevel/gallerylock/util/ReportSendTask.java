package com.meltevel.gallerylock.util;

import java.util.HashMap;

/**
 * Posts a log text to Constants.uploadUrl; the answer is not used.
 */
final class ReportSendTask implements Runnable {

	final String log;

	ReportSendTask(final String log) {
		this.log = log;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("log", log);
			HttpUtils.post(Constants.uploadUrl, params);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
