// Stand-in for the SK planet T ad SDK's AdRequest, with its ErrorCode.
package com.skplanet.tad;

public class AdRequest {
	public enum ErrorCode {
		NO_AD
	}
}
