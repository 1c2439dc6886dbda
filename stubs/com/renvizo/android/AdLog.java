// Stand-in for the RenviZo ad SDK's AdLog: told when an impression was sent.
package com.renvizo.android;

public interface AdLog {
	void logImpression();
}
