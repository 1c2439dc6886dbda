// Stand-in for the ShallWeAd SDK's ContextProvider: gives the SDK the application context.
package com.jm.co.shallwead.sdk.core;

import android.content.Context;

public interface ContextProvider {
	Context getContext();
}
