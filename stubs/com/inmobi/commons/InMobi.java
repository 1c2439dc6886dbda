// Stand-in for the InMobi SDK's InMobi class: initialization has nothing to set up.
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {
	private InMobi() {
	}

	public static void initialize(Context context, String appId) {
	}
}
