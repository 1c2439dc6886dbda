// Stand-in for the ShallWeAd SDK's SdkCore: keeps the context provider and a main-looper Handler; it contacts no server.
package com.jm.co.shallwead.sdk.core;

import android.os.Handler;
import android.os.Looper;

public final class SdkCore {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static ContextProvider contextProvider;

	private SdkCore() {
	}

	// The server address, port, option and SDK name are not used.
	public static void init(ContextProvider provider, String host, String backupHost, int port,
			int option, String sdkName) {
		contextProvider = provider;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static ContextProvider getContextProvider() {
		return contextProvider;
	}
}
