/*
 * Receives media shared from other apps through SEND or SEND_MULTIPLE and keeps each stream URI as
 * a string in sharedUris. It loads the app's folders into parallel name and id arrays and asks the
 * user for a target folder through dialog 51, with dialog 52 confirming the move. The dialog
 * listeners are given this activity, so they work on its fields, such as selectedFolder,
 * albumPaths and sharedUris. A receiver for media scanner start and finish broadcasts is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.Toast;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;

import java.util.ArrayList;

public class HideByShareActivity extends BaseActivity {
	Handler hideDialog;
	String[] albumNames;
	String[] albumPaths;
	String action = "";
	String selectedFolder = "";
	/**
	 * Built with the same key and strings as hideDialog; only the last builder argument differs,
	 * true here and false there.
	 */
	Handler hideDialogShown;
	SettingsStore settings;
	Thread workerThread = null;
	/**
	 * Static, so it outlives any one instance; onDestroy clears it only while it still points at
	 * that instance.
	 */
	public static Activity instance = null;
	/**
	 * Stays null unless the action is SEND or SEND_MULTIPLE and the intent carries a stream extra.
	 */
	String[] sharedUris;
	private final BroadcastReceiver scanReceiver = new MediaScanReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points at the most recently created instance.
		instance = this;
		GalleryLockUtils.detectStorageRoot(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		settings = new SettingsStore(this);
		hideDialog = new ProgressTaskBuilder().build(this, "multi_hide",
				R.string.msg_hide_ing, R.string.msg_hide_ing_summary, false);
		hideDialogShown = new ProgressTaskBuilder().build(this, "multi_hide",
				R.string.msg_hide_ing, R.string.msg_hide_ing_summary, true);
		Intent intent = getIntent();
		this.action = intent.getAction();
		try {
			// A null action throws here; the catch shows msg_err_1 and the activity stays open.
			if (this.action.equals("android.intent.action.SEND") && intent.hasExtra("android.intent.extra.STREAM")) {
				// SEND carries one stream URI and SEND_MULTIPLE a list; any other action leaves
				// sharedUris null.
				sharedUris = new String[1];
				Parcelable mediaUriParcel = intent.getParcelableExtra("android.intent.extra.STREAM");
				// Stores the URI's string form; for example, one shared photo gives an array of
				// length 1 holding that URI string.
				sharedUris[0] = mediaUriParcel.toString();
			} else if (this.action.equals("android.intent.action.SEND_MULTIPLE") && intent.hasExtra("android.intent.extra.STREAM")) {
				ArrayList<Parcelable> uriList = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
				// The array length matches the list; three shared items fill indexes 0 to 2.
				sharedUris = new String[uriList.size()];
				for (int uriIdx = 0; uriIdx < uriList.size(); uriIdx++) {
					sharedUris[uriIdx] = uriList.get(uriIdx).toString();
				}
			}
			// Each folder's name is shown in the dialog, and its id is what selectedFolder holds.
			ArrayList<FolderItem> folderItemList = GalleryLockUtils.loadAllFolders((Context) this);
			albumNames = new String[folderItemList.size()];
			albumPaths = new String[folderItemList.size()];
			// albumNames and albumPaths are parallel by index. selectedFolder defaults to the
			// first id, matching item 0 checked in dialog 51.
			for (int folderIdx = 0; folderIdx < folderItemList.size(); folderIdx++) {
				albumNames[folderIdx] = folderItemList.get(folderIdx).getName();
				albumPaths[folderIdx] = folderItemList.get(folderIdx).getId();
				if (folderIdx == 0) {
					selectedFolder = albumPaths[0];
				}
			}
			IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_STARTED");
			intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
			// Media scanner broadcasts carry a file: URI, so the filter needs this scheme to match
			// them.
			intentFilter.addDataScheme("file");
			// Registered before the empty-folder check, so it is registered even when the activity
			// finishes straight away.
			registerReceiver(scanReceiver, intentFilter);
			if ((folderItemList == null) || (folderItemList.size() == 0)) {
				Toast.makeText(this,
						getResources().getString(R.string.msg_err_no_folder), Toast.LENGTH_SHORT)
						.show();
				// With no folders the arrays are empty and selectedFolder keeps its initial value.
				finish();
			} else {
				// The activity builds dialog 51 through onCreateDialog on first use and reuses it
				// afterwards.
				showDialog(51);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getResources().getString(R.string.msg_err_1), Toast.LENGTH_SHORT).show();
		}
		// Runs even when setup failed or the activity is finishing.
		if (settings.isPasswordEnabled() && settings.isPwdShareEnabled()) {
			GalleryLockUtils.showPasswordScreen(this, Constants.shareAction, settings);
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog;
		// Dialog ids: 51 chooses the target folder, 52 confirms the move, 3 offers the paid app.
		switch (dialogId) {
		case 52:

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.msg_confirm_move)
					.setMessage(R.string.msg_confirm_move_summary)
					.setPositiveButton(android.R.string.ok,
							new ConfirmMoveListener(this))
					.setNegativeButton(android.R.string.cancel,
							new DismissDialogListener2(this)).create();
			break;
		case 51:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_item_long_press_title)
					.setSingleChoiceItems(albumNames, 0,
							new FolderSelectListener2(this))
					.setPositiveButton(R.string.btn_move,
							new HideByShareSendListener(this))
					.setNegativeButton(android.R.string.cancel,
							new HideByShareDismissListener(this))
					.setOnKeyListener(new HideByShareKeyListener(this))
					.create();
			break;
		case 3:
			dialog = DialogFactory.createBuyAppDialog(this);
			break;
		default:
			// For any other id, Activity's default implementation returns null.
			dialog = super.onCreateDialog(dialogId);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an older instance from clearing the reference to a newer one when it is destroyed.
		if (instance == this) {
			instance = null;
		}
		try {
			// Guarded because onCreate can throw before registerReceiver, and unregistering a
			// receiver that was never registered throws IllegalArgumentException.
			if (scanReceiver != null) {
				unregisterReceiver(scanReceiver);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (workerThread != null) {
			// interrupt sets the worker's interrupt flag and wakes it if it is blocked in sleep or
			// wait; it does not stop the thread by force.
			workerThread.interrupt();
		}
	}
}
