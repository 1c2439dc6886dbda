// Stand-in for the Cauly SDK's CaulyAdInfo: the ad settings made by CaulyAdInfoBuilder.
package com.fsn.cauly;

public class CaulyAdInfo {
	CaulyAdInfo() {
	}
}
