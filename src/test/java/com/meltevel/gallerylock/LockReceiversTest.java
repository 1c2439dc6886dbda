package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.meltevel.gallerylock.util.BootCompleteListener;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.ProcessManagerReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Boot and package receivers start the process manager; AlertDialogActivity shows the update notice. */
@RunWith(RobolectricTestRunner.class)
public class LockReceiversTest {
	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
	}

	@After
	public void tearDown() {
		reset();
	}

	/** The services the receiver asks the system to start. */
	private static List<Intent> servicesStartedBy(BroadcastReceiver receiver, Intent event) {
		final List<Intent> started = new ArrayList<Intent>();
		List<ResolveInfo> registered = app().getPackageManager().queryBroadcastReceivers(event, 0);
		assertEquals(receiver.getClass().getName(), registered.get(0).activityInfo.name);
		receiver.onReceive(new ContextWrapper(app()) {
			@Override
			public ComponentName startService(Intent service) {
				started.add(service);
				return null;
			}
		}, event);
		return started;
	}

	@Test
	public void bootAndPackageEventsStartTheProcessManager() {
		String service = "com.meltevel.processmanager.gallerylock.service";
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(service, servicesStartedBy(new BootCompleteListener(), boot).get(0).getAction());
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.meltevel.processmanager.gallerylock"));
		assertEquals(service, servicesStartedBy(new ProcessManagerReceiver(), added).get(0).getAction());

		// the lite build starts it only once the flag is on
		Constants.dialEnabled = true;
		assertTrue(servicesStartedBy(new BootCompleteListener(), boot).isEmpty());
		edit().putBoolean("tmp_tobedelete33", true).commit();
		assertEquals(1, servicesStartedBy(new BootCompleteListener(), boot).size());
	}

	@Test
	public void updatedVersionShowsTheNoticeWindow() throws Exception {
		edit().putString("version", "0.9").commit();
		FolderActivity albums = unlock().get();
		AlertDialogActivity notice = open(next(albums, AlertDialogActivity.class));
		assertEquals(notice.getString(R.string.dialog_version_upgrade_title), notice.getTitle().toString());
		assertTrue(((TextView) notice.findViewById(R.id.message)).getText().toString()
				.endsWith(notice.getString(R.string.dialog_version_upgrade_msg)));
		notice.findViewById(R.id.btn_close).performClick();
		assertTrue(notice.isFinishing());
	}
}
