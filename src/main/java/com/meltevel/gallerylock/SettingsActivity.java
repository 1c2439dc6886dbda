/*
 * Builds and runs the app's settings screen, a preference list on which each entry is bound in
 * onCreate to a small listener object that receives this activity. Those listeners return here
 * through package-level members such as the static dialog helpers, finishSearch, showSearchResults
 * and the shared fields (missingCount, sdRootPath, progressMax, searchThread), and ask for
 * numbered managed dialogs that onCreateDialog builds. onCreate must load the preference XML and
 * the layout before any lookup, because later steps fetch preferences and views by key or id and
 * use them without null checks. onStart and onStop pair the media-scanner receiver registration
 * and the Plus client connection, and onStart syncs the device-admin checkbox.
 */
package com.meltevel.gallerylock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.meltevel.gallerylock.pattern.PatternChecker;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DeviceAdminReceiver;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;

import java.util.Locale;

/**
 * Also serves as its own Plus client callback target: the builder in onCreate receives this
 * activity for both the connection and the failure callbacks, and those bodies are empty.
 */
public class SettingsActivity
		extends
		PreferenceActivity
implements ConnectionCallbacks,
OnConnectionFailedListener

{
	
	
	/**
	 * Created in onCreate and read by every dialog and preference set up afterwards, so none of
	 * them may run before onCreate.
	 */
	SettingsStore settingsStore;

	ProgressDialog progressDialog;
	private ProgressDialog searchProgress;
	final private int mode = 1;


	
	/**
	 * Placed before the dialog text when dialog 32 is first created, so it must be set before that
	 * dialog is first shown.
	 */
	String sdRootPath= "";
	/**
	 * Becomes the maximum of the horizontal bar in dialog 4, read once when that dialog is first
	 * created.
	 */
	int progressMax=0;
	private int stateFlag = 1;

	/**
	 * finishSearch puts this back to 1 when a search run ends.
	 */
	int searchState=1;
	/**
	 * Interrupted in onStop if still set; finishSearch clears it to null.
	 */
	Thread searchThread;
	boolean active = false;
	
	/**
	 * Both are set in onCreate and used in onStart to check whether this app's DeviceAdminReceiver
	 * is an active device administrator.
	 */
	private ComponentName adminComponent = null;
	private DevicePolicyManager devicePolicyManager;
	private CheckBoxPreference deviceAdminPref;

	
	/**
	 * Shared by dialogs 82 and 83, so it holds whichever of the two was built most recently.
	 */
	AlertDialog searchDialog;
	
	Handler mainHandler;
	Handler ioHandler;
	Handler uiHandler;
	Handler backupHandler;
	Handler backup2Handler;
	Handler recoverHandler;
	Handler sdRootHandler;

	ListPreference sdRootPref;
	ListPreference mp3PathPref;
	/**
	 * Reset to 0 each time dialog 31 starts a scan and written into the message of dialog 34.
	 */
	int missingCount = 0;
	
	// Media scanner receiver
	private final BroadcastReceiver mediaScanReceiver = new MediaScanReceiver2(this);
	// Registered in onStart, unregistered in onStop
	private IntentFilter filter;
	
	// g+
	private PlusClient plusClient;
	private PlusOneButton plusOneButton;

	
	
	// Password change dialog
	private void showPasswordDialog() {
		// The dialog is built from scratch on every call, so earlier text entries are discarded
		// and the fields are refilled from settingsStore each time.
		Dialog dialog = new Dialog(this);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_setting_password, null);
		EditText pwdEdit = (EditText) dialogView.findViewById(R.id.pwd1);
		EditText pwdConfirmEdit = (EditText) dialogView.findViewById(R.id.pwd2);
		// The first field starts with the saved password while the confirmation field starts
		// empty; both are limited to the numeric keypad.
		pwdEdit.setText(settingsStore.getPassword());
		pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		pwdConfirmEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The OK listener receives the whole inflated view and the dialog, so it can read both
		// fields and dismiss the dialog itself.
		dialogView.findViewById(R.id.btn_ok).setOnClickListener(
				new PasswordSetClickListener(this, dialogView, dialog));
		dialogView.findViewById(R.id.btn_close).setOnClickListener(
				new DismissDialogClickListener(this, dialog));
		dialog.setTitle(getResources().getString(R.string.pref_password));
		dialog.setContentView(dialogView);
		dialog.show();
	}
	
	// Password hint (question / answer) dialog
	private void showPasswordHintDialog() {
		Dialog dialog = new Dialog(this);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_setting_password_find, null);
		// When the stored question equals the msg_saved text, the question field is left empty
		// rather than showing that text as if it were a question.
		if (!settingsStore.getPasswordQuestion(this).equals(getResources().getString(R.string.msg_saved))) {
			((EditText) dialogView.findViewById(R.id.hint_question)).setText(settingsStore.getPasswordQuestion(this));
		}
		((EditText) dialogView.findViewById(R.id.hint_answer)).setText(settingsStore.getPasswordFindHint());
		dialogView.findViewById(R.id.btn_ok).setOnClickListener(
				new HintSaveClickListener(this, dialogView, dialog));
		dialogView.findViewById(R.id.btn_close).setOnClickListener(
				new DismissDialogClickListener2(this, dialog));
		dialog.setTitle(getResources().getString(R.string.pref_password_find_hint));
		dialog.setContentView(dialogView);
		dialog.show();
	}
	
	// Opens the password change dialog (pwd preference)
	static void resetPreference(SettingsActivity activity) {
		// The dialog methods are private, so listener objects in this package reach them through
		// these static entry points.
		activity.showPasswordDialog();
	}
	
	// Opens the hint question / answer dialog (password_find_hint preference)
	static void handleSecondaryPreference(SettingsActivity activity) {
		activity.showPasswordHintDialog();
	}
	
	// The progress has reached progressMax: the count starts over for the next run.
	void finishSearch() {
		// Putting the flag back to 1 and clearing the thread lets a later run start from its
		// initial state, and keeps onStop from interrupting a finished thread.
		searchState = 1;
		searchThread = null;
	}
	
	// Shows the number of missing files found (dialog 34).
	void showSearchResults() {
		showDialog(34);
	}
	
	protected final void finishWithAnimation() {
		// overridePendingTransition is called right after finish so the slide animation replaces
		// the default close transition.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 with a successful result is handled; cancelled picks and other codes
		// are ignored.
		if ((requestCode == 1) && (resultCode == RESULT_OK))
		{
			try
			{

				// Any failure here, including a result without data, lands in the catch below, so
				// neither the wallpaper nor the chosen-wallpaper setting is changed.
				Uri mDirectoryUri = Uri.parse(data.getData().toString());

				ContentResolver cr = this.getContentResolver();
				Cursor cur = cr.query(mDirectoryUri, null, null, null, null);
				String strPath = "";
				// The file path comes from the DATA column of the first row; if the cursor is null
				// or empty, strPath stays empty and that empty path is still passed on.
				if(cur != null && cur.getCount() != 0) {
					cur.moveToNext();
					strPath = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA));
				}

				if(cur != null) {
					try {
						// The cursor is closed before the wallpaper call, and a close failure is
						// swallowed so it cannot skip the wallpaper update.
						cur.close();
					} catch(Exception e){}
				}

				GalleryLockUtils.setWallpaperImages(this, null, strPath, true);
				// The value "2" is stored only after setWallpaperImages returns without throwing.
				settingsStore.setChosenWallpaper("2");
				Toast.makeText(this, getResources().getString(R.string.msg_set_wallpaper), Toast.LENGTH_SHORT).show();
				
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}



	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Keeps the display awake for as long as this window is visible, for example during long
		// backup or scan progress.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		GalleryLockUtils.appendProTitle(this);
		settingsStore = new SettingsStore(this);
		

		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, DeviceAdminReceiver.class); 

		GalleryLockUtils.initRootPaths(settingsStore);
		GalleryLockUtils.initLayoutSizes(this);

		// The preference XML must be loaded before the findPreference calls below, and the layout
		// must be set before findViewById, or those lookups return null and the following calls
		// throw.
		addPreferencesFromResource(R.xml.setting);
		setContentView(R.layout.setting);
		
	    // Set up title bar
	    View titleBar = findViewById(R.id.title);
	    TextView titleViewText = (TextView) titleBar;
	    titleViewText.setText(getResources().getString(R.string.btn_setting));	    
      
        // g+ setting button
        plusClient = new PlusClient.Builder(this, this, this)
        		.clearScopes()
        		.build();
        
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_standard_button);
        plusOneButton.setOnPlusOneClickListener(new PlusOneClickListener2(this));
        
        // The +1 button stays visible only when the market name is "GOOGLE" and a network is
        // available; otherwise it is removed from the layout.
        if(!"GOOGLE".equals(MarketConfig.marketName)
        		|| !GalleryLockUtils.isNetworkAvailable(this))
        	plusOneButton.setVisibility(View.GONE);




		// Each of the four progress handlers is tied to a task key and to title and summary
		// strings; the backup and backup2 handlers also get a listener object created from this
		// activity.
		recoverHandler = new ProgressTaskBuilder().build(this, "recover",
               R.string.msg_recover2_ing, R.string.msg_recover_ing_summary, true);

		backupHandler = new ProgressTaskBuilder().build(this, "backup",
               R.string.msg_backup_ing2, R.string.msg_hide_ing_summary, true,
			   new InterruptWorkerListener(this));

		backup2Handler = new ProgressTaskBuilder().build(this, "backup2",
               R.string.msg_backup_ing3, R.string.msg_hide_ing_summary, false,
			   new InterruptWorkerCancelListener(this));

		sdRootHandler = new ProgressTaskBuilder().build(this, "sdroot",
               R.string.msg_change_sdroot_ing,
				       R.string.msg_change_sdroot_ing_summary, true);

		mainHandler = new SettingsProgressHandler(this);
		ioHandler = new DialogMessageHandler(this);
		uiHandler = new SettingsMessageHandler(this);

		Preference patternSetting = findPreference("backup");
		patternSetting.setOnPreferenceClickListener(
             new PatternLockPreferenceClickListener(this));

		PatternChecker patternChecker = new PatternChecker(getContentResolver(), this);
        CheckBoxPreference patternPref = (CheckBoxPreference) findPreference("use_pattern");
        patternPref.setOnPreferenceChangeListener(
             new PatternLockPreferenceChangeListener(this, patternChecker));

        // Exist pattern or not?
		Preference patternExampleSetting = findPreference("pattern");
		patternExampleSetting.setOnPreferenceClickListener(
        new PatternExampleClickListener(this));
		
		// The summary is rebuilt as an exists or not-exists prefix followed by the summary from
		// the XML, so the XML text is kept after the prefix.
		if(PatternChecker.hasPattern())
			patternExampleSetting.setSummary(getResources().getString(R.string.pref_pattern_exist) + " " + patternExampleSetting.getSummary());
		else
			patternExampleSetting.setSummary(getResources().getString(R.string.pref_pattern_notexist) + " " + patternExampleSetting.getSummary());


		
		Preference resetPwedSetting = findPreference("pwd");
		resetPwedSetting.setOnPreferenceClickListener(
              new ResetPreferenceClickListener(this));

		Preference GMailServerSetting = findPreference("password_find_email");
		GMailServerSetting.setOnPreferenceClickListener(
			 new LockPreferenceClickListener(this));

        Preference secondPwedFindSetting = findPreference("password_find_hint");
		secondPwedFindSetting.setOnPreferenceClickListener(
              new SecondaryPreferenceClickListener(this));

		

		// The seconds value is edited as text, and the numeric input type limits the keyboard to
		// digits.
		EditTextPreference slideshow_seconds = (EditTextPreference) findPreference("slideshow_seconds");
		EditText edit =  slideshow_seconds.getEditText();
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// cloud screen
		Preference cloudScreen = findPreference("cloud_screen");
		// Outside the "GOOGLE" market the cloud entry is removed from the screen, but the object
		// returned above is still non-null, so the listener below is set on a detached preference.
		if(!"GOOGLE".equals(MarketConfig.marketName)) {
			getPreferenceScreen().removePreference(cloudScreen);
		}
		
		
		cloudScreen.setOnPreferenceClickListener(
			  new CloudBackupClickListener(this));
		
		
        // prepare devie admin
		deviceAdminPref = (CheckBoxPreference) findPreference("device_admin"); 
		deviceAdminPref.setOnPreferenceChangeListener(
		        new DeviceAdminToggleListener(this));
		

		PreferenceScreen log_create = (PreferenceScreen) findPreference("create_log");
		log_create.setOnPreferenceClickListener(
			    new SystemInfoEmailListener(this));
		
		PreferenceScreen musicbar = (PreferenceScreen) findPreference("musicbar");
		musicbar.setOnPreferenceClickListener(
			   new SdPathScanClickListener(this));
		

		
	    // Register intent filter for Media scan
		filter =
				new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		
		PreferenceScreen weather_screen = (PreferenceScreen) findPreference("media_scan");
		weather_screen.setOnPreferenceClickListener(
			    new StorageActionClickListener(this));
		
		// missing file screen
		PreferenceScreen mediaMissingScreen = (PreferenceScreen) findPreference("find_missing");
		
		// The XML summary must exist, because toString on a null summary would throw; its "@"
		// placeholder is replaced with Constants.recoverPath.
		String missingMsg = mediaMissingScreen.getSummary().toString().replace("@", Constants.recoverPath);
		mediaMissingScreen.setSummary(missingMsg);
		
		mediaMissingScreen.setOnPreferenceClickListener(
				new DialogOpenClickListener(this));



		ListPreference wallpaperChooser = (ListPreference) findPreference("choose_wallpaper");
		// when wallpaper is changed.
		wallpaperChooser.setOnPreferenceChangeListener(
				new WallpaperChoiceListener(this));
		
		
		Locale locale = getResources().getConfiguration().locale;
        CheckBoxPreference localePref = (CheckBoxPreference) findPreference("use_en_locale");
        // No saved origin locale and a current language of "en" or "ko" both remove the
        // English-locale checkbox; in every other case, including any saved origin locale, the box
        // stays and gets a change listener.
        if("".equals(settingsStore.getOriginLocale()) && "en".equals(locale.getLanguage())) {
        	PreferenceCategory advPrefCategory =
        			(PreferenceCategory) findPreference("advanced_options");
			advPrefCategory.removePreference(findPreference("use_en_locale"));
        } else if("".equals(settingsStore.getOriginLocale()) && "ko".equals(locale.getLanguage())) {
        	PreferenceCategory advPrefCategory =
        			(PreferenceCategory) findPreference("advanced_options");
			advPrefCategory.removePreference(findPreference("use_en_locale"));
        } else {
            localePref.setOnPreferenceChangeListener(
  				new LanguageChangeListener(this));
        }

        
        // Family app link is only active for the GOOGLE and SKT markets
        PreferenceScreen familyApplink = (PreferenceScreen) findPreference("family_app");
        // Unless the market name is one of the two accepted values, the family app entry is
        // disabled instead of receiving a click listener.
        if(!"GOOGLE".equals(MarketConfig.marketName) && !"SKT".equals(MarketConfig.marketName)) {
        	familyApplink.setShouldDisableView(true);
        	familyApplink.setEnabled(false);
        } else {
        	familyApplink.setOnPreferenceClickListener(
        			new DataActionClickListener(this));
        }

        PreferenceScreen launchPassEditor = (PreferenceScreen) findPreference("goto_watchdog");
        launchPassEditor.setOnPreferenceClickListener(
        	    new DataResetClickListener(this));
        
        
		CheckBoxPreference stealthPref = (CheckBoxPreference) findPreference("stealth_mode");
		// Concatenating with an empty string turns a null summary into the text "null" instead of
		// throwing; the "@" placeholder then becomes the current password.
		stealthPref.setSummary((stealthPref.getSummary() + "").replaceAll("@",
                settingsStore.getPassword()));
		stealthPref.setOnPreferenceChangeListener(
					new StealthModeToggleListener(this, stealthPref));

        CheckBoxPreference fakePopupPref = (CheckBoxPreference) findPreference("use_fake_popup");
        fakePopupPref.setOnPreferenceChangeListener(
              new ConfirmCheckToggleListener(this, fakePopupPref));

        // Hide Stealth mode according to device feature
        if(!GalleryLockUtils.hasTelephonyFeature(this)) {
        	PreferenceScreen mainSetting = (PreferenceScreen) findPreference("setting_main");
        	mainSetting.removePreference(findPreference("stealth_mode"));
        }
		
		
		// The family app entry is removed entirely, whatever its enabled state, when the app-lock
		// app is installed or dialing is turned off in Constants.
		if(GalleryLockUtils.isAppLockInstalled(this) || !Constants.dialEnabled) {
			PreferenceScreen mainSetting = (PreferenceScreen) findPreference("setting_main");
			mainSetting.removePreference(findPreference("family_app"));
		}
		
		
		
		// Preference.setIcon exists only from HONEYCOMB on, so older devices keep the icon-less
		// entries.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    Preference password_screen = findPreference("password_screen");
		    password_screen.setIcon(R.drawable.locked);
		    
		    Preference advanced_screen = findPreference("advanced_screen");
		    advanced_screen.setIcon(R.drawable.icon_advanced);
		    
		    Preference musicbar_screen = findPreference("musicbar");
		    musicbar_screen.setIcon(R.drawable.mp3);
		    
		    Preference slideshow_setting = findPreference("slideshow");
		    slideshow_setting.setIcon(R.drawable.picture);
		    
		    Preference goto_watchdog = findPreference("goto_watchdog");
		    goto_watchdog.setIcon(R.drawable.ic_watchdog_small);
		    
		    Preference v1_cloud_screen = findPreference("cloud_screen");
		    // The cloud entry was removed from the screen outside the "GOOGLE" market, so the
		    // lookup can return null here.
		    if(v1_cloud_screen != null)
		     v1_cloud_screen.setIcon(R.drawable.ic_cloud_small);

		    
		}
		
		// SD Card setting
		sdRootPref = (ListPreference) findPreference("choose_sdroot");
		// Entries and values come from the same call, so the stored value is exactly the root path
		// text shown in the list.
		sdRootPref.setEntries(GalleryLockUtils.getStorageRoots(this, true));
		sdRootPref.setEntryValues(GalleryLockUtils.getStorageRoots(this, true));
		sdRootPref.setOnPreferenceChangeListener(
				new SdPathChangeListener(this));
		
		sdRootPref.setDefaultValue(settingsStore.getSdRoot());
	
		// From KITKAT on the storage-root choice is removed from the advanced options, after its
		// listener and default were already set.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			PreferenceCategory advancedScreen = (PreferenceCategory)findPreference("advanced_options");
			advancedScreen.removePreference(sdRootPref);
		}

		
		mp3PathPref = (ListPreference) findPreference("mp3_path");
		// The list offers a single choice whose stored value is "direct_enter"; the change
		// listener decides what happens after it is picked.
		mp3PathPref.setEntries(new String[] { getResources().getString(R.string.msg_enter_sd_path) });
		mp3PathPref.setEntryValues(new String[] { "direct_enter" });
		mp3PathPref.setOnPreferenceChangeListener(
				new Mp3PathPreferenceListener(this));
		mp3PathPref.setDefaultValue(settingsStore.getMp3Path());
		
		
		// return button
		final View cancelButton = findViewById(R.id.icon_back);
		 // The back icon may be missing from the layout, so its click listener is set only when
		 // the view is found.
		 if (cancelButton != null) {
		     cancelButton.setOnClickListener(
							 new SettingsActionClickListener(this));
		 }
	}

    

	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{

		Dialog returnDialog = null;
		// These are managed dialogs: each id is built here once, on its first showDialog, and the
		// same dialog object is reused on later calls until it is removed.
		switch (id)
		{

		case 8:
			Dialog stealthDialog = DialogFactory.createStealthModeDialog(this,
					(CheckBoxPreference) findPreference("stealth_mode"));
			returnDialog = stealthDialog;
			break;

		case 96:
            // dialog for fake popup..
            Dialog popupDialog = DialogFactory.createFakePopupDialog(this,
                 (CheckBoxPreference) findPreference("use_fake_popup")); 
            returnDialog = popupDialog;
            
	    break;
	    
		case 31:
			// The platform's Activity returns null from onCreateDialog, so id 31 shows no dialog
			// and caches nothing; each showDialog(31) clears the count and starts a new background
			// scan thread.
			missingCount = 0;
			
			// Scanning some times 
		    Thread thread = new Thread(new LoadSdPathRunnable(this));
			thread.start();
			returnDialog = super.onCreateDialog(id);
			break;
			
		case 82:

			searchDialog = new AlertDialog.Builder(this).create();

			searchDialog.setTitle(getResources().getString(R.string.msg_recover_searching));
			// The message starts as "/" when the dialog is created.
			searchDialog.setMessage("/");
			// Dialog 82 can be closed with back, which runs its cancel listener; dialog 83 below
			// is not cancelable, so its cancel listener runs only if code cancels it.
			searchDialog.setCancelable(true);

			// make cancelabe
			searchDialog.setOnCancelListener(new CancelRemoveDialog82Listener(this));

			returnDialog = searchDialog;

			break;
		case 83:

			searchDialog = new AlertDialog.Builder(this).create();

			searchDialog.setTitle(getResources().getString(R.string.dialog_mp3_path_searching_title));
			searchDialog.setMessage("/");
			searchDialog.setCancelable(false);

			searchDialog.setOnCancelListener(new CancelRemoveDialog83Listener(this));

			returnDialog = searchDialog;

			break;
		case 4:

			progressDialog = new ProgressDialog(this);
			progressDialog
					.setTitle(getResources().getString(R.string.msg_change_sdroot_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_change_sdroot_ing_summary));
			// The horizontal bar counts up to progressMax as read at this first creation, and the
			// dialog cannot be closed by the user.
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(progressMax);
			progressDialog.setCancelable(false);
			returnDialog = progressDialog;

			break;

		case 32:
			// sdRootPath is placed in front of the summary text only at first creation, so later
			// changes to the field do not reach a dialog that already exists.
			String srtMsgSDCard = sdRootPath
					+ getResources().getString(R.string.dialog_choose_sdroot_summary);
			
			AlertDialog sdroot = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.dialog_choose_sdroot)
					.setMessage(srtMsgSDCard)
					.setPositiveButton(android.R.string.ok, new StartBackupListener(this))
					.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
					.create();
			returnDialog = sdroot;
			break;
		case 34:
			
			String msgMissing = getResources().getString(R.string.dialog_find_missing_msg)
					+ " " + missingCount
					+ "\n"
					+ getResources().getString(R.string.dialog_find_missing_msg2);
		    // The message, including missingCount, is built only when dialog 34 is first created;
		    // a later showDialog(34) reuses that dialog and shows the old count unless the dialog
		    // was removed first.
		    msgMissing = msgMissing.replace("@", Constants.recoverPath);
		    
			AlertDialog missing = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pref_missing)
					.setMessage(msgMissing)
					.setPositiveButton(android.R.string.ok, new StartMissingFilesScanListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissAndRemoveDialogListener(this))
					.create();
			
			returnDialog = missing;
			break;
		default:
			returnDialog = super.onCreateDialog(id);
			break;

		}
		return returnDialog;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
			
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
        // Activity Monitor
	    if(!BaseActivity.activeActivities.contains(this))
	    	BaseActivity.activeActivities.add(this);
	    	
	}
	
	@Override
	protected void onResume()
	{

		super.onResume();
		// The button is initialized with the app's store listing address and request code 0 on
		// every resume.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.meltevel.gallerylock",
				                  0);

	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// The filter matches media-scanner started and finished broadcasts whose data uses the
		// file scheme.
		registerReceiver(mediaScanReceiver, filter);

		// The checkbox is set from the real admin state on every start, so it follows changes made
		// outside this screen.
		if(!devicePolicyManager.isAdminActive(adminComponent))
			deviceAdminPref.setChecked(false);
		else
			deviceAdminPref.setChecked(true);
		
		plusClient.connect();
		
	}
	
	
	@Override
	protected void onStop() {
		
		super.onStop();
		
		GalleryLockUtils.exitToHome(this);
		
		plusClient.disconnect();
		
		// Interrupting asks the running search thread to stop; searchThread is not cleared here.
		if(searchThread != null)
			searchThread.interrupt();
		try {
			if(searchProgress != null && searchProgress.isShowing())
				searchProgress.hide();
		} catch (Exception e) { e.printStackTrace(); }
        
		// unregisterReceiver throws if the receiver is not registered, so the failure is caught
		// and printed rather than crashing onStop.
		try {
		if(mediaScanReceiver != null)
			unregisterReceiver(mediaScanReceiver);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		GalleryLockUtils.exitToHome(this);
	}
	
	@Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onDisconnected() {

        
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key finishes the screen, and false is returned for every key without
		// calling the base implementation.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishWithAnimation();
		}
		
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On losing focus, ACTION_CLOSE_SYSTEM_DIALOGS is broadcast, which asks open system
		// dialogs to close.
		if (!hasFocus) {
			Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);
		}
	}

    
}
