// Stand-in for the Cauly SDK's CaulyAdInfoBuilder: the options change nothing, as no ad is ever shown.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
	public CaulyAdInfoBuilder(String appCode) {
	}

	public CaulyAdInfoBuilder effect(String effect) {
		return this;
	}

	public CaulyAdInfoBuilder reloadInterval(int seconds) {
		return this;
	}

	public CaulyAdInfoBuilder disableDefaultBannerAd() {
		return this;
	}

	public CaulyAdInfoBuilder bannerHeight(String height) {
		return this;
	}

	public CaulyAdInfo build() {
		return new CaulyAdInfo();
	}
}
