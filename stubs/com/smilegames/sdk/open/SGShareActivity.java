// Stand-in for the billing SDK's WeChat login activity; the SDK is not rebuilt here: a plain Activity.
package com.smilegames.sdk.open;

public class SGShareActivity extends android.app.Activity {
}
