/*
 * Receives SGSDK payment results and forwards each to Unity object "Game", method
 * AndroidNotification, as "status,payCode".
 */
package com.torsavio.kxcrkzjj.mz;

import android.util.Log;

import com.smilegames.sdk.open.SGCallback;
import com.unity3d.player.UnityPlayer;

/**
 * 计费回调0成功，1失败
 */
public class MyCallback implements SGCallback {

	@Override
	public void sgCallback(int payResult, String payCode, String orderID,
			String errorInfo) {
		// payResult 1 is sent as status "0", anything else as "1"; e.g. 1 with code "005" sends
		// "0,005".
		if (1 == payResult) {
			sendMsgToUnity("0", payCode);
		} else {
			sendMsgToUnity("1", payCode);
		}
	}

	public void sendMsgToUnity(String... msg) {
		UnityPlayer.UnitySendMessage("Game", "AndroidNotification",
				buildParams(msg));
	}

	private String buildParams(String... msg) {
		Log.i("-->buildParams", msg[0] + "," + msg[1]);
		return msg[0] + "," + msg[1];
	}
}
