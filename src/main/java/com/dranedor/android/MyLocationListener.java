/*
 * Location listener that DranedorAdView.setupLocation registers for GPS updates. Every callback is
 * empty, so ad requests take coordinates from getLastKnownLocation, not from this listener.
 */
package com.dranedor.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MyLocationListener implements LocationListener {

	final DranedorAdView	adView;

	MyLocationListener(DranedorAdView adView)
	{
		this.adView = adView;
	}
	
	@Override
	public final
	void onLocationChanged(Location location) {
		// Do nothing
	}

	@Override
	public final
	void onProviderDisabled(String provider) {
		// Do nothing
	}

	@Override
	public final
	void onProviderEnabled(String provider) {
		// Do nothing
	}

	@Override
	public final
	void onStatusChanged(String provider, int status, Bundle extras) {
		// Do nothing
	}

}
