// Stand-in for the Smaato SOMA SDK's AdSettings: the ids and type change nothing, as no ad is ever shown.
package com.smaato.soma;

public class AdSettings {
	public void setAdspaceId(int adspaceId) {
	}

	public void setPublisherId(int publisherId) {
	}

	public void setAdType(AdType adType) {
	}
}
