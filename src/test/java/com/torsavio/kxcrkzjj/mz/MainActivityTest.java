/*
 * Robolectric tests that launch MainActivity from the package's own launch intent and check how it
 * bridges the payment SDK, Unity and Android. Payment results are read back from the log lines
 * that the UnityPlayer stub writes, and the exit dialog comes from the SGSDK stub. Feedback mail
 * goes to a local SMTP server started by serve. Each test gets a freshly set-up activity from the
 * @Before method. The mail tests must call serve before SendMail, and the @After method shuts that
 * server down.
 */
package com.torsavio.kxcrkzjj.mz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.bugly.crashreport.CrashReport;
import com.torsavio.kxcrkzjj.tx.wxapi.WXEntryActivity;
import com.torsavio.kxcrkzjj.tx.wxapi.WXPayEntryActivity;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.mail.AuthenticationFailedException;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.server.SMTPServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Intent launch;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	SMTPServer server;
	String recipient;
	/**
	 * The SMTP message handler sets recipient and mail, and the mail tests read them after
	 * SendMail returns.
	 */
	byte[] mail;

	@Before
	public void launch() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
		// setup() drives the activity through create, start, resume and visible, so every test
		// begins with a running activity.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		activity = controller.get();
	}

	/**
	 * Clicks a button on the most recently shown dialog, then idles the main looper so that posted
	 * work such as the toast or finish() has run before the asserts.
	 */
	void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void serve(String password) {
		// The server listens on loopback port 25, requires TLS and requires a login. Any user or
		// password other than the expected pair raises LoginFailedException, and the failure test
		// depends on that.
		server = SMTPServer.port(25).bindAddress(InetAddress.getLoopbackAddress()).requireTLS().requireAuth()
				.authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((user, pass, context) -> {
					if (!user.equals("feedback.sender@mail.example") || !pass.equals(password))
						throw new LoginFailedException();
				})).messageHandler((context, from, to, data) -> {
					// to is the envelope recipient; data holds the raw message bytes, which are
					// parsed later with MimeMessage.
					recipient = to;
					mail = data;
				}).build();
		server.start();
	}

	@After
	public void stop() {
		// The null check is needed because only the two mail tests start a server.
		if (server != null)
			server.stop();
	}

	@Test
	public void startsAppBuglyAndSdkAndHandsOnLifecycle() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertEquals("900006098", CrashReport.getAppID());
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		// Walks the whole lifecycle so that each SGSDK lifecycle call is reached; the test passes
		// as long as nothing throws.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
	}

	@Test
	public void payOffLinePadsCodeAndTellsUnityTheResult() {
		activity.payOffLine("1");
		activity.payOffLine("12");
		// Idling first lets any work that payOffLine posted to the main looper run before the logs
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		new MyCallback().sgCallback(1, "003", "order", null);
		// The expected messages show each code padded to three digits ("1" becomes "001", "12"
		// becomes "012"). They also show a result of 1 for the two SDK payments, which the stub
		// answers with 0, and a result of 0 for the direct MyCallback call with 1.
		assertEquals(Arrays.asList("Game.AndroidNotification:1,001", "Game.AndroidNotification:1,012",
				"Game.AndroidNotification:0,003"), ShadowLog.getLogsForTag("Unity").stream()
						.map(item -> item.msg).collect(Collectors.toList()));
	}

	@Test
	public void sgChannelIdComesFromSdk() {
		// The value comes from the stub, which reads the SG_CHANNELID meta-data entry.
		assertEquals("sg10001", activity.getSGChannelID());
	}

	@Test
	public void sdkChannelIdComesFromManifest() {
		assertEquals("10001", activity.getSDKChannelId());
	}

	@Test
	public void versionNameComesFromManifest() {
		assertEquals("1.0", activity.getVersionName());
	}

	@Test
	public void complaintCallsCustomerService() {
		activity.complaint();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	@Test
	public void exitAppConfirmedFinishes() {
		activity.exitApp();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("确认退出", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyShowsExitDialogThatCancels() {
		// onKeyDown must return true, consuming the back key, while it opens the exit dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void weChatEntriesAreDeclaredAndStart() throws Exception {
		for (Class<? extends Activity> entry : Arrays.<Class<? extends Activity>>asList(WXEntryActivity.class,
				WXPayEntryActivity.class)) {
			// getActivityInfo throws NameNotFoundException when the activity is not declared in
			// the manifest, which fails the test.
			activity.getPackageManager().getActivityInfo(new ComponentName(activity, entry), 0);
			Robolectric.buildActivity(entry).setup();
		}
	}

	@Test
	public void sendMailDeliversFeedback() throws Exception {
		serve("PASSWORD_PLACEHOLDER");
		activity.SendMail("好玩", "12345");
		// The message is parsed with a null session, which is enough to read the subject and the
		// plain-text content.
		MimeMessage received = new MimeMessage(null, new ByteArrayInputStream(mail));
		assertEquals("feedback@studio.example", recipient);
		assertEquals("产品意见", received.getSubject());
		// The expected body puts the feedback and the QQ line on separate lines, each ending in
		// CRLF.
		assertEquals("好玩\r\nQQ:12345\r\n", received.getContent());
	}

	@Test(expected = AuthenticationFailedException.class)
	public void sendMailFailureReachesCaller() throws Exception {
		serve("refused");
		activity.SendMail("好玩", "12345");
	}
}
