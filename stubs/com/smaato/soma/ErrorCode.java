// Stand-in for the Smaato SOMA SDK's ErrorCode: success, or no ad available.
package com.smaato.soma;

public enum ErrorCode {
	NO_ERROR,
	NO_AD_AVAILABLE
}
