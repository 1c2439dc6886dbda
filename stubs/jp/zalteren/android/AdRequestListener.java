// Stand-in for the Zalteren ad SDK's AdRequestListener.
package jp.zalteren.android;

public interface AdRequestListener {
	void onReceiveAd(AdRequestNotifier notifier);

	void onFailedToReceiveAd(AdRequestNotifier notifier);

	void onTouchAd(AdRequestNotifier notifier);
}
