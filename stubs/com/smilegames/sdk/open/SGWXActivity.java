// Stand-in for the billing SDK's WeChat pay activity; the SDK is not rebuilt here: a plain Activity.
package com.smilegames.sdk.open;

public class SGWXActivity extends android.app.Activity {
}
