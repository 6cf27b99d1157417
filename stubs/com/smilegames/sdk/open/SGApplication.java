// Stand-in for the billing SDK's application; the SDK is not rebuilt here: a plain Application.
package com.smilegames.sdk.open;

public class SGApplication extends android.app.Application {
}
