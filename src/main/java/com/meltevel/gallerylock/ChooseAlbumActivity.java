/*
 * Lists the device's albums in a ListView and, through openAlbum, passes the folder_id extra it
 * was started with on to ChooseAlbumGalleryActivity. The album list comes from
 * GalleryHelper.loadAlbumList and is replaced wholesale on each reload. onCreate binds to the
 * album service by action name, limited to this package, and onDestroy unregisters the callback
 * and unbinds. Each onResume reloads the list, notifies the adapter and starts a new
 * AlbumLoadRunnable thread.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.WindowManager;
import android.widget.ListView;

import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.service.IRemoteAlbumService;
import com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryHelper;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;

import java.util.ArrayList;

public class ChooseAlbumActivity extends BaseActivity {
	ArrayList<FolderRecord> albums = new ArrayList<FolderRecord>();
	AlbumListAdapter adapter;
	private ListView listView;
	Handler handler = new Handler();
	Handler loadingDialog;
	IRemoteAlbumService albumService = null;
	/**
	 * Starts as "" but onCreate overwrites it with the intent extra, which is null when the extra
	 * is absent.
	 */
	private String folderId = "";

	@Override
	public final void setTitleText() {
	}

	IRemoteAlbumServiceCallback serviceCallback = new MusicServiceCallback(this);
	private ServiceConnection serviceConnection = new MusicServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.album);
		setTitleText(getResources().getString(R.string.btn_add_file));

		// Read before any other setup so openAlbum can forward the same value unchanged.
		folderId = getIntent().getStringExtra("folder_id");

		GalleryLockUtils.createNoMediaFile(Constants.albumThumbnailPath);
		loadingDialog = new ProgressTaskBuilder().build(ChooseAlbumActivity.this,
				"loading_album", R.string.msg_loading_album);
		adapter = new AlbumListAdapter(this, this);

		listView = (ListView) findViewById(R.id.folder_list);
		AlbumItemClickListener albumItemClickListener = new AlbumItemClickListener(
				this);
		listView.setOnItemClickListener(albumItemClickListener);
		// The bind is skipped once albumService holds a service; BIND_AUTO_CREATE starts the
		// service if it is not running.
		if (albumService == null) {
			bindService(new Intent("com.meltevel.gallerylock.service.AlbumService").setPackage(getPackageName()), serviceConnection, Context.BIND_AUTO_CREATE);
		}
		// Passing false loads the list without notifying, because the adapter is attached to the
		// ListView only on the next line.
		reloadAlbums(false);
		listView.setAdapter(adapter);
		
		return;
	}

	/**
	 * Opens the picker grid for the target folder.
	 */
	final void openAlbum() {
		Intent intent = new Intent(this, ChooseAlbumGalleryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NO_USER_ACTION keeps this launch from counting as user navigation, so onUserLeaveHint is
		// not called on this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("folder_id", folderId);
		startActivity(intent);
	}

	private void reloadAlbums(boolean show) {
		albums = GalleryHelper.loadAlbumList(this);
		if(show) {
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (albumService != null) {
			try {
				// The callback is unregistered before unbinding; a RemoteException is only
				// printed, so unbindService still runs.
				albumService.unregisterCallback(serviceCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadAlbums(true);
		// A new thread is created on every resume, so quick resume cycles can leave several
		// running at once.
		Thread thread = new Thread(new AlbumLoadRunnable(this));
		thread.start();
	}
}
