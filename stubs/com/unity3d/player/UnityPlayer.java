// Stand-in for the Unity engine, which is not rebuilt here: it logs each message that Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Real Unity delivers the message to the named GameObject; this stub only writes it to the
		// log.
		Log.i("Unity", gameObject + "." + method + ":" + message);
	}
}
