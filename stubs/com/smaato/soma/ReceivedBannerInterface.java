// Stand-in for the Smaato SOMA SDK's ReceivedBannerInterface: the result of one banner request.
package com.smaato.soma;

public interface ReceivedBannerInterface {
	ErrorCode getErrorCode();
}
