/*
 * Hosts the Unity player and connects it to SGSDK: onCreate starts crash reporting, then
 * initializes SGSDK with a MyCallback that reports payment results back to Unity. Public methods
 * return channel and version strings as text, start billing, place a support call and send
 * feedback mail over SMTP. Each lifecycle override logs, runs the superclass step, then forwards
 * to SGSDK, and both the back key and exitApp offer SGSDK's exit dialog first.
 */
package com.torsavio.kxcrkzjj.mz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.smilegames.sdk.open.SGExitCallback;
import com.smilegames.sdk.open.SGSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MainActivity extends UnityPlayerActivity {
	
	private Activity mContext;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		CrashReport.initCrashReport(mContext, "900006098", true);
		
		//SDK初始化
		SGSDK.init(this, new MyCallback());

	}

	public void payOffLine(final String code) { //离线计费
		// The pay call is posted to the UI thread; code must be a decimal integer string, or
		// parseInt throws NumberFormatException inside the Runnable.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String codeStr = getCodeID(Integer.parseInt(code));
				SGSDK.pay(codeStr);
			}
		});
	}
	
	/**
	 * 获取计费代码 前面补0
	 */
	private String getCodeID(int codeInt) {
		String str;
		// Pads to three digits for 0 to 99: 7 becomes "007" and 42 becomes "042"; 100 or more gets
		// one leading zero, so 123 becomes "0123".
		if (codeInt < 10) {
			str = "00" + codeInt;
		} else {
			str = "0" + codeInt;
		}
		return str;
	}
	
	@Override
	protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
		// Results are passed to SGSDK only; the superclass is not called.
		SGSDK.onActivityResult(requestCode, resultCode, data);
	}

	//获取渠道号
	public String getSGChannelID(){
		return SGSDK.getSGChannelId();
	}


	public String getSDKChannelId() {
		ApplicationInfo appInfo = null;
		String msdkChannelID = null;
		try {
			appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			// Reads integer meta-data from the manifest; a missing key gives getInt's default 0,
			// returned as "0", and a failed package lookup returns null.
			msdkChannelID = String.valueOf(appInfo.metaData.getInt("MSDK_CHANNELID"));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return msdkChannelID;
	}


    //当前版本编号
    public String getVersionName(){
        String versionName = null;
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // Stays null if the package lookup throws.
        return versionName;
    }

    //客服
    public void complaint(){

    	// ACTION_CALL dials at once and needs the CALL_PHONE permission, or startActivity throws
    	// SecurityException.
    	Intent intent = new Intent(Intent.ACTION_CALL);
    	intent.setData(Uri.parse("tel:" + "5550100"));
    	startActivity(intent);

    }


	public void SendMail(final String text, final String qq) throws Exception
    {
        final String username = "feedback.sender@mail.example";

        final Properties props = new Properties();
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.starttls.enable", "true");
        props.setProperty("mail.smtp.starttls.required", "true");
        props.setProperty("mail.smtp.ssl.checkserveridentity", "true");

        // getDefaultInstance returns a shared session, so these properties only apply when it is
        // first created.
        final Session session = Session.getDefaultInstance(props);
        session.setDebug(false);

        final MimeMessage msg = new MimeMessage(session);
        msg.setSubject("产品意见");
        // The QQ value is appended on its own line under the text.
        msg.setText(text + "\nQQ:" + qq);
        msg.setFrom(new InternetAddress(username));

        final Transport transport = session.getTransport();
        // This is blocking network I/O; on the Android main thread it throws
        // NetworkOnMainThreadException, and any failure propagates to the caller.
        transport.connect("smtp.163.com", 25, username, "PASSWORD_PLACEHOLDER");
        try {
            transport.sendMessage(msg, new Address[] { new InternetAddress("feedback@studio.example") });
        } finally {
            // Closes the connection whether or not sending succeeded.
            transport.close();
        }
	
}
	
	@Override
	protected void onRestart() {
		Log.i("Life","onRestart");
		super.onRestart();
		SGSDK.onRestart();
	}

	@Override
	protected void onPause() {
		Log.i("Life","onPause");
		super.onPause();
		SGSDK.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("Life","onResume");
		super.onResume();
		SGSDK.onResume();
	}

	@Override
	protected void onStop() {
		Log.i("Life","onStop");
		super.onStop();
		SGSDK.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i("Life","onDestroy");
		super.onDestroy();
		SGSDK.onDestroy();
	}	
	
	public void exitApp() {
        // When showExit returns false the process ends at once; otherwise the exit is left to the
        // SDK dialog and MyExitCallback.
        if (!SGSDK.showExit(new MyExitCallback())) {
            System.exit(0);
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key; otherwise default handling runs.
			if (SGSDK.showExit(new MyExitCallback())) {
	            return true;
	        } 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only shows a toast for confirm (true) or cancel (false); it does not end the app itself.
	 */
	private class MyExitCallback implements SGExitCallback {

		@Override
		public void sgExitCallback(boolean value) {
			if(value){
				Toast.makeText(MainActivity.this, "确认退出", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(MainActivity.this, "取消退出", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
}
