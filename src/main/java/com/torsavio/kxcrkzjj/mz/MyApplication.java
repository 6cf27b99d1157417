/*
 * Application subclass that takes all behavior from SGApplication.
 */
package com.torsavio.kxcrkzjj.mz;

import com.smilegames.sdk.open.SGApplication;

public class MyApplication extends SGApplication {

}
