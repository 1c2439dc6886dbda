// Stand-in for the ShallWeAd SDK's ShallWeAdActivityListener: the listener ShallWeAd keeps for its ad screen.
package com.jm.co.shallwead.sdk;

public interface ShallWeAdActivityListener {
}
