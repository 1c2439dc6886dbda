// Stand-in for the InMobi SDK's IMErrorCode: the only error is "no fill".
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
