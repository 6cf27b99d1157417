package com.torsavio.kxcrkzjj.tx.wxapi;

import com.smilegames.sdk.open.SGWXActivity;

/**
 * 务必占位该文件,请不要修改
 */
public class WXPayEntryActivity extends SGWXActivity {
}
