// Stand-in for the Zalteren ad SDK's ZalterenView: an empty view that reports "no ad" once attached.
package jp.zalteren.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ZalterenView extends FrameLayout implements AdRequestNotifier {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<AdRequestListener> listeners = new ArrayList<AdRequestListener>();

	public ZalterenView(Context context) {
		super(context);
	}

	public void setPublisherID(String publisherId) {
	}

	public void setAdFetchInterval(int millis) {
	}

	public void addRequestListener(AdRequestListener listener) {
		listeners.add(listener);
	}

	public void removeRequestListener(AdRequestListener listener) {
		listeners.remove(listener);
	}

	// The view fetches when it is attached; there is never an ad, and the failure is posted. A
	// listener may remove itself from inside the callback.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(new Runnable() {
			public void run() {
				for (AdRequestListener listener : new ArrayList<AdRequestListener>(listeners))
					listener.onFailedToReceiveAd(ZalterenView.this);
			}
		});
	}

	// Drops a pending report.
	public void clearAds() {
		handler.removeCallbacksAndMessages(null);
	}
}
