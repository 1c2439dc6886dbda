// Stand-in for the Dranedor ad SDK's DranedorAdListener: told whether an ad came back.
package com.dranedor.android;

public interface DranedorAdListener {
	void DranedorAdFailed();

	void DranedorAdReturned();
}
