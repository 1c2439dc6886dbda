package com.meltevel.gallerylock;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import static com.meltevel.gallerylock.SettingsActivityTest.idle;
import static com.meltevel.gallerylock.SettingsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password recovery by e-mail and the dialled "*#0000" mail, sent over SMTP to a mail server on this
 * machine (GreenMail) that the SMTP settings point at.
 */
@RunWith(RobolectricTestRunner.class)
// The JDK's TLS, which the mail server's own certificate factory works with
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsMailTest {

	GreenMail mail;
	String smtpHost;
	String smtpPort;
	Application app;
	SettingsStore store;

	@Before
	public void setUp() {
		mail = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
		mail.start();
		mail.setUser("mailer", "secret");
		smtpHost = System.setProperty("gallerylock.smtp.host", "127.0.0.1");
		smtpPort = System.setProperty("gallerylock.smtp.port", String.valueOf(mail.getSmtps().getPort()));
		System.setProperty("gallerylock.smtp.auth", "mailer,secret");
		// This server speaks TLS from the start, with its own certificate
		System.setProperty("mail.smtp.ssl.enable", "true");
		System.setProperty("mail.smtp.ssl.trust", "*");
		app = RuntimeEnvironment.getApplication();
		store = new SettingsStore(app);
	}

	@After
	public void tearDown() {
		mail.stop();
		for (String key : new String[] { "gallerylock.smtp.auth", "mail.smtp.ssl.enable", "mail.smtp.ssl.trust" }) {
			System.clearProperty(key);
		}
		System.setProperty("gallerylock.smtp.host", smtpHost);
		System.setProperty("gallerylock.smtp.port", smtpPort);
		BaseActivity.activeActivities.clear();
	}

	MimeMessage received(int count) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (mail.getReceivedMessages().length < count && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
		MimeMessage[] messages = mail.getReceivedMessages();
		assertEquals(count, messages.length);
		idle();
		return messages[count - 1];
	}

	/** Saves the recovery address in the settings' dialog. */
	void saveAddress(String address) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app, SettingsActivity.class)).setup().get();
		idle();
		SettingsActivityTest.click(settings, "password_screen", "password_find_email");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.email_account)).setText(address);
		tap(dialog, R.id.btn_ok);
	}

	/** A forgotten PIN on the lock screen: five wrong tries, then the ways to find it. */
	Dialog findOptions() {
		PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class, new Intent(app, PasswordActivity.class)
				.putExtra("action", "").putExtra("package_name", "com.meltevel.gallerylock")).setup().get();
		for (int i = 0; i < 5; i++) {
			((EditText) lock.findViewById(R.id.password)).setText("1111");
			lock.findViewById(R.id.submit).performClick();
			idle();
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void recoveryCodeResetsPassword() throws Exception {
		store.setPassword("1357");
		saveAddress("owner@mail.example");
		tap(findOptions(), R.id.find_by_email);
		AlertDialog recovery = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("owner@mail.example", ((TextView) recovery.findViewById(R.id.txt_email)).getText().toString());
		tap(recovery, R.id.btn_send_valification);

		MimeMessage message = received(1);
		assertEquals("owner@mail.example", message.getAllRecipients()[0].toString());
		Matcher code = Pattern.compile("\\b(\\d{4})\\b").matcher(GreenMailUtil.getBody(message));
		assertTrue(GreenMailUtil.getBody(message), code.find());
		// the sender posts its toast after the server has the message
		long end = System.currentTimeMillis() + 30000;
		while (!String.valueOf(ShadowToast.getTextOfLatestToast()).contains("owner@mail.example")
				&& System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("owner@mail.example"));

		EditText field = (EditText) recovery.findViewById(R.id.edit_valification_code);
		field.setText(code.group(1).equals("0000") ? "1111" : "0000");
		tap(recovery, R.id.btn_submit);
		assertEquals(app.getString(R.string.msg_valification_code_error), ShadowToast.getTextOfLatestToast());
		assertEquals("1357", store.getPassword());
		field.setText(code.group(1));
		tap(recovery, R.id.btn_submit);
		assertEquals("7777", store.getPassword());
	}

	@Test
	public void recoveryNeedsAddress() {
		tap(findOptions(), R.id.find_by_email);
		assertEquals(app.getString(R.string.msg_err_not_set_email), ShadowToast.getTextOfLatestToast());
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void dialledCodeMailsPassword() throws Exception {
		store.setPassword("2468");
		saveAddress("owner@mail.example");
		// A phone app is there to dial from
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.name = "com.example.phone.Dialer";
		dialer.activityInfo.packageName = "com.example.phone";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "*#0000"), null);
		idle();
		MimeMessage message = received(1);
		assertEquals("owner@mail.example", message.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(message).contains("2468"));
	}
}
