// Stand-in for the billing SDK's exit callback; the SDK is not rebuilt here.
package com.smilegames.sdk.open;

public interface SGExitCallback {
	void sgExitCallback(boolean value);
}
