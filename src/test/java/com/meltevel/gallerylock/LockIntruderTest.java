package com.meltevel.gallerylock;

import static com.meltevel.gallerylock.LockFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevel.gallerylock.service.CommonService;
import com.meltevel.gallerylock.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Intruder photos: wrong PINs start the capture, WatchDogActivity lists, shows and deletes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LockCameraShadow.class, LockCameraShadow.Jpeg.class })
public class LockIntruderTest {
	@Before
	public void setUp() {
		offline();
		prefs().setFirstStartDone();
		// a phone with a back and a front camera
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
	}

	@After
	public void tearDown() {
		reset();
		ShadowCamera.clearCameraInfo();
	}

	private static WatchDogActivity openWatchDog() throws Exception {
		FolderActivity albums = unlock().get();
		albums.findViewById(R.id.ic_watchdog).performClick();
		return open(next(albums, WatchDogActivity.class));
	}

	// Delete all, OK, and the list shows its empty view.
	private static void deleteAll(final WatchDogActivity watchDog) throws Exception {
		watchDog.findViewById(R.id.btn_delete_all).performClick();
		waitFor(new Check() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Check() {
			public boolean done() {
				return watchDog.emptyView.getVisibility() == View.VISIBLE;
			}
		});
	}

	private static void wrongPin(PasswordActivity lock) {
		type(lock, "1234");
		lock.findViewById(R.id.submit).performClick();
	}

	private static String[] pictures() {
		String[] names = new File(Constants.watchdogPath).list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void wrongPinsAreCapturedListedShownAndDeleted() throws Exception {
		WatchDogActivity watchDog = openWatchDog();
		watchDog.findViewById(R.id.watchdog_activation_layout).performClick();
		assertEquals(watchDog.getString(R.string.msg_on), ((TextView) watchDog.findViewById(R.id.txt_watchdog_status)).getText().toString());

		// the third wrong PIN starts the capture service
		PasswordActivity lock = open(next(launch(), PasswordActivity.class));
		for (String pin : new String[] { "1111", "2222", "3333" }) {
			type(lock, pin);
			lock.findViewById(R.id.submit).performClick();
		}
		Intent capture = startedService(CommonService.class);
		assertEquals(1, capture.getIntExtra("action", 0));
		Robolectric.buildService(CommonService.class, capture).create().startCommand(0, 1);
		waitFor(new Check() {
			public boolean done() {
				return new File(Constants.watchdogPath).list().length == 5;
			}
		});
		String[] names = pictures();
		assertEquals(".nomedia", names[0]);
		assertTrue(names[1], names[1].matches("\\d+_pwd_3333_pwd_back\\.th"));
		assertTrue(names[2].endsWith("_back.wd") && names[4].endsWith("_front.wd"));
		// the camera's landscape frames are turned upright by the sensor's orientation
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(Constants.watchdogPath, names[4]).getPath(), bounds);
		assertTrue(bounds.outWidth + "x" + bounds.outHeight, bounds.outHeight > bounds.outWidth);

		// listed with date, entered PIN and type; a tap shows both pictures
		watchDog = openWatchDog();
		final ListView list = (ListView) watchDog.findViewById(R.id.attempt_list);
		waitFor(new Check() {
			public boolean done() {
				return list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.entered_pwd)).getText().length() > 0;
			}
		});
		View row = list.getChildAt(0);
		assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().matches(".* \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(((TextView) row.findViewById(R.id.entered_pwd)).getText().toString().endsWith(" 3333"));
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		assertTrue(((TextView) row.findViewById(R.id.pwd_type)).getText().toString().endsWith(watchDog.getString(R.string.col_pwd)));
		list.performItemClick(row, 0, 0);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(detail.isShowing());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_front_cam).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_back_cam).getVisibility());
		detail.dismiss();

		// the row's delete button removes the attempt's pictures after the confirmation
		row.findViewById(R.id.btn_delete).performClick();
		waitFor(new Check() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final WatchDogActivity shown = watchDog;
		waitFor(new Check() {
			public boolean done() {
				return shown.emptyView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(1, pictures().length);
	}

	@Test
	public void captureFromTheThirdWrongEntryAndLostPasswordQuestionFromTheFifth() throws Exception {
		PasswordActivity lock = open(next(launch(), PasswordActivity.class));
		for (int i = 1; i <= 5; i++) {
			wrongPin(lock);
			assertEquals("entry " + i, i >= 3, startedService(CommonService.class) != null);
			assertEquals("entry " + i, i == 5, ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		assertEquals(3, shared().getInt("tmp_tobedelete34", 0));

		// the lite build takes pictures of two series only, unless the capture was unlocked
		Constants.dialEnabled = true;
		edit().putInt("tmp_tobedelete24", 3).putInt("tmp_tobedelete34", 2).commit();
		wrongPin(lock);
		assertNull(startedService(CommonService.class));
		edit().putBoolean("intruder_capture_unlocked", true).commit();
		wrongPin(lock);
		assertNotNull(startedService(CommonService.class));
	}

	@Test
	public void captureOffTakesNoPictureAndDeleteAllEmptiesTheList() throws Exception {
		FolderActivity albums = unlock().get();
		Intent capture = new Intent(app(), CommonService.class).putExtra("action", 1).putExtra("param1", "pwd").putExtra("param2", "1111");
		Robolectric.buildService(CommonService.class, capture).create().startCommand(0, 1);
		assertFalse(new File(Constants.watchdogPath).exists());

		// two earlier attempts
		new File(Constants.watchdogPath).mkdirs();
		for (String name : new String[] { "1000_pwd_1111_pwd_front", "1000_pwd_1111_pwd_back", "2000_pattern_147_pattern_front", "2000_pattern_147_pattern_back" }) {
			for (String ext : new String[] { ".wd", ".th" }) {
				FileOutputStream out = new FileOutputStream(new File(Constants.watchdogPath, name + ext));
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.close();
			}
		}
		albums.findViewById(R.id.ic_watchdog).performClick();
		WatchDogActivity watchDog = open(next(albums, WatchDogActivity.class));
		final ListView list = (ListView) watchDog.findViewById(R.id.attempt_list);
		waitFor(new Check() {
			public boolean done() {
				return list.getChildCount() == 2;
			}
		});
		deleteAll(watchDog);
		assertEquals(0, new File(Constants.watchdogPath).list().length);
	}

	@Test
	public void deleteAllBeforeAnyIntruderPhotoShowsTheEmptyList() throws Exception {
		WatchDogActivity watchDog = openWatchDog();
		assertFalse(new File(Constants.watchdogPath).exists());
		deleteAll(watchDog);
	}
}
