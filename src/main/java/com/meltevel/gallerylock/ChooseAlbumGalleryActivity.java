/*
 * Grid picker over the media of one album, where the user selects images and hides them through
 * the album service. reloadGallery loads the album list and the images of currentAlbumName,
 * falling back to the first album and finishing the activity when there are none. Selection lives
 * in each FileRecord's selected flag, and the select-all button's Boolean tag records whether the
 * next toggle selects or clears. The title bar shows either the selection count or the album name
 * with its size, and a popup opened from the title combo switches albums. onCreate binds the
 * service and starts a PendingAlbumEncryptor worker; onStop interrupts worker threads unless
 * touchScrolling is set, and onDestroy unbinds and then starts the album service again.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FileRecord;
import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.service.IRemoteAlbumService;
import com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryHelper;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;

import java.util.ArrayList;

public class ChooseAlbumGalleryActivity extends BaseActivity {
	static ArrayList<String> thumbnailQueue = new ArrayList<String>();
	ArrayList<FileRecord> images = new ArrayList<FileRecord>();
	Handler handler = new Handler();
	String currentAlbumName = "";
	String folderId = "";
	Handler loadingDialog;
	GridView gridView;
	IRemoteAlbumService albumService = null;
	ArrayList<FolderRecord> albums = new ArrayList<FolderRecord>();

	/**
	 * Shows a drop-down list of the albums below the title bar.
	 */
	static void showAlbumPopup(ChooseAlbumGalleryActivity activity, Activity context, View anchor,
			View titleBar, ArrayList<FolderRecord> albumList) {
		// The literal "window" is the value of Context.WINDOW_SERVICE.
		Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
		// Tablets get half the display width. On phones the width is the gap from the anchor's
		// absolute left to the left edge of the title bar's layout_line; for example, an anchor at
		// 40 px and the line at 400 px give 360 px.
		int popupWidth = GalleryLockUtils.isTablet(context) ? display.getWidth() / 2
				: GalleryLockUtils.getAbsoluteLeft(titleBar.findViewById(R.id.layout_line))
				- GalleryLockUtils.getAbsoluteLeft(anchor);
		View popupView = context.getLayoutInflater().inflate(R.layout.dialog_album_list_popup, null);
		LinearLayout dataLayout = (LinearLayout) popupView.findViewById(R.id.data_layout);
		// Counting from 1 lets the check below match the list size on the last row: with three
		// albums, positions run 1, 2, 3 and only row 3 loses its separator. An empty list adds no
		// rows and shows an empty popup.
		int position = 1;
		for (FolderRecord album : albumList) {
			View itemView = context.getLayoutInflater().inflate(R.layout.dialog_album_list_item_popup, null);
			TextView nameText = (TextView) itemView.findViewById(R.id.txt_album_name);
			nameText.setText(album.getTitle() + " (" + album.getCount() + ")");
			nameText.setOnClickListener(new AlbumSelectClickListener(activity, album));
			ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
			// One thread is started per album row each time the popup is built, so it fills in the
			// icon asynchronously.
			new Thread(new ThumbnailLoader(activity, album, icon)).start();
			// no separator under the last entry
			if (albumList.size() == position) {
				itemView.findViewById(R.id.layout_line).setVisibility(View.GONE);
			}
			dataLayout.addView(itemView);
			position++;
		}
		// The height is the display height minus the title bar, so the popup fills the space below
		// the bar; the reference replaces any earlier popup stored on the activity.
		activity.albumPopup = new PopupWindow(popupView, popupWidth, display.getHeight() - titleBar.getHeight(), true);
		activity.albumPopup.setTouchable(true);
		activity.albumPopup.setFocusable(true);
		activity.albumPopup.setOutsideTouchable(true);
		// A non-null background, even an empty BitmapDrawable, is needed on older platform
		// versions for outside touches to dismiss the popup.
		activity.albumPopup.setBackgroundDrawable(new BitmapDrawable());
		int left = GalleryLockUtils.getAbsoluteLeft(anchor);
		int top = titleBar.getHeight();
		activity.albumPopup.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, left, top);
	}

	final void startWorker() {
		// Each call creates a new thread and overwrites workerThread, so onStop can interrupt only
		// the most recent one.
		workerThread = new Thread(new PendingAlbumEncryptor(this));
		workerThread.start();
	}

	@Override
	protected final void setTitleText() {
	}

	public void reloadGallery(boolean toUpdate) {
		albums = GalleryHelper.loadAlbumList(this);
		// finish does not end the caller, so onCreate keeps running after this branch with an
		// empty images list.
		if (albums.size() == 0) {
			showShortToast(R.string.msg_no_album);
			finish();
		} else {
			// An empty name means no album has been chosen yet, so the first loaded album becomes
			// current.
			if ("".equals(currentAlbumName)) {
				currentAlbumName = albums.get(0).getTitle();
			}
			images = GalleryHelper.loadBucketMedia(this, currentAlbumName);
			// During onCreate galleryAdapter is still null, so no notify happens there even when
			// toUpdate is true.
			if((toUpdate == true) && (galleryAdapter != null)) galleryAdapter.notifyDataSetChanged();
			if (selectAllButton != null) {
				// Resetting the tag to false makes the next select-all tap select every image in
				// the newly loaded list.
				selectAllButton.setTag(Boolean.valueOf(false));
			}
		}
	}

	Handler hidingDialog;
	ChooseAlbumAdapter galleryAdapter;
	Thread workerThread = null;
	Thread hideThread = null;
	ImageButton selectAllButton;
	PopupWindow albumPopup;
	boolean touchScrolling = false;
	ArrayList<String> selectedNames = new ArrayList<String>();
	int lastVisiblePosition = 0;
	int lastTouchX = 0;

	IRemoteAlbumServiceCallback serviceCallback = new AlbumHideCallback(this);

	private ServiceConnection serviceConnection = new GalleryServiceConnection(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.album_gallery);

		GalleryLockUtils.createNoMediaFile(Constants.albumThumbnailPath);
		folderId = getIntent().getStringExtra("folder_id");
		if (albumService == null) {
			bindService(new Intent(
					"com.meltevel.gallerylock.service.AlbumService").setPackage(getPackageName()),
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
		// Runs before updateTitle so the title reflects the loaded images. It also runs before the
		// adapter and select-all button exist, so both null checks in reloadGallery skip their
		// work here.
		reloadGallery(false);
		updateTitle();
		galleryAdapter = new ChooseAlbumAdapter(this, this);
		gridView = (GridView) findViewById(R.id.galleryGrid);
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		gridView.setOnItemLongClickListener(new AlbumLongClickListener(this));
		gridView.setOnScrollListener(new AlbumScrollListener(this));
		gridView.setColumnWidth(Constants.gridPreviewWidth);
		gridView.setAdapter(galleryAdapter);
		galleryAdapter.notifyDataSetChanged();
		ProgressTaskBuilder progressTaskBuilder = new ProgressTaskBuilder();
		// The loading dialog is given a CancelScanListener and is not cancelable. The separate
		// hiding dialog below is cancelable.
		loadingDialog = progressTaskBuilder
				.build(this, "loading_album_gallery", R.string.msg_wait,
						R.string.msg_loading_album, false,
						new CancelScanListener(this));
		hidingDialog = new ProgressTaskBuilder().build(this, "multi_hide",
				R.string.msg_hide_ing, R.string.msg_hide_ing_summary, true);
		// The worker starts only after both dialogs exist.
		startWorker();
		((LinearLayout) findViewById(R.id.layout_line))
				.setVisibility(View.VISIBLE);
		TextView hintText = (TextView) findViewById(R.id.hint_text);
		String hintMsg = getResources().getString(
				R.string.msg_album_gallery_choose);
		// The @1 placeholder in the resource string becomes a bold green "+", which Html.fromHtml
		// renders as styled text.
		hintMsg = hintMsg.replace("@1",
				"<font color='#84CD00'><b>+</b></font>");
		hintText.setText(Html.fromHtml(hintMsg));
		selectAllButton = (ImageButton) findViewById(R.id.btn_select_all);
		selectAllButton.setVisibility(View.VISIBLE);
		// false means no select-all is in effect yet, so the first toggle selects everything.
		selectAllButton.setTag(Boolean.valueOf(false));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		ImageButton galleryHideButton = (ImageButton) findViewById(R.id.btn_hide);
		galleryHideButton.setVisibility(View.VISIBLE);
		galleryHideButton.setOnClickListener(new SelectedHideClickListener(this));
		LinearLayout titleCombo = (LinearLayout) findViewById(R.id.title_combo);
		titleCombo.setOnClickListener(new ShowComboMenuListener(this));
		titleCombo.setOnTouchListener(new TouchXTracker(this));
		setTitleText();
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (albumService != null) {
			try {
				albumService.unregisterCallback(serviceCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
		// Started after unbinding, so the service can keep running on its own once this activity
		// no longer holds it.
		GalleryHelper.startAlbumService(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a selection active, Back clears it and stays; otherwise finishWithAnimation runs.
		// Both paths return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int selectionCount = countSelected();
			if (selectionCount != 0) {
				selectAllButton.setTag(Boolean.valueOf(false));
				for (FileRecord image : images) {
					image.setSelected(false);
				}
				updateTitle();
				galleryAdapter.notifyDataSetChanged();
			} else {
				finishWithAnimation();
			}
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Worker threads are interrupted only when touchScrolling is false.
		if (touchScrolling == false) {
			if (workerThread != null) {
				workerThread.interrupt();
			}
			if (hideThread != null) {
				hideThread.interrupt();
			}
		}
	}

	/**
	 * 선택갯수 산출
	 */
	private int countSelected() {
		// Linear scan of images; an empty list gives 0.
		int selectedCount = 0;
		for (FileRecord image : images) {
			if (image.isSelected()) {
				selectedCount++;
			}
		}
		return selectedCount;
	}

	protected final void updateTitle() {
		int selectedCount = countSelected();
		if (selectedCount != 0) {
			String title = getResources().getString(R.string.msg_select_cnt);
			// "@1" has no regex metacharacters, so replaceAll acts as a literal replace; with 3
			// images selected, "@1" becomes "3".
			title = title.replaceAll("@1", "" + selectedCount);
			setTitleText(title);
		} else {
			// With no selection the title is the album name plus its image count, e.g. "Camera
			// (12)".
			setTitleText(currentAlbumName + " (" + images.size() + ")");
		}
	}

	protected final void toggleSelectAll() {
		for (FileRecord image : images) {
			// Every image takes the inverse of the current tag, so tag false selects all and tag
			// true clears all; the tag is flipped only after the loop.
			image.setSelected(!((Boolean) selectAllButton.getTag())
					.booleanValue());
		}
		selectAllButton.setTag(Boolean.valueOf(!((Boolean) selectAllButton
				.getTag()).booleanValue()));
		updateTitle();
		galleryAdapter.notifyDataSetChanged();
	}
}
