/*
 * Shows the user's folders in one of three modes, list, grid or focus, picked from a stored
 * preference, with one adapter per mode and currentAdapter pointing at the active one. onCreate
 * reads settings, builds the progress handlers, wires the views and listeners, shows a chain of
 * first-run, version and market dialogs, registers a screen on/off receiver and starts a
 * background refresh thread. onResume reloads the folders on a new thread each time. The static
 * helpers take the activity as an argument and read or write its shared fields, such as folders,
 * the name maps and the touch position. A long press stores selectedPosition and selectedFolder
 * before showing dialog 11, and the menu listener and applyStyle then act on that stored
 * selection.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.service.AlbumService;
import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.ArmLicenseChecker;
import com.meltevel.gallerylock.util.BitmapUtils;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryHelper;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.LicenseChecker;
import com.meltevel.gallerylock.util.LicenseInitializer;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.util.MemoryCache;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;
import com.meltevel.gallerylock.util.ScreenOnOffListener;
import com.meltevel.gallerylock.util.ScreenSizeUtils;
import com.meltevel.gallerylock.util.StatsStarter;
import com.meltevel.gallerylock.util.ImageUtils;
import com.meltevel.gallerylock.util.ZirconiaLicenseChecker;
import com.meltevel.gallerylock.view.ImageTextButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * Shows the folders as a list, grid or focus view.
 */
