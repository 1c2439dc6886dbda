// Stand-in for the Smaato SOMA SDK's BannerView: an empty banner view that reports "no ad".
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BannerView extends LinearLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
	private final AdSettings adSettings = new AdSettings();
	private final AdDownloaderInterface downloader = new AdDownloaderInterface() {
	};
	private final ReceivedBannerInterface noAd = new ReceivedBannerInterface() {
		public ErrorCode getErrorCode() {
			return ErrorCode.NO_AD_AVAILABLE;
		}
	};

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAutoReloadFrequency(int seconds) {
	}

	public void setLocationUpdateEnabled(boolean enabled) {
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	// There is never an ad; the result is posted to the main looper and goes to the listeners
	// added by then.
	public void asyncLoadNewBanner() {
		handler.post(new Runnable() {
			public void run() {
				for (AdListenerInterface listener : new ArrayList<AdListenerInterface>(listeners))
					listener.onReceiveAd(downloader, noAd);
			}
		});
	}
}
