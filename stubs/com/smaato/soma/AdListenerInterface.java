// Stand-in for the Smaato SOMA SDK's AdListenerInterface.
package com.smaato.soma;

public interface AdListenerInterface {
	void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
