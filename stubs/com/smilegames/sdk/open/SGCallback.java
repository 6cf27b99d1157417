// Stand-in for the billing SDK's pay callback; the SDK is not rebuilt here.
package com.smilegames.sdk.open;

public interface SGCallback {
	void sgCallback(int payResult, String payCode, String orderID, String errorInfo);
}
