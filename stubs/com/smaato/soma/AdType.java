// Stand-in for the Smaato SOMA SDK's AdType.
package com.smaato.soma;

public enum AdType {
	IMAGE
}
