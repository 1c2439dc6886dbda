/*
 * Main cloud storage screen: lists the local folders, connects to the selected cloud provider and
 * binds to the file transfer service. onCreate leaves early without network or with no cloud
 * chosen. Otherwise it registers the logout and transfer receivers, creates the provider kept in
 * the static cloudService, starts and binds the service and launches the purchase check. onResume
 * reloads the folders unless refreshPending is set, starts the remote load once after connecting
 * and reruns the check. Background runnables share this activity's lists, maps and static fields,
 * and onDestroy undoes the binding and the receivers.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.GalleryActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudProviderFactory;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.cloud.FileTransferService;
import com.meltevel.gallerylock.cloud.FolderMap;
import com.meltevel.gallerylock.cloud.IRemoteService;
import com.meltevel.gallerylock.cloud.IRemoteServiceCallback;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.drive.CloudProvider;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudStorageActivity extends BaseActivity {
	/**
	 * Set by the settings and purchase screens so that the next onResume skips refreshFolderList
	 * and the type-1 re-login; onCreate and onResume clear it.
	 */
	public static boolean refreshPending = false;
	/**
	 * False until the first onResume finishes; it gates the one-time remote load and the later
	 * type-1 re-login.
	 */
	private boolean resumed = false;
	HashMap<String, String> accountInfo;
	/**
	 * Shared static provider; CloudSettingActivity reads it and closes when it is null.
	 */
	public static CloudProvider cloudService = null;
	ArrayList<FolderItem> folders;

	ArrayList<String> pendingIds = new ArrayList<String>();
	ArrayList<String> queuedIds = new ArrayList<String>();
	ArrayList<FolderItem> pendingFolders;
	CloudFolderAdapter folderAdapter;
	
	Handler syncHandler;

	private ListView folderListView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only type 2 handles results. Request 1 comes back from the account chooser and stores
		// the chosen name before connecting. Request 2 reconnects with the stored account on
		// success and otherwise opens the chooser as request 1. A cancelled chooser shows a login
		// message and closes the screen.
		if (appPrefs.getCurrentCloud() == 2) {
			switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
					if (accountName != null) {
						appPrefs.setDriveAccount(accountName);
						cloudService.connect(this);
					}
				} else {
					showLongToast(R.string.msg_err_need_to_login);
					finish();
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
		    		appPrefs.setDriveAccount(appPrefs.getDriveAccount());
		    		cloudService.connect(this);
				} else {
					// The cast expects the provider's credential to be a GoogleAccountCredential.
					Intent intent = ((GoogleAccountCredential)cloudService.getCredential()).newChooseAccountIntent();
				    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		        	startActivityForResult(intent, 1);
				}
				break;
			}
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without network, or with cloud type 0, the screen closes before any receiver or service
		// is set up. onDestroy then finds transferService null, and its unregister calls fail into
		// the catch.
		if (!GalleryLockUtils.isNetworkAvailable(this)) {
			showShortToast(R.string.msg_err_network);
			finish();
			return;
		}
		
		if (appPrefs.getCurrentCloud() == 0) {
			finish();
			return;
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.cloud);
		setTitleText(CloudUtils.getCloudTitle(this, appPrefs.getCurrentCloud()));
		((ImageView)findViewById(R.id.cloud_logo_icon)).setImageResource(CloudUtils.getCloudIconRes(appPrefs.getCurrentCloud()));
		
		// setup handlers
		syncHandler = new ProgressTaskBuilder().build(this, "sync_folder", R.string.msg_sync_folder);

		folderAdapter = new CloudFolderAdapter(this, this);

		folderListView = (ListView)findViewById(R.id.folder_list);

		IntentFilter loginFilter = new IntentFilter(CloudConstants.notificationChannelPrefix);
		registerReceiver(logoutReceiver, loginFilter);
		
		IntentFilter transferFilter = new IntentFilter(CloudConstants.broadcastActionPrefix);
		registerReceiver(downloadReceiver, transferFilter);
		
		// the settings set it for the return to the screen that opened them; a new screen starts without it
		refreshPending = false;
		// connect starts here; the first onResume checks isConnected to decide whether to start
		// the remote load.
		cloudService = CloudProviderFactory.createProvider(this);
		cloudService.connect(this);
		// Type 1 shows the provider link row with an underlined link; other types show the spacer
		// layout instead.
		if(appPrefs.getCurrentCloud()==1){
		((LinearLayout)findViewById(R.id.droupbox_link_layout)).setVisibility(View.VISIBLE);
		TextView disconnect = (TextView) findViewById(R.id.dropbox_link);
		disconnect.setPaintFlags(disconnect.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		disconnect.setOnClickListener(new DropboxLinkClickListener(this));
		}else {
			((LinearLayout)findViewById(R.id.space_layout)).setVisibility(View.VISIBLE);
		}
		
		TextView refreshAll = (TextView)findViewById(R.id.refresh_all_link);
		refreshAll.setPaintFlags(refreshAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		refreshAll.setOnClickListener(new SyncButtonListener(this));
		
		ImageButton settingButton = (ImageButton)findViewById(R.id.setting);
		settingButton.setOnClickListener(new OpenSettingsListener(this));
		
		this.unitText = this.getResources().getString(R.string.msg_cnt_unit);
		
		remainCountLink = (TextView)findViewById(R.id.remain_cnt_link);
		remainCountLink.setPaintFlags(remainCountLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);			
		
		int total = CloudConstants.maxProgress;
		// The count is shown as a bare number: maxProgress minus the stored count for this cloud,
		// so it can be zero or negative.
		int remain = total - appPrefs.getTmpDeleteSixteenValue(appPrefs.getCurrentCloud());
		
		String countMsg = "" + remain;
		
		remainCountLink.setText(countMsg);

		final View remainCountLayout = this.findViewById(R.id.remain_cnt_layout);
		// The count row is shown only while the cloud is not enabled; RemainCountRunnable later
		// hides it once SyncRunnable confirms the purchase.
		if(!CloudUtils.isCloudEnabled(getApplicationContext(), appPrefs.getCurrentCloud())) {
		remainCountLayout.setVisibility(View.VISIBLE);
		}
		remainCountLayout.setOnClickListener(new ConnectErrorListener(this));
		
		ImageView errorAltLayout = (ImageView)findViewById(R.id.icon_notify);
		errorAltLayout.setOnClickListener(new ConnectErrorAltListener(this));
		
		// The purchase check runs here and again on every onResume.
		startSyncThread();
		// start service
		startService(new Intent(this, FileTransferService.class));
		// The service is started before it is bound, so it keeps running after unbind. Binding is
		// skipped when a connection has already set transferService.
		if (transferService == null) {
			bindService(new Intent(CloudConstants.intentActionPrefix).setClass(this, FileTransferService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		}

		showProgressDialog(this, true);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A non-null transferService means the connection is live, so the callback is removed
		// before unbinding.
		if (transferService != null) {    // service bound
	    	
	        try {
				transferService.unregisterCallback(transferListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
		
		try {
			unregisterReceiver(downloadReceiver);
			unregisterReceiver(logoutReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// For type 1, every resume after the first reruns the login on a background thread, unless
		// another screen has just set refreshPending.
		if (appPrefs.getCurrentCloud() == 1) {
			if (resumed && !CloudStorageActivity.refreshPending) {
				// re-authorize
				new Thread(new StorageLoginRunnable(this)).start();
			}
		}
		
		if (!CloudStorageActivity.refreshPending) {
			refreshFolderList();
		}

		// The remote load starts only on the first resume, and only if connect has already
		// finished by then.
		if (!resumed && cloudService.isConnected()) {
			startRemoteLoad();
		}

		startSyncThread();
		
		resumed = true;
		CloudStorageActivity.refreshPending = false;
	}
	
	protected void onStart() {
		super.onStart();
	}
	
	protected final void startRemoteLoad() {
		new Thread(new StorageLoadRunnable(this)).start();
	}

	private void startSyncThread() {
		new Thread(new SyncRunnable(this)).start();
	}

	/**
	 * Reloads the local folders on the calling thread and rebinds the adapter, which has to happen
	 * on the UI thread, then leaves the rest to StorageRefreshRunnable on a new thread.
	 */
	public final void refreshFolderList() {
		showProgressBar(this);
        folders = GalleryLockUtils.loadAllFolders(this);
        folderListView.setAdapter(folderAdapter);
        
        new Thread(new StorageRefreshRunnable(this)).start();
	}
	
	/**
	 * Resets the folder's display state to visible, no progress, row count 1 and span count 2, and
	 * refreshes the list. It then scans the folder on a new thread, passing remote through to
	 * FolderScanRunnable.
	 */
	protected final void queueFolder(FolderItem cloudItem, boolean remote) {
		cloudItem.setHidden(false);
        cloudItem.setProgress((ProgressItem) null);
        cloudItem.setRowCount(1);
        cloudItem.setSpanCount(2);
        folderAdapter.notifyDataSetChanged();
        Thread thread = new Thread(new FolderScanRunnable(this, cloudItem, remote));
        thread.start();
	}

	// Opens the folder's files in the gallery screen, like a folder tap on the main screen.
	final void openFolder(FolderItem folder, boolean slideIn) {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("folderId", folder.getId());
		intent.putExtra("folderName", folder.getName());
		startActivity(intent);
		if (slideIn) {
			slideInFromRight();
		}
	}
	
	static void setFolderButtonListener(CloudStorageActivity activity, ImageButton button, FolderItem folder) {
		button.setOnClickListener(new FolderActionClickListener(activity, folder));
	}
	
	/**
	 * Lets background runnables such as SyncRunnable update the count row, since views may only be
	 * touched on the UI thread.
	 */
	static void updateRemainCountOnUiThread(CloudStorageActivity activity) {
		activity.runOnUiThread(new RemainCountRunnable(activity));
	}
	
	/**
	 * Queues every folder the adapter currently holds, each as a non-remote scan on its own
	 * thread.
	 */
	static void queueAllFolders(CloudStorageActivity activity) {
		for (int i = 0; i < activity.folderAdapter.getCount(); i++) {
			activity.queueFolder((FolderItem)activity.folderAdapter.getItem(i), false);
		}
	}
	
	/**
	 * Fills folderSettings, keyed by folder id, with the file-name map read for each folder.
	 */
	static void loadAllFolderSettings(CloudStorageActivity activity) {
		for (FolderItem folder : activity.folders) {
			String path = folder.getId();
			HashMap<String, String> folderSetting = GalleryLockUtils.getFileNamesInFolder(activity, path);
			activity.folderSettings.put(path, folderSetting);
		}
	}
	
	/**
	 * A folder missing from folderSettings passes null to saveCloudGrid; loadAllFolderSettings is
	 * what fills those entries.
	 */
	static void applyFolderSettings(CloudStorageActivity activity) {
		for (FolderItem folder : activity.folders) {
			ImageUtils.saveCloudGrid(activity, activity.folderSettings.get(folder.getId()), folder);
		}
	}
	
	/**
	 * Works through the row's parent view: hides the up/down, refresh and count controls and shows
	 * the spinner. A missing parent or view is caught and logged.
	 */
	public static void showSyncProgressIcon(View parentView) {
		try {
			((View)parentView.getParent()).findViewById(R.id.btn_updown).setVisibility(View.GONE);
			((View)parentView.getParent()).findViewById(R.id.btn_folder_refresh).setVisibility(View.GONE);
			((View)parentView.getParent()).findViewById(R.id.read_cnt).setVisibility(View.GONE);
			((View)parentView.getParent()).findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Brings back only the refresh button and hides the spinner; the up/down and count controls
	 * stay hidden.
	 */
	public static void hideSyncProgressIcon(View parentView) {
		try {
			((View)parentView.getParent()).findViewById(R.id.btn_folder_refresh).setVisibility(View.VISIBLE);
			((View)parentView.getParent()).findViewById(R.id.progress).setVisibility(View.GONE);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	TextView remainCountLink;
	private String unitText = "";

	HashMap<String, HashMap<String, String>> folderSettings = new HashMap<String, HashMap<String, String>>();

	FolderMap transferQueue = new FolderMap();
	/**
	 * Null until CloudServiceConnection connects and again after it disconnects; onCreate and
	 * onDestroy use it as the binding check.
	 */
	IRemoteService transferService = null;
	
	
	public boolean active = false;
	
	private NetworkChangeReceiver downloadReceiver = new NetworkChangeReceiver(this);
	
	private LogoutReceiver logoutReceiver = new LogoutReceiver(this);
	
	/**
	 * Registered with the service on connect, and removed on disconnect or in onDestroy.
	 */
	IRemoteServiceCallback transferListener = new StorageProgressListener(this);
	
	private ServiceConnection serviceConnection = new CloudServiceConnection(this);
}
