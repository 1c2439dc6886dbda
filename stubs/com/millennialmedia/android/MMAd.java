// Stand-in for the Millennial Media SDK's MMAd: the type of the ad passed to RequestListener.
package com.millennialmedia.android;

public interface MMAd {
}
