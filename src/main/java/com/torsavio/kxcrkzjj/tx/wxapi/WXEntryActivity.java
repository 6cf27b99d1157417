package com.torsavio.kxcrkzjj.tx.wxapi;

import com.smilegames.sdk.open.SGShareActivity;

/**
 * 微信登录入口，位于包名下的wxapi文件夹，继承SGShareActivity即可，无需写内容
 */
public class WXEntryActivity extends SGShareActivity {

}
