package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.pattern.PatternCell;
import com.meltevel.gallerylock.pattern.PatternStore;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DeviceAdminReceiver;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's jobs, each started from SettingsActivity as the album list opens it and
 * run through the preferences, dialogs and screens the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	interface Check {
		boolean done() throws Exception;
	}

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	Application app;
	SettingsStore store;
	String root;
	String scanRoot;

	@Before
	public void setUp() throws Exception {
		// The device's storage, and the root its scans start from
		ShadowEnvironment.setExternalStorageDirectory(disk.newFolder("sdcard").toPath());
		scanRoot = System.setProperty("gallerylock.scan.root", disk.getRoot().getPath());
		app = RuntimeEnvironment.getApplication();
		store = new SettingsStore(app);
		// The storage root, as the first start finds it
		root = Environment.getExternalStorageDirectory().getPath();
		store.setSdRoot(root);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(root, 100000, 100000, 100000);
	}

	@After
	public void tearDown() {
		Constants.dialEnabled = false;
		System.setProperty("gallerylock.scan.root", scanRoot);
		BaseActivity.activeActivities.clear();
	}

	/** Opens the settings screen with the intent GalleryLockUtils.startSettingsActivity sends. */
	ActivityController<SettingsActivity> screen() {
		Intent intent = new Intent(app, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
		idle();
		return controller;
	}

	SettingsActivity open() {
		return screen().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the check holds (the app's work runs on raw threads). */
	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!check.done()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting; toast " + ShadowToast.getTextOfLatestToast() + " dialog " + ShadowDialog.getLatestDialog());
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		}
	}

	/** Taps the rows named by keys, each in the list the previous tap opened. */
	static Preference click(SettingsActivity activity, String... keys) {
		ListView list = activity.getListView();
		PreferenceScreen screen = activity.getPreferenceScreen();
		Preference found = null;
		for (String key : keys) {
			ListAdapter adapter = screen.getRootAdapter();
			int position = -1;
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
					position = i;
				}
			}
			assertTrue(key + " is shown", position >= 0);
			found = (Preference) adapter.getItem(position);
			// A screen still open from an earlier tap is not tapped again
			if (!(found instanceof PreferenceScreen && ((PreferenceScreen) found).getDialog() != null
					&& ((PreferenceScreen) found).getDialog().isShowing())) {
				list.performItemClick(null, position, adapter.getItemId(position));
				idle();
			}
			if (found instanceof PreferenceScreen && ((PreferenceScreen) found).getDialog() != null) {
				screen = (PreferenceScreen) found;
				list = (ListView) screen.getDialog().findViewById(android.R.id.list);
			}
		}
		return found;
	}

	/** Picks the entry with the given value in the list dialog a ListPreference opened. */
	static void pick(ListPreference preference, String value) {
		int index = preference.findIndexOfValue(value);
		assertTrue(value + " is offered", index >= 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		idle();
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static void button(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String read(File file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Puts a file in the vault with its row, as hiding it does. */
	void hide(String vaultName, String originalPath, int type, String text) throws Exception {
		GalleryLockUtils.initRootPaths(store);
		write(new File(Constants.protectedPath, vaultName), text);
		MediaItem item = new MediaItem();
		item.setFileName(vaultName);
		item.setOrgFilePath(originalPath);
		item.setMediaType(type);
		FolderDatabase folders = new FolderDatabase(app);
		folders.open();
		FolderItem folder = new FolderItem();
		folder.setName("Trip");
		item.setFolderId(String.valueOf(folders.insertFolder(folder)));
		folders.close();
		item.setFolderPath("");
		GalleryDatabase db = new GalleryDatabase(app);
		db.open();
		db.insertMedia(item);
		db.close();
	}

	/** The showing alert dialog with the given title. */
	static AlertDialog shown(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && shadowOf((AlertDialog) dialog).getTitle() != null
					&& title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	Intent nextStarted(Class<?> type) {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		return null;
	}

	PasswordActivity lockScreen() {
		return Robolectric.buildActivity(PasswordActivity.class,
				new Intent(app, PasswordActivity.class).putExtra("action", "")
				.putExtra("package_name", MainActivity.class.getPackage().getName())).setup().get();
	}

	void enterPin(PasswordActivity lock, String pin) {
		for (char c : pin.toCharArray()) {
			lock.findViewById(app.getResources().getIdentifier(c == '0' ? "num0" : "num0" + c, "id", app.getPackageName())).performClick();
		}
		lock.findViewById(R.id.submit).performClick();
		idle();
	}

	@Test
	public void changePassword() {
		SettingsActivity activity = open();
		click(activity, "password_screen", "pwd");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("7777", ((EditText) dialog.findViewById(R.id.pwd1)).getText().toString());
		type(dialog, R.id.pwd1, "2468");
		type(dialog, R.id.pwd2, "2469");
		tap(dialog, R.id.btn_ok);
		assertEquals(app.getString(R.string.msg_password_notmatch), ShadowToast.getTextOfLatestToast());
		type(dialog, R.id.pwd2, "");
		tap(dialog, R.id.btn_ok);
		assertEquals(app.getString(R.string.msg_required), ShadowToast.getTextOfLatestToast());
		assertEquals("7777", store.getPassword());
		type(dialog, R.id.pwd2, "2468");
		tap(dialog, R.id.btn_ok);
		assertEquals("2468", store.getPassword());
		assertFalse(dialog.isShowing());

		// The new PIN unlocks the lock screen
		PasswordActivity lock = lockScreen();
		enterPin(lock, "2468");
		assertNotNull("the album list opens", nextStarted(FolderActivity.class));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void hintQuestionRecoversPassword() {
		store.setPassword("1357");
		SettingsActivity activity = open();
		click(activity, "password_screen", "password_find_hint");
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.hint_question, "");
		type(dialog, R.id.hint_answer, "blue");
		tap(dialog, R.id.btn_ok);
		assertEquals(app.getString(R.string.msg_required), ShadowToast.getTextOfLatestToast());
		type(dialog, R.id.hint_question, "Sky colour?");
		tap(dialog, R.id.btn_ok);
		assertEquals("Sky colour?", store.getPasswordQuestion(app));
		assertEquals("blue", store.getPasswordFindHint());

		// Forgotten PIN: after five wrong tries the lock screen offers the ways to find it
		PasswordActivity lock = lockScreen();
		for (int i = 0; i < 5; i++) {
			enterPin(lock, "1111");
		}
		AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.msg_ask_pwd_lost), shadowOf(lost).getMessage().toString());
		button(lost, AlertDialog.BUTTON_POSITIVE);
		tap(ShadowDialog.getLatestDialog(), R.id.find_by_hint);
		Dialog answer = ShadowDialog.getLatestDialog();
		assertEquals("Sky colour?", ((TextView) answer.findViewById(R.id.password_question)).getText().toString());
		type(answer, R.id.password_answer, "red");
		tap(answer, R.id.btn_ok);
		assertEquals("1357", store.getPassword());
		type(answer, R.id.password_answer, "blue");
		tap(answer, R.id.btn_ok);
		assertEquals("7777", store.getPassword());
	}

	@Test
	public void recoveryAddressIsCheckedAndSaved() {
		SettingsActivity activity = open();
		click(activity, "password_screen", "password_find_email");
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.email_account, "not an address");
		tap(dialog, R.id.btn_ok);
		assertEquals(app.getString(R.string.msg_err_not_valid_email), ShadowToast.getTextOfLatestToast());
		assertEquals("", store.getRecoveryEmail());
		type(dialog, R.id.email_account, "me.too@mail.example");
		tap(dialog, R.id.btn_ok);
		assertEquals("me.too@mail.example", store.getRecoveryEmail());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void patternSetting() {
		SettingsActivity activity = open();
		Preference pattern = activity.findPreference("pattern");
		assertTrue(pattern.getSummary().toString().startsWith(app.getString(R.string.pref_pattern_notexist)));
		click(activity, "password_screen", "use_pattern");
		assertNotNull("pattern setting opens", nextStarted(ChooseLockPatternExampleActivity.class));
		assertTrue(((CheckBoxPreference) activity.findPreference("use_pattern")).isChecked());

		new PatternStore(app.getContentResolver(), app).saveLockPattern(Arrays.asList(
				PatternCell.of(0, 0), PatternCell.of(0, 1), PatternCell.of(1, 1), PatternCell.of(2, 2)));
		activity = open();
		assertTrue(activity.findPreference("pattern").getSummary().toString().startsWith(app.getString(R.string.pref_pattern_exist)));
		click(activity, "password_screen", "use_pattern");
		click(activity, "password_screen", "use_pattern");
		assertNull("a saved pattern is kept", nextStarted(ChooseLockPatternExampleActivity.class));
		click(activity, "password_screen", "pattern");
		assertNotNull(nextStarted(ChooseLockPatternExampleActivity.class));
	}

	@Test
	public void zipBackup() throws Exception {
		hide("IMG_1.glk", root + "/DCIM/one.jpg", 1, "first");
		hide("VID_2.glh", root + "/DCIM/two.mp4", 2, "second");
		final SettingsActivity activity = open();
		click(activity, "backup");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.txt_save_path)).getText().toString().contains(root));
		tap(dialog, R.id.btn_start);
		waitFor(new Check() {
			public boolean done() {
				return shown(app.getString(R.string.msg_backup_complete)) != null;
			}
		});
		File[] zips = new File(root, "GalleryLockBackup").listFiles();
		List<String> names = new ArrayList<String>();
		File zip = null;
		for (File f : zips) {
			if (f.getName().endsWith(".zip")) {
				zip = f;
			}
			names.add(f.getName());
		}
		assertNotNull("zip in " + names, zip);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		List<String> entries = new ArrayList<String>();
		for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[64];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			entries.add(e.getName() + "=" + bytes.toString("UTF-8"));
		}
		in.close();
		java.util.Collections.sort(entries);
		assertEquals(Arrays.asList("one.jpg=first", "two.mp4=second"), entries);
		String message = shadowOf(shown(app.getString(R.string.msg_backup_complete))).getMessage().toString();
		assertTrue(message, message.contains(zip.getName()));
	}

	@Test
	public void zipBackupStaysBehindProGate() throws Exception {
		Constants.dialEnabled = true;
		hide("IMG_1.glk", root + "/DCIM/one.jpg", 1, "first");
		SettingsActivity activity = open();
		click(activity, "backup");
		tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_start);
		assertEquals(Thread.State.NEW, activity.searchThread.getState());
		Dialog buy = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.dialog_buy_app_title), ((TextView) buy.findViewById(R.id.title)).getText().toString());
		assertFalse(new File(root, "GalleryLockBackup").exists() && new File(root, "GalleryLockBackup").list().length > 0);
	}

	@Test
	public void screenShowsTitlePlusOneAndRows() {
		SettingsActivity activity = open();
		TextView plusOne = (TextView) activity.findViewById(R.id.plus_one_standard_button);
		assertEquals("+1", plusOne.getText().toString());
		assertTrue(plusOne.getWidth() > 0 && plusOne.getWidth() < activity.findViewById(R.id.title).getWidth());
		assertTrue(activity.getListView().getHeight() > 0);
		assertTrue(activity.getListView().getChildCount() > 0);
	}

	@Test
	public void plainPreferencesReachTheirReaders() {
		SettingsActivity activity = open();
		EditTextPreference seconds = (EditTextPreference) click(activity, "slideshow", "slideshow_seconds");
		seconds.getEditText().setText("7");
		button(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(7500, store.getSlideShowIntervalMs());
		click(activity, "slideshow", "random_order");
		assertTrue(store.isRandomOrderEnabled());
		click(activity, "password_screen", "use_vibra");
		assertTrue(store.isUseVibra());
		click(activity, "advanced_screen", "use_auto_media_scan");
		assertFalse(store.isAutoMediaScan());
		click(activity, "advanced_screen", "wifi_only");
		assertTrue(store.isWifiOnly());
	}

	@Test
	public void musicFolder() throws Exception {
		final File music = new File(root, "Music");
		write(new File(music, "a.mp3"), "a");
		write(new File(music, "b.mp3"), "b");
		final SettingsActivity activity = open();
		click(activity, "musicbar");
		waitFor(new Check() {
			public boolean done() {
				return activity.mp3PathPref.findIndexOfValue(music.getPath()) >= 0;
			}
		});
		// The scan's progress dialog comes and goes 100 ms later
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(music.getPath() + " (2 songs)", activity.mp3PathPref.getEntries()[activity.mp3PathPref.findIndexOfValue(music.getPath())]);
		click(activity, "musicbar", "mp3_path");
		pick(activity.mp3PathPref, music.getPath());
		assertEquals(music.getPath(), store.getMp3Path());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
		assertEquals(6, service.getIntExtra("action", 0));

		// A typed path
		File other = new File(root, "Songs");
		other.mkdirs();
		click(activity, "musicbar", "mp3_path");
		pick(activity.mp3PathPref, "direct_enter");
		AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
		type(typed, R.id.edit_mp3_path, other.getPath());
		button(typed, AlertDialog.BUTTON_POSITIVE);
		assertEquals(other.getPath(), store.getMp3Path());
		assertEquals(6, shadowOf(app).getNextStartedService().getIntExtra("action", 0));
	}

	@Test
	public void mediaScan() {
		ActivityController<SettingsActivity> controller = screen();
		click(controller.get(), "advanced_screen", "media_scan");
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(root));
		// The scanner's broadcasts are told while the screen is shown, also after it was left and came back
		controller.pause().stop().restart().start().resume();
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(new File(root))));
		idle();
		assertEquals(app.getString(R.string.msg_media_scan_complete), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findMissingFiles() throws Exception {
		hide("IMG_1.glk", root + "/DCIM/one.jpg", 1, "listed");
		// A vault left on another storage, and a file of this vault that lost its row
		write(new File(disk.getRoot(), "oldcard/data/.GalleryLock/protected/IMG_9.glk"), "lost");
		write(new File(Constants.protectedPath, "VID_8.glh"), "rowless");
		final SettingsActivity activity = open();
		click(activity, "advanced_screen", "find_missing");
		final String title = app.getString(R.string.pref_missing);
		waitFor(new Check() {
			public boolean done() {
				return shown(title) != null;
			}
		});
		AlertDialog found = shown(title);
		assertTrue(shadowOf(found).getMessage().toString(), shadowOf(found).getMessage().toString().contains(" 2\n"));
		// counting moves nothing
		assertTrue(new File(Constants.protectedPath, "VID_8.glh").exists());
		button(found, AlertDialog.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return app.getString(R.string.msg_find_missing_complete).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		File recover = new File(root, "DCIM/recover");
		assertEquals("lost", read(new File(recover, "IMG_9.jpg")));
		assertEquals("rowless", read(new File(recover, "VID_8.mp4")));
		assertEquals(2, recover.list().length);
		assertTrue(new File(Constants.protectedPath, "IMG_1.glk").exists());
	}

	/** Hands out the MediaStore row of a picked image. */
	public static class PickedImages extends ContentProvider {
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			cursor.addRow(new Object[] { 5, path });
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void wallpaper() throws Exception {
		// Robolectric has no system wallpaper, so choice "1" (the current one) can't run here
		SettingsActivity activity = open();
		File large = new File(app.getFilesDir(), "w1.jpg");
		File image = new File(root, "DCIM/pic.jpg");
		image.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PickedImages.path = image.getPath();
		ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(PickedImages.class));
		ListPreference chooser = (ListPreference) click(activity, "password_screen", "choose_wallpaper");
		pick(chooser, "2");
		Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		idle();
		assertEquals(2, store.getChosenWallpaper());
		assertTrue(large.exists());
		assertEquals(app.getString(R.string.msg_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "fr")
	public void englishLocale() {
		SettingsActivity activity = open();
		click(activity, "advanced_screen", "use_en_locale");
		assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("fr", store.getOriginLocale().substring(0, 2));
		click(activity, "advanced_screen", "use_en_locale");
		assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage().substring(0, 2));
		assertEquals("", store.getOriginLocale());
	}

	@Test
	public void deviceAdmin() {
		ActivityController<SettingsActivity> controller = screen();
		SettingsActivity activity = controller.get();
		CheckBoxPreference admin = (CheckBoxPreference) click(activity, "advanced_screen", "device_admin");
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		ComponentName receiver = new ComponentName(app, DeviceAdminReceiver.class);
		assertEquals(receiver, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// The system adds the admin and answers; the wallpaper is left alone
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(receiver);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		controller.pause().stop().restart().start().resume();
		assertTrue(admin.isChecked());
		assertEquals(1, store.getChosenWallpaper());
		click(activity, "advanced_screen", "device_admin");
		assertFalse(dpm.isAdminActive(receiver));
		assertFalse(admin.isChecked());
	}

	@Test
	public void stealthModeHidesLauncherEntry() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		ComponentName launcher = new ComponentName(app, MainActivity.class);
		SettingsActivity activity = open();
		CheckBoxPreference stealth = (CheckBoxPreference) click(activity, "stealth_mode");
		button(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(stealth.isChecked());
		// It asks for a recovery address, then offers the process manager; without it the icon goes
		Dialog email = ShadowDialog.getLatestDialog();
		assertNotNull(email.findViewById(R.id.email_account));
		tap(email, R.id.btn_close);
		AlertDialog manager = shown(app.getString(R.string.dialog_proc_mgr_title));
		button(manager, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
		assertTrue(store.isStealthModeEnabled());

		click(activity, "stealth_mode");
		assertFalse(stealth.isChecked());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
	}

	@Test
	public void stealthModeInstallsTheProcessManager() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		SettingsActivity activity = open();
		click(activity, "stealth_mode");
		button(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		tap(ShadowDialog.getLatestDialog(), R.id.btn_close);
		button(shown(app.getString(R.string.dialog_proc_mgr_title)), AlertDialog.BUTTON_POSITIVE);
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File copy = new File(installer.getData().getPath());
		assertEquals(activity.getFileStreamPath("ProcessManager.apk"), copy);
		assertEquals("com.meltevel.processmanager.gallerylock",
				app.getPackageManager().getPackageArchiveInfo(copy.getPath(), 0).packageName);
	}

	@Test
	public void stealthModeNeedsTelephony() {
		assertNull(open().findPreference("stealth_mode"));
	}

	@Test
	public void fakePopup() {
		SettingsActivity activity = open();
		CheckBoxPreference fake = (CheckBoxPreference) click(activity, "use_fake_popup");
		assertFalse(fake.isChecked());
		button(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(fake.isChecked());
		PasswordActivity lock = lockScreen();
		assertEquals(android.view.View.GONE, lock.findViewById(R.id.password_layout).getVisibility());
	}

	@Test
	public void storageRootMovesVault() throws Exception {
		hide("IMG_1.glk", root + "/DCIM/one.jpg", 1, "kept");
		final SettingsActivity activity = open();
		// Android 4.4 and later hide the chooser
		assertNull(activity.findPreference("choose_sdroot"));
		final File target = new File(root, "other");
		target.mkdirs();
		ShadowStatFs.registerStats(target.getPath(), 100000, 100000, 100000);
		// What picking a root does where the chooser is shown
		activity.sdRootPref.getOnPreferenceChangeListener().onPreferenceChange(activity.sdRootPref, target.getPath());
		idle();
		button(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		waitFor(new Check() {
			public boolean done() {
				return target.getPath().equals(activity.sdRootPref.getValue());
			}
		});
		assertEquals(target.getPath(), store.getSdRoot());
		assertEquals("kept", read(new File(target, "data/.GalleryLock/protected/IMG_1.glk")));
		assertFalse(new File(root, "data/.GalleryLock/protected/IMG_1.glk").exists());
	}

	@Test
	public void diagnosticsLog() throws Exception {
		SettingsActivity activity = open();
		click(activity, "advanced_screen", "create_log");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertArrayEquals(new String[] { app.getString(R.string.developer_email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, attached.size());
		File log = new File(root, "gl_system_info.log");
		assertTrue(read(log).contains("#Device info:"));
	}

	@Test
	public void watchdogEntry() {
		click(open(), "goto_watchdog");
		assertNotNull(nextStarted(WatchDogActivity.class));
	}
}