public class FolderActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public static boolean      active           = false;
	ListView                   folderList;
	private FolderViewHolder   viewHolder;
	GridView                   focusGrid;
	private ScreenOnOffListener screenReceiver;
	private Vibrator           vibrator;
	public BaseAdapter         currentAdapter;
	public FolderRowAdapter    listAdapter;
	public FolderGridAdapter   gridAdapter;
	public FolderFocusAdapter  focusAdapter;
	public FolderItem          selectedFolder;
	PopupWindow                listingModePopup;
	/**
	 * Stays -1 until the first long press. applyStyle indexes folders with it, so before any long
	 * press get(-1) throws, the exception is caught and no toast is shown.
	 */
	public int                 selectedPosition = -1;
	private boolean            appLockInstalled = false;
	/**
	 * Set to true when the activity is created and cleared by clearInitialLoad.
	 */
	boolean                    initialLoad      = true;
	ArrayAdapter<CharSequence> choiceAdapter;
	/**
	 * Keyed by folder id and filled by loadFolderThumbnailNames: listNames and focusNames hold one
	 * media name per folder, and gridNames holds a map of file names per folder.
	 */
	HashMap<String, String>    listNames        = new HashMap<String, String>();
	HashMap<String, String>    focusNames       = new HashMap<String, String>();
	HashMap<String, HashMap<String, String>> gridNames = new HashMap<String, HashMap<String, String>>();
	Handler                    unhideHandler;
	Handler                    backupHandler;
	Handler                    backupHandler2;
	Handler                    importHandler;
	Handler                    squareHandler;
	Handler                    upgradeDirHandler;
	private int                startIndex       = 0;
	private int                pageIndex        = 1;
	private int                pageCount        = 1;
	/**
	 * Interrupted in onStop when set. The refresh and load threads started in this class are not
	 * stored here.
	 */
	Thread                     refreshThread;
	/**
	 * Read from preferences in onCreate before this run can change them, so the version checks
	 * compare against the previous run's values.
	 */
	int                        savedVersionCode = 0;
	String                     savedVersion     = "";
	boolean                    done             = false;
	/**
	 * Created with the activity on the main thread, so tasks posted here run on the UI thread. It
	 * carries the delayed dialog dismissal and is passed to two license checkers.
	 */
	Handler                    handler          = new Handler();
	private Handler            kitkatHandler;
	/**
	 * touchX sets the horizontal position of the listing-mode popup in showListingModePopup.
	 */
	int                        touchX           = 0;
	int                        touchY           = 0;
	public ArrayList<FolderItem> folders;
	HashMap                    folderMap;
	/**
	 * One listener serves all four sort checkboxes, and the other serves all three listing-mode
	 * radio buttons in the popup.
	 */
	View.OnClickListener       sortClickListener        = new ItemClickListener(this);
	View.OnClickListener       listingModeClickListener = new ItemOpenListener(this);
	GridView                   folderGrid;

	/**
	 * Always returns true, so a caller can set the flag and return the value in one expression.
	 */
	static boolean setDone(FolderActivity activity) {
		activity.done = true;
		return true;
	}

	/**
	 * Shows an update notice only when the market name matches, an update is flagged with a code
	 * that differs from the stored one, the network is up, and either wifi-only is off or wifi is
	 * connected. runOnUiThread lets this be called from a background thread.
	 */
	static void checkForUpdate(FolderActivity activity) {
		if("GOOGLE".equals(MarketConfig.marketName) && activity.appPrefs.isUpdateAvailable() && !activity.appPrefs.isUpdateCodeSame()
				&& GalleryLockUtils.isNetworkAvailable(activity)
				&& (!activity.appPrefs.isWifiOnly() || GalleryLockUtils.isWifiConnected(activity))) {
			String lTitle = activity.getResources().getString(R.string.dialog_update_information);
			// The "@1" placeholder becomes "v" plus the latest version name; a version name "3.1"
			// gives "v3.1".
			String lMessage = activity.getResources().getString(R.string.dialog_update_released)
					.replaceAll("@1", "v" + activity.appPrefs.getLatestVersionName());
			activity.runOnUiThread(new UpdateDialogTask(activity, lTitle, lMessage));
		}
	}

	/**
	 * Always returns false after clearing the flag, for use as a return value.
	 */
	static boolean clearInitialLoad(FolderActivity activity) {
		activity.initialLoad = false;
		return false;
	}

	/**
	 * Reads the view mode on every pass and fills only the map for that mode. When the mode is
	 * none of the three, nothing is stored. An entry already present for a folder id is
	 * overwritten.
	 */
	static void loadFolderThumbnailNames(FolderActivity activity) {
		for(FolderItem lFolder : activity.folders) {
			String lFolderId = lFolder.getId();
			if("list".equals(activity.appPrefs.getFolderViewMode())) {
				String lName = GalleryLockUtils.findMediaValue(activity, lFolderId);
				activity.listNames.put(lFolderId, lName);
			} else if("grid".equals(activity.appPrefs.getFolderViewMode())) {
				HashMap<String, String> lNames = GalleryLockUtils.getFileNamesInFolder(activity, lFolderId);
				activity.gridNames.put(lFolderId, lNames);
			} else if("focus".equals(activity.appPrefs.getFolderViewMode())) {
				String lName = GalleryLockUtils.findMediaValue(activity, lFolderId);
				activity.focusNames.put(lFolderId, lName);
			}
		}
	}

	/**
	 * List mode builds nothing. Grid mode passes each folder's gridNames entry, so
	 * loadFolderThumbnailNames must run first in grid mode or the entry is null. Focus mode writes
	 * one square JPEG per folder from its cover file, skipping folders whose current cover already
	 * has a file.
	 */
	static void createFolderThumbnails(FolderActivity activity) {
		if(!"list".equals(activity.appPrefs.getFolderViewMode())) {
			if("grid".equals(activity.appPrefs.getFolderViewMode())) {
				for(FolderItem lFolder : activity.folders) {
					ImageUtils.saveNewGrid(activity, activity.gridNames.get(lFolder.getId()), lFolder);
				}
			} else if("focus".equals(activity.appPrefs.getFolderViewMode())) {
				for(FolderItem lFolder : activity.folders) {
					String lFolderId = lFolder.getId();
					Bitmap lBitmap = null;
					FileOutputStream lStream = null;
					try {
						// A missing "file_name" or "media_type" entry makes the cast or unboxing
						// throw. The outer catch then skips only this folder.
						HashMap lCoverInfo = GalleryLockUtils.getMediaInfo(activity, lFolderId);
						String lFileName = (String)lCoverInfo.get("file_name");
						int lMediaType = (Integer)lCoverInfo.get("media_type");
						String lSourcePath = Constants.protectedPath + "/" + lFileName;
						// The path holds both folder id and cover file name; folder "7" with cover
						// "a.jpg" gives folderPath + "/focus_7_a.jpg". A changed cover gives a
						// new path, so the exists check below only skips when the cover is
						// unchanged.
						String lThumbPath = Constants.folderPath + "/focus_" + lFolderId + "_" + lFileName;
						// continue inside the try still runs the finally block, which finds both
						// the bitmap and the stream null and does nothing.
						if(GalleryLockUtils.isExistingFile(lThumbPath)) {
							continue;
						}

						Bitmap lSource;
						// media type 2 is a video
						if(lMediaType != 2) {
							lSource = BitmapFactory.decodeFile(lSourcePath, ImageUtils.computeSampleOptions(activity, lSourcePath));
						} else {
							lSource = ImageUtils.getVideoFrame(lSourcePath);
						}
						// Rotates by the EXIF orientation, where 1 is the default when the tag is
						// absent. If ExifInterface throws IOException the unrotated source is
						// kept.
						try {
							lSource = BitmapUtils.rotateBitmap(lSource,
									BitmapUtils.exifToDegrees(new ExifInterface(lSourcePath).getAttributeInt("Orientation", 1)));
						} catch(IOException e) {
							e.printStackTrace();
						}
						// Scaled to a square of gridItemWidth on both sides.
						lBitmap = BitmapUtils.scaleBitmap(new Matrix(), lSource, Constants.gridItemWidth, Constants.gridItemWidth);
						if(lMediaType == 2) {
							ImageUtils.drawVideoOverlay(activity, lBitmap,
									lBitmap.getWidth() / 2 - Constants.largeIconSize / 2,
									lBitmap.getHeight() / 2 - Constants.largeIconSize / 2,
									Constants.largeIconSize);
						}

						// remove older focus thumbnails of this folder
						File[] lFiles = new File(Constants.folderPath).listFiles();
						for(int i = 0; i < lFiles.length; i++) {
							// The prefix ends in "_", so cleaning folder "1" removes
							// "focus_1_x.jpg" but leaves "focus_12_x.jpg". The new thumbnail path
							// also matches, but the exists check above already proved it absent.
							if(lFiles[i].getName().startsWith("focus_" + lFolderId + "_") && lFiles[i].exists()) {
								lFiles[i].delete();
							}
						}
						// Both branches write JPEG at quality 70.
						lStream = new FileOutputStream(new File(lThumbPath));
						if("XLARGE".equals(ScreenSizeUtils.getScreenSizeName(activity))) {
							lBitmap.compress(Bitmap.CompressFormat.JPEG, 70, lStream);
						} else {
							lBitmap.compress(Bitmap.CompressFormat.JPEG, 70, lStream);
						}
					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						// The scaled bitmap is recycled after it is written or after a failure,
						// because it is not kept in any cache here.
						if(lBitmap != null) {
							try {
								lBitmap.recycle();
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
						if(lStream != null) {
							try {
								lStream.close();
							} catch(IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a 240 by 390 dp focusable popup that shows the current mode and sort order and shares
	 * one click listener per group. A background drawable is set so touches outside the popup
	 * dismiss it.
	 */
	static void showListingModePopup(FolderActivity activity) {
		View lView = activity.getLayoutInflater().inflate(R.layout.dialog_folder_listing_mode, null);
		activity.listingModePopup = new PopupWindow(lView, GalleryLockUtils.dpToPx(activity, 240),
				GalleryLockUtils.dpToPx(activity, 390), true);
		activity.listingModePopup.setTouchable(true);
		activity.listingModePopup.setFocusable(true);
		activity.listingModePopup.setOutsideTouchable(true);
		activity.listingModePopup.setBackgroundDrawable(new BitmapDrawable());
		((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Centers the 240 dp popup on the touch: 120 dp is half its width. A touch at x=400 px on
		// a density-2 screen gives 400 - 240 = 160 px.
		int lX = activity.touchX - GalleryLockUtils.dpToPx(activity, 120);
		// The popup's top sits this many pixels below the top of the window, one button-height
		// down.
		int lY = ((ImageButton)activity.findViewById(R.id.list_mode_icon)).getHeight();
		activity.listingModePopup.showAtLocation((View) activity.findViewById(R.id.list_mode_icon), Gravity.TOP | Gravity.LEFT, lX, lY);

		// Only the radio button for the stored mode is checked. An unknown mode leaves all three
		// unchecked.
		String lMode = activity.appPrefs.getFolderViewMode();
		if("focus".equals(lMode)) {
			((RadioButton)lView.findViewById(R.id.btn_listing_focus_chk)).setChecked(true);
		} else if("list".equals(lMode)) {
			((RadioButton)lView.findViewById(R.id.btn_listing_list_chk)).setChecked(true);
		} else if("grid".equals(lMode)) {
			((RadioButton)lView.findViewById(R.id.btn_listing_grid_chk)).setChecked(true);
		}
		((RadioButton)lView.findViewById(R.id.btn_listing_focus_chk)).setOnClickListener(activity.listingModeClickListener);
		((RadioButton)lView.findViewById(R.id.btn_listing_list_chk)).setOnClickListener(activity.listingModeClickListener);
		((RadioButton)lView.findViewById(R.id.btn_listing_grid_chk)).setOnClickListener(activity.listingModeClickListener);

		// The stored sort order checks one of the four boxes. Any other value leaves all four
		// unchecked.
		String lSortOrder = activity.appPrefs.getFolderSortOrder();
		if("SORT_DATE_ASC".equals(lSortOrder)) {
			((CheckBox)lView.findViewById(R.id.btn_sort_by_date_asc)).setChecked(true);
		} else if("SORT_DATE_DESC".equals(lSortOrder)) {
			((CheckBox)lView.findViewById(R.id.btn_sort_by_date_desc)).setChecked(true);
		} else if("SORT_NAME_ASC".equals(lSortOrder)) {
			((CheckBox)lView.findViewById(R.id.btn_sort_name_asc)).setChecked(true);
		} else if("SORT_NAME_DESC".equals(lSortOrder)) {
			((CheckBox)lView.findViewById(R.id.btn_sort_name_desc)).setChecked(true);
		}
		((CheckBox)lView.findViewById(R.id.btn_sort_by_date_asc)).setOnClickListener(activity.sortClickListener);
		((CheckBox)lView.findViewById(R.id.btn_sort_by_date_desc)).setOnClickListener(activity.sortClickListener);
		((CheckBox)lView.findViewById(R.id.btn_sort_name_asc)).setOnClickListener(activity.sortClickListener);
		((CheckBox)lView.findViewById(R.id.btn_sort_name_desc)).setOnClickListener(activity.sortClickListener);
	}

	/**
	 * Grid and focus modes draw without the dimmed background that list mode sets.
	 */
	private void hideBackground() {
		((LinearLayout)findViewById(R.id.folder_main)).setBackgroundDrawable(null);
	}

	static void scheduleDelayedTask(FolderActivity activity) {
		// Dismisses the dialog on the UI thread after a 300 ms delay.
		activity.handler.postDelayed(new DismissDialogTask(activity), 300L);
	}

	/**
	 * Applies the style to the folder picked by the last long press and refreshes whichever
	 * adapter is active. Any exception, such as an index that is out of range or a null adapter,
	 * is printed and the toast is skipped.
	 */
	public final void applyStyle(int aStyle) {
		try {
			this.folders.get(this.selectedPosition).setStyleType(aStyle);
			this.currentAdapter.notifyDataSetChanged();
			Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.msg_dialog_folder_edit_style_ok), Toast.LENGTH_SHORT).show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 2, RESULT_OK may set a flag, and RESULT_CANCELED shows a license error
		// and closes the activity. Other result codes are ignored.
		if(requestCode == 2) {
			if(resultCode == RESULT_OK) {
				if(appPrefs.getConfigBooleanValue13()) {
					appPrefs.setTmpDeleteElevenFlag();
				}
			} else if(resultCode == RESULT_CANCELED) {
				Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.msg_err_license2), Toast.LENGTH_LONG).show();
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SettingsStore lAppPrefs = new SettingsStore(this);
		// An unreadable storage root only shows a message, and setup carries on.
		if(!(new File(lAppPrefs.getSdRoot())).canRead()) {
			DialogFactory.showConfirmMessage(this, R.string.msg_err_sdcard_removed);
		}
		GalleryLockUtils.verifyAccountsAllowed(this);
		GalleryLockUtils.applyEnglishLocaleIfSet(this);

		// Recreated after the locale and account calls above.
		lAppPrefs = new SettingsStore(this);
		TelephonyManager lTelManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String lPhoneNum = "";
		// A null telephony manager or a null number both leave an empty string, and an empty
		// number is never stored.
		if(lTelManager != null) {
			lPhoneNum = FormatUtils.defaultIfNull(lTelManager.getLine1Number(), "");
		}

		if(!"".equals(lPhoneNum)) {
			lAppPrefs.setPhoneNumber(lPhoneNum);
		}

		final String lVersionName = GalleryLockUtils.getVersionName(this);
		final int lVersionCode = GalleryLockUtils.getVersionCode(this);
		this.savedVersion = appPrefs.getVersion();
		this.savedVersionCode = appPrefs.getStoredVersionCode();

		GalleryHelper.startAlbumService(this);
		GalleryLockUtils.startProcessManager(this);

		final Display lDisplay = this.getWindowManager().getDefaultDisplay();
		final DisplayMetrics lMetrics = new DisplayMetrics();
		lDisplay.getMetrics(lMetrics);
		final StringBuffer lSbLog = (new StringBuffer()).append("\n----------------------------------------------------\n");
		lSbLog.append("Window display id: " + lDisplay.getDisplayId() + "\n");
		lSbLog.append("Window orientation: " + lDisplay.getOrientation() + "\n");
		lSbLog.append("Window width: " + lDisplay.getWidth() + "\n");
		lSbLog.append("Window height: " + lDisplay.getHeight() + "\n");
		lSbLog.append("Window pixel format: " + lDisplay.getPixelFormat() + "\n");
		lSbLog.append("Window refresh rate: " + lDisplay.getRefreshRate() + "\n");
		lSbLog.append("Window width pixels: " + lMetrics.widthPixels + "\n");
		lSbLog.append("Window height pixels: " + lMetrics.heightPixels + "\n");
		lSbLog.append("Window density: " + lMetrics.density + "\n");
		lSbLog.append("Window densityDpi: " + lMetrics.densityDpi + "\n");
		lSbLog.append("Window width DP: " + GalleryLockUtils.pxToDp(this, lDisplay.getWidth()) + "\n");
		lSbLog.append("Window height DP: " + GalleryLockUtils.pxToDp(this, lDisplay.getHeight()) + "\n");
		lSbLog.append("Window width pixel: " + GalleryLockUtils.dpToPx(this, GalleryLockUtils.pxToDp(this, lDisplay.getWidth())) + "\n");
		lSbLog.append("Window height pixel: " + GalleryLockUtils.dpToPx(this, GalleryLockUtils.pxToDp(this, lDisplay.getHeight())) + "\n");
		lSbLog.append("Device Size Type: " + ScreenSizeUtils.getScreenSizeName(this) + "\n");
		lSbLog.append("----------------------------------------------------");

		GalleryLockUtils.detectStorageRoot(this);
		// Keeps the screen on while this window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.listAdapter = new FolderRowAdapter(this, this);
		this.gridAdapter = new FolderGridAdapter(this, this);
		this.focusAdapter = new FolderFocusAdapter(this, this);
		this.vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);
		this.screenReceiver = new ScreenOnOffListener();

		this.appLockInstalled = GalleryLockUtils.isAppLockInstalled(this);

		// Each handler is built with a task key and title and summary strings. The two backup
		// handlers also get listeners that interrupt the running work.
		this.unhideHandler = (new ProgressTaskBuilder()).build(this, "multi_unhide", R.string.msg_recover_ing, R.string.msg_hide_ing_summary, true);
		this.squareHandler = (new ProgressTaskBuilder()).build(this, "make_square", R.string.msg_upgrade_ing, R.string.msg_upgrade_ing_summary, false);
		this.upgradeDirHandler = (new ProgressTaskBuilder()).build(this, "upgrade_dir", R.string.msg_upgrade_ing, R.string.msg_upgrade_ing_summary, false);
		this.importHandler = (new ProgressTaskBuilder()).build(this, "import", R.string.msg_import_ing, R.string.msg_hide_ing_summary, true);
		this.backupHandler = (new ProgressTaskBuilder()).build(this, "backup", R.string.msg_backup_ing2, R.string.msg_hide_ing_summary, true, new InterruptThreadClickListener(this));
		this.backupHandler2 = (new ProgressTaskBuilder()).build(this, "backup2", R.string.msg_backup_ing3, R.string.msg_hide_ing_summary, false, new InterruptThreadDialogListener(this));
		this.kitkatHandler = (new ProgressTaskBuilder()).build(this, "kitkat", R.string.msg_upgrade_ing, R.string.msg_upgrade_ing_summary, true);

		// The .nomedia files keep the platform media scanner from indexing thumbnails and folder
		// covers.
		GalleryLockUtils.createNoMediaFile(Constants.thumbnailPath);
		GalleryLockUtils.createNoMediaFile(Constants.squareThumbnailPath);
		GalleryLockUtils.createNoMediaFile(Constants.folderPath);
		GalleryLockUtils.createTempNoMediaFile();

		// Must come before the findViewById calls below, which would otherwise return null.
		this.setContentView(R.layout.folder);

		this.folderList = (ListView)this.findViewById(R.id.folder_list);
		this.folderList.setOnItemClickListener(this);
		this.folderList.setOnItemLongClickListener(this);
		this.folderGrid = (GridView)this.findViewById(R.id.folder_grid);
		this.folderGrid.setOnItemClickListener(this);
		this.folderGrid.setOnItemLongClickListener(this);
		this.focusGrid = (GridView)this.findViewById(R.id.folder_focus);
		this.focusGrid.setOnItemClickListener(this);
		this.focusGrid.setOnItemLongClickListener(this);

		// Picks the adapter and visible view for the stored mode. List mode dims the default
		// background to alpha 160 out of 255. Focus columns use gridItemWidth, the same size as
		// the thumbnails createFolderThumbnails writes. If the mode is none of the three,
		// currentAdapter stays null.
		if("list".equals(appPrefs.getFolderViewMode())) {
			this.currentAdapter = this.listAdapter;
			Drawable folder_main_bg = this.getResources().getDrawable(R.drawable.default_background);
			folder_main_bg.setAlpha(160);
			((LinearLayout)this.findViewById(R.id.folder_main)).setBackgroundDrawable(folder_main_bg);

			this.folderGrid.setVisibility(View.GONE);
			this.focusGrid.setVisibility(View.GONE);
			this.folderList.setVisibility(View.VISIBLE);
		} else if("grid".equals(appPrefs.getFolderViewMode())) {
			this.currentAdapter = this.gridAdapter;
			this.hideBackground();

			this.folderList.setVisibility(View.GONE);
			this.focusGrid.setVisibility(View.GONE);
			this.folderGrid.setVisibility(View.VISIBLE);
			this.folderGrid.setColumnWidth(Constants.currentPage);
		} else if("focus".equals(appPrefs.getFolderViewMode())) {
			this.currentAdapter = this.focusAdapter;
			this.hideBackground();

			this.folderList.setVisibility(View.GONE);
			this.focusGrid.setVisibility(View.VISIBLE);
			this.folderGrid.setVisibility(View.GONE);
			this.focusGrid.setColumnWidth(Constants.gridItemWidth);
		}

		initMusicBar();
		final String lAppVersion = GalleryLockUtils.getVersionName(this);
		// && binds tighter than ||, so the tip shows when it has not been shown before and either
		// the version changed with a saved code from 0 to 99, or more than 3 runs are counted. A
		// saved code of 95 after an update shows it, and so does a fifth run on any version.
		if(!appPrefs.isCloudShown() && (appPrefs.isVersionChanged(lAppVersion) && this.savedVersionCode != -1 && this.savedVersionCode < 100 || appPrefs.getRun() > 3)) {
			DialogFactory.createCloudTipDialog((Context)this).show();
		}

		if(!Constants.dialEnabled && !GalleryLockUtils.isProcessManagerInstalled(this) && GalleryLockUtils.hasTelephonyFeature(this) && appPrefs.isStealthModeEnabled()) {
			DialogFactory.showProcessManagerDialog((Activity)this, (CheckBoxPreference)null);
		}

		final Intent lIntent = this.getIntent();
		final String lAction = lIntent.getStringExtra("action");
		// The upgrade notice opens as its own activity when the version changed or the caller
		// asked for the log. The drive feature is shown first when the stored code is 109 or
		// lower.
		if(appPrefs.isVersionChanged(lVersionName) || "showUpdateLog".equals(lAction)) {
			if(appPrefs.getStoredVersionCode() <= 109) {
				this.showDriveFeature();
			}
			String lUpdateMessage = this.getText(R.string.msg_urgent_notice) + "!\n";
			lUpdateMessage = lUpdateMessage + this.getText(R.string.msg_kitkat_upgrade) + this.getText(R.string.msg_kitkat_upgrade3) + "\n\n";
			lUpdateMessage += this.getText(R.string.dialog_version_upgrade_msg);
			final Intent lMsgIntent = new Intent(this, AlertDialogActivity.class);
			lMsgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			lMsgIntent.putExtra("titleResId", R.string.dialog_version_upgrade_title);
			lMsgIntent.putExtra("message", lUpdateMessage);
			this.startActivity(lMsgIntent);
		}

		if("showNewFeatureDrive".equals(lAction)) {
			this.showDriveFeature();
		}

		(new Thread(new FolderRefreshTask(this, lVersionName, lVersionCode))).start();
		GalleryLockUtils.checkSdRootChange(this, this.kitkatHandler);

		// Dialog 7 needs more than 8 runs. Runs stop counting at 10 (see the end of onCreate), so
		// this stays true from then on.
		if(appPrefs.getRun() > 8 && !appPrefs.isPollNeverShown() && GalleryLockUtils.isNetworkAvailable(this) && ("GOOGLE".equals(MarketConfig.marketName) || "SKT".equals(MarketConfig.marketName))) {
			this.showDialog(7);
		}

		if(this.appLockInstalled && !appPrefs.isHiddenHint() && appPrefs.getRun() < 4 && !appPrefs.isFolderLongClicked() && !"SKT".equals(MarketConfig.marketName) && !appPrefs.isFirstStart() && "NAVER".equals(MarketConfig.marketName)) {
			Toast lToast = Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.msg_folder_longclick_hint), Toast.LENGTH_LONG);
			lToast.setGravity(Gravity.CENTER, 0, 0);
			lToast.show();
		}

		// First start only
		if(appPrefs.isFirstStart()) {
			if(appPrefs.getConfigBooleanValue29()) {
				appPrefs.setTmpDeleteThirtyThreeFlag(true);
			}
			if(appPrefs.getConfigBooleanValue35()) {
				appPrefs.setTmpDeleteThirtySevenFlag();
			}
			if(appPrefs.getConfigBooleanValue36()) {
				appPrefs.setTmpDeleteThirtyEightFlag();
			}
			if(appPrefs.getConfigBooleanValue37()) {
				appPrefs.setTmpDeleteThirtyNineFlag();
			}
			if(appPrefs.getConfigBooleanValue38()) {
				appPrefs.setTmpDeleteFortyFlag();
			}
			appPrefs.setTmpDeleteFortyOneValue(Build.VERSION.SDK_INT);
			appPrefs.setFirstStartDone();
		}

		final ImageButton applockBtn = (ImageButton)this.findViewById(R.id.ic_applock);

		if(Constants.dialEnabled && !this.appLockInstalled && GalleryLockUtils.isNetworkAvailable(this.getApplicationContext())) {
			applockBtn.setVisibility(View.VISIBLE);
			applockBtn.setOnClickListener(new LockClickListener(this));
		}

		final ImageButton watchdogBtn = (ImageButton)this.findViewById(R.id.ic_watchdog);
		watchdogBtn.setOnClickListener(new ActionClickListener3(this));
		final ImageButton listingModeBtn = (ImageButton)this.findViewById(R.id.list_mode_icon);
		listingModeBtn.setOnClickListener(new ReloadClickListener(this));
		listingModeBtn.setOnTouchListener(new TouchPositionListener2(this));

		final ImageTextButton addFolderBtn = (ImageTextButton)this.findViewById(R.id.btn_add_folder);
		addFolderBtn.setOnClickListener(new ShowDialogListener(this));

		final ImageTextButton settingsBtn = (ImageTextButton)this.findViewById(R.id.btn_setting);
		settingsBtn.setOnClickListener(new ResetClickListener(this));

		final ImageTextButton infoBtn = (ImageTextButton)this.findViewById(R.id.btn_help);
		infoBtn.setOnClickListener(new InfoOpenListener(this));

		// Registered before the license check below can finish the activity, so the unregister in
		// onDestroy always has a registered receiver.
		final IntentFilter lFilter = new IntentFilter();
		lFilter.addAction("android.intent.action.SCREEN_ON");
		lFilter.addAction("android.intent.action.SCREEN_OFF");
		this.registerReceiver(this.screenReceiver, lFilter);

		// A stored time of 0 means none has been recorded yet, so the time is written only once.
		if(appPrefs.getTmpDeleteFiveTime() == 0L) {
			appPrefs.recordTmpDeleteFiveTime();
		}

		// License checks run per market. When the notification-icon setting is off, the activity
		// closes and returns, which skips the remaining dialogs and the run counter.
		if(!Constants.dialEnabled && !"NAVER".equals(MarketConfig.marketName)) {
			if("KT".equals(MarketConfig.marketName)) {
				LicenseInitializer.initLicense(this.getApplicationContext(), this.handler);
			} else if("SKT".equals(MarketConfig.marketName)) {
				(new ArmLicenseChecker(this)).start();
			} else if("SAMSUNG".equals(MarketConfig.marketName)) {
				(new ZirconiaLicenseChecker()).checkLicense(this, this.handler);
			} else if("GOOGLE".equals(MarketConfig.marketName) && appPrefs.isLicenseCheckOn()) {
				(new LicenseChecker(this.getApplicationContext())).check();
			}

			if(!appPrefs.isNotiIconVisible()) {
				Toast.makeText(this, this.getResources().getString(R.string.msg_err_license), Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
		}

		if(Constants.dialEnabled && ("GOOGLE".equals(MarketConfig.marketName) || "SKT".equals(MarketConfig.marketName)) && !this.appLockInstalled && GalleryLockUtils.isNetworkAvailable(this)
				&& appPrefs.getConfigBooleanValue11() && appPrefs.isTmpDeleteFiveExpired()) {
			this.showDialog(60);
		}

		if(appPrefs.isVersionChecked(this) && GalleryLockUtils.isNetworkAvailable(this)) {
			GalleryLockUtils.createUnlimitedFreeDialog(this).show();
		}

		if("APPIA".equals(MarketConfig.marketName) && !Constants.dialEnabled && "".equals(appPrefs.getRegCode())) {
			this.showDialog(93);
		}

		// The lock service is told true here and false in onDestroy.
		if(this.appLockInstalled) {
			GalleryLockUtils.sendLockServiceAction(this, true);
		}

		// The run count stops at 10. Checks such as more than 8 or less than 4 rely on this
		// ceiling.
		if(appPrefs.getRun() < 10) {
			appPrefs.increaseRun();
		}
	}

	/**
	 * Maps showDialog ids to dialogs. Case 11 picks its menu array from the current view mode, and
	 * case 61 puts the user file count in place of "@". Unknown ids go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 1:
			dialog = DialogFactory.createFirstStartDialog(this, this.choiceAdapter);
			break;
		case 2:
			dialog = DialogFactory.createBuyAppMessageDialog(this);
			break;
		case 7:
			dialog = DialogFactory.createPollDialog(this);
			break;
		case 10:
			DialogFactory lDialogFactory = new DialogFactory();
			dialog = lDialogFactory.createFolderAddDialog(this, this.folders);
			break;
		case 11:
			int lArrayRes = R.array.folder_options;
			if("grid".equals(appPrefs.getFolderViewMode()) || "focus".equals(appPrefs.getFolderViewMode())) {
				lArrayRes = R.array.folder_options_for_grid;
			}

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_item_long_press_title)
					.setItems(lArrayRes, new FolderMenuListener(this))
					.create();
			break;
		case 12:
			DialogFactory lFactory = new DialogFactory();
			dialog = lFactory.createFolderDeleteDialog(this);
			break;
		case 13:
			lFactory = new DialogFactory();
			dialog = lFactory.createFolderEditDialog(this, this.folders);
			break;
		case 60:
			dialog = DialogFactory.createNeedAppLockDialog(this);
			break;
		case 61:
			final int lCount = GalleryLockUtils.countUserFiles(this);
			dialog = (new AlertDialog.Builder(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(
							this.getResources().getString(R.string.dialog_import_msg).replaceAll("@", "" + lCount))
							.setPositiveButton(android.R.string.ok, new ImportClickListener(this, lCount))
							.setNegativeButton(R.string.btn_never_shown, new FolderRefreshClickListener(this))
							.create();
			break;
		case 93:
			dialog = DialogFactory.createRegCodeDialog((Context)this);
			break;
		case 94:
			dialog = DialogFactory.createEventSummaryDialog((Context)this);
			break;
		case 95:
			// The event dialog resizes for the keyboard but keeps it hidden when the dialog opens.
			dialog = DialogFactory.createEventDialog(this, sharedView);
			int lMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
			| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
			dialog.getWindow().setSoftInputMode(lMode);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * All cleanup runs in one try, so the first exception skips the steps after it. Music keeps
	 * playing only when the play-on setting is enabled, and the album service is always stopped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			GalleryLockUtils.sendLockServiceAction(this, false);
			this.folderGrid = null;
			this.gridAdapter = null;
			this.folderList = null;
			this.selectedFolder = null;
			this.currentAdapter = null;
			this.viewHolder = null;
			MemoryCache.getInstance().clear();
			Runtime.getRuntime().gc();
			GalleryLockUtils.startCleanupThread();
			GalleryHelper.scheduleTrashCleanup(this);

			this.unregisterReceiver(this.screenReceiver);
			if(!appPrefs.isMp3PlayOnEnabled()) {
				this.stopService(new Intent(this, MusicService.class));
			}

			this.stopService(new Intent(this, AlbumService.class));
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Responds only to the three folder adapters. The tapped row's tag must be a FolderViewHolder.
	 * The folder id and name are passed to GalleryActivity, and a copy of the folder is kept as
	 * selectedFolder.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getAdapter() instanceof FolderRowAdapter || parent.getAdapter() instanceof FolderGridAdapter || parent.getAdapter() instanceof FolderFocusAdapter) {
			vibrate();
			this.viewHolder = (FolderViewHolder)view.getTag();
			final FolderItem f_old = this.viewHolder.thumbnail;
			this.selectedFolder = GalleryLockUtils.copyFolderInfo(f_old);
			final String lFolderKey = ((FolderViewHolder)view.getTag()).thumbnail.getId();
			final String lFolderName = ((FolderViewHolder)view.getTag()).thumbnail.getName();
			final Intent lImageIntent = new Intent(this, GalleryActivity.class);
			lImageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			lImageIntent.putExtra("folderId", lFolderKey);
			lImageIntent.putExtra("folderName", lFolderName);
			this.startActivity(lImageIntent);
			appPrefs.setFolderClicked();
			this.slideInFromRight();
		}

	}

	/**
	 * Stores the position and a copy of the folder for the menu actions. removeDialog forces
	 * dialog 11 to be rebuilt, so its items follow the current view mode. Returning true consumes
	 * the press, so no click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(!appPrefs.isFolderLongClicked()) {
			appPrefs.setFolderLongClicked();
		}

		this.selectedPosition = position;
		this.viewHolder = (FolderViewHolder)view.getTag();
		final FolderItem f_old = this.viewHolder.thumbnail;
		this.selectedFolder = GalleryLockUtils.copyFolderInfo(f_old);
		this.removeDialog(11);
		this.showDialog(11);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(appPrefs.getRun() > 5) {
			// After 5 runs the hint is shrunk to full width (-1) and 10 px high.
			this.findViewById(R.id.hint_text).setLayoutParams(new LinearLayout.LayoutParams(-1, 10));
		}

		// Reloads on every resume, so changes made in other screens show up.
		this.loadFolders();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!Constants.dialEnabled && "NAVER".equals(MarketConfig.marketName)) {
			(new StatsStarter(this)).start();
		}

		// The ad container is emptied before loadAd so ad views do not stack up across restarts.
		MemoryCache.getInstance().trimMemory();
		((LinearLayout)this.findViewById(R.id.adview_layout)).removeAllViews();
		loadAd("");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// An ad failure is caught so the daily task below still starts.
		if(this.refreshThread != null) {
			this.refreshThread.interrupt();
		}

		try {
			pauseAds();
			destroyInterstitials();
		} catch(Exception e) {
			e.printStackTrace();
		}

		GalleryLockUtils.startDailyTask(this);
	}

	/**
	 * Starts a new thread on each call. The thread is not stored, so onStop cannot interrupt it.
	 */
	public final void loadFolders() {
		Thread loadFolderThread = new Thread(new LoadFolderTask(this));
		loadFolderThread.start();
	}
}
