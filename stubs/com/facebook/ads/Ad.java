// Stand-in for the Facebook Audience Network SDK's Ad: the type of the ad passed to the listeners.
package com.facebook.ads;

public interface Ad {
}
