// Stand-in for the billing SDK, which is not rebuilt here: it charges nothing and answers every payment unpaid.
package com.smilegames.sdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * init must run first: pay hands result 0 straight to the stored callback, and showExit finishes
 * the stored activity on confirm.
 */
public class SGSDK {
	private static Activity activity;
	private static SGCallback callback;

	public static void init(Activity a, SGCallback c) {
		activity = a;
		callback = c;
	}

	public static void pay(String payCode) {
		callback.sgCallback(0, payCode, null, "billing unavailable");
	}

	public static String getSGChannelId() {
		try {
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("SG_CHANNELID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean showExit(final SGExitCallback exit) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("确认", (d, w) -> {
					exit.sgExitCallback(true);
					activity.finish();
				})
				.setNegativeButton("取消", (d, w) -> exit.sgExitCallback(false)).show();
		return true;
	}

	public static void onRestart() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
