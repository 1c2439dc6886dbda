/*
 * Shows the hidden media of one locked folder and runs the import, move, rotate, recover and
 * delete actions on it. Items come from GalleryLockUtils.searchFileRecords using the folder's
 * saved sort and filter preferences. They appear in one of three views (a list, a default grid or
 * a black grid), and all three share one GalleryAdapter and one set of click listeners. Toolbar
 * buttons open popups placed from the last touch position, or numbered AlertDialogs, and heavy
 * work is handed to new threads. onStart reloads the items each time the screen becomes visible;
 * onStop interrupts the latest worker and releases thumbnails.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.ImageUtils;
import com.meltevel.gallerylock.util.MemoryCache;
import com.meltevel.gallerylock.util.ProgressTaskBuilder;
import com.meltevel.gallerylock.view.ImageTextButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance; reloadItems sets it back to false after each
	 * reload, and nothing in this class sets it to true.
	 */
	public static boolean reloadPending = false;

	/**
	 * Public so collaborating listeners can read and set it; onDestroy sets it to null.
	 */
	public MediaItem selectedItem;

	/**
	 * The three item views below exist together in the layout, but the show*Layout methods leave
	 * only one of them visible with the adapter attached.
	 */
	private ListView listView;
	private GridView gridView;
	private GridView defaultGrid;

	// thumbnails chkboxes
	static Bitmap thumbnailCheckOn;
	/**
	 * Static, so each bitmap is decoded and scaled once per process and then reused by every later
	 * instance; overlayBadge draws one of them onto a thumbnail.
	 */
	static Bitmap thumbnailCheckOff;

	private final int columnsSmall = 2, columnsMedium = 3, columnsLarge = 4;

	private ContentResolver contentResolver;

	// reusable list of items
	List<MediaItem> items = new ArrayList<MediaItem>();

	// folder data
	String folderId = "";
	private String folderName = "";
	private String[] folderNames;
	String[] folderIds;

	/**
	 * -1 means no item is chosen; processItem turns this value into the string key of its
	 * one-entry map.
	 */
	int selectedIndex = -1;
	private int listingMode = 0;
	private int pageNumber = 1;

	private int pageSize = 1;

	/**
	 * Despite its name, refreshFolderData stores the first folder id here, so it holds a folder
	 * id; the listing's sort order comes from appPrefs.getSortOrder instead.
	 */
	String sortOrder = "1";

	// class adpater for list/grid
	GalleryAdapter adapter;
	/**
	 * onDestroy sets this to null along with the other view and data references.
	 */
	GalleryItemHolder pendingTask;
	LinearLayout galleryBar, multiSelectBar, featuresBar;
	ImageButton selectAllButton;

	// popups opened from the toolbar
	PopupWindow listingModePopup;
	PopupWindow morePopup;
	PopupWindow sortPopup;

	/**
	 * True from enterSelectMode until exitSelectMode; onKeyDown checks it to decide whether back
	 * leaves select mode or closes the screen.
	 */
	boolean selectMode2 = false;
	boolean busy = false;

	// selected items keyed by their position
	HashMap<String, MediaItem> selectedItems = new HashMap<String, MediaItem>();

	// last touch position, used to place the popups
	int touchX = 0;
	/**
	 * Only touchX is read in this class, to place the popups horizontally; their vertical
	 * positions come from button and display heights.
	 */
	int touchY = 0;

	/**
	 * Draws the checkbox into the thumbnail's top-right corner, inset 2dp from the top and right
	 * edges, and changes thumb in place. A Canvas can only wrap a mutable bitmap, so thumb must be
	 * mutable. For example, with a 200px-wide thumb, a 40px box and a density of 2 (2dp = 4px), x
	 * = 200 - (40 + 4) = 156 and y = 4.
	 */
	public static void overlayBadge (Activity act, Bitmap thumb, Bitmap checkBox) {
		int offset_x=2, offset_y=2;
		offset_x=com.meltevel.gallerylock.util.GalleryLockUtils.dpToPx((Context) act,offset_x);
		offset_y=com.meltevel.gallerylock.util.GalleryLockUtils.dpToPx((Context) act,offset_y);
		// Subtracting the box width plus the inset makes the box's right edge sit offset_x pixels
		// inside the thumbnail's right edge.
		int x = thumb.getWidth() - (checkBox.getWidth() + offset_x);
		int y = offset_y;
		Canvas canvas = new Canvas(thumb);
		canvas.drawBitmap(checkBox, x, y, null);
	}

	/**
	 * Built in onCreate by ProgressTaskBuilder, each with a task key and progress message ids;
	 * only the unhide handler is built with true as the last argument.
	 */
	Handler hideHandler;
	Handler unhideHandler;
	Handler moveHandler;
	Handler rotateHandler;
	Handler deleteHandler;
	Handler copyHandler;

	/**
	 * Release the grid thumbnails. recycle=true also recycles their bitmaps.
	 */
	private void releaseThumbnails (boolean recycle) {
		// Both grids are processed inside a single try, so the first exception ends the whole pass
		// and leaves the remaining children as they are.
		try {

			GridView gridView2 = (GridView) findViewById(R.id.galleryDefault);
			int i;
			int childCount = gridView2.getCount();
			for (i = 0; i < childCount; i++) {

				// The loop runs to the adapter's item count, but getChildAt only reaches views
				// that currently exist and returns null past the end, which is why each child is
				// checked for null.
				ImageView imageView = (ImageView) gridView2.getChildAt(i);
				if (imageView != null) {
					if (recycle) {
						// Runs only when recycle is true; a recycled bitmap can no longer be
						// drawn, so this is done only where the views will not show these bitmaps
						// again.
						BitmapDrawable bitmap = (BitmapDrawable) imageView.getDrawable();
						bitmap.getBitmap().recycle();
					}
					if (imageView.getDrawable() != null) {
						// Clearing the callback detaches the drawable from its view, so the
						// drawable no longer holds a reference back to the view.
						imageView.getDrawable().setCallback(null);
					}

				}
			}



			gridView2 = (GridView) findViewById(R.id.galleryGrid);
			childCount = gridView2.getCount();
			for (i = 0; i < childCount; i++) {
				ImageView imageView = (ImageView) gridView2.getChildAt(i);
				if (imageView != null) {
					if (recycle) {
						BitmapDrawable bitmap = (BitmapDrawable) imageView.getDrawable();
						bitmap.getBitmap().recycle();
					}
					if (imageView.getDrawable() != null) {
						imageView.getDrawable().setCallback(null);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts to mainHandler, so the runnable runs on the UI thread 300 ms later rather than at
	 * once.
	 */
	void postDelayedTask() {
		mainHandler.postDelayed(new DismissPopupRunnable(this), 300L);
	}

	/**
	 * Like postDelayedTask, this defers the runnable by 300 ms on the UI thread.
	 */
	void postDelayedUpdate() {
		mainHandler.postDelayed(new DismissProgressRunnable(this), 300L);
	}

	/**
	 * Rotates a hidden image left (direction 0) or right and rewrites its locked copy.
	 */
	void rotateItem(MediaItem item, int direction) {
		// The hidden copy lives under Constants.protectedPath under the item's own file name.
		String path = Constants.protectedPath + "/" + item.getFileName();
		new File(path);
		// The new EXIF orientation is computed from the current one: direction 0 takes the
		// counter-clockwise step, and any other value takes the clockwise step.
		int orientation = ImageUtils.getExifRotation(path);
		ImageUtils.setExifOrientation(path,
				direction == 0 ? ImageUtils.getCounterRotation(orientation) : ImageUtils.getClockwiseRotation(orientation));
		String fileName = item.getFileName();
		// Swaps the extension for .glk, so "beach.jpg" becomes "beach.glk". The name must contain
		// a dot, because lastIndexOf returns -1 otherwise and substring then throws.
		String lockedName = fileName.substring(0, fileName.lastIndexOf(".")) + ".glk";
		try {
			// If the save fails with FileNotFoundException, the error is only printed, and the
			// EXIF change made above stays in place.
			ImageUtils.saveImage(this, path, lockedName);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The work runs on a new thread so it does not block the UI, and direction is passed through
	 * unchanged.
	 */
	void rotateSelected(int direction) {
		new Thread(new MediaDeleteTask(this, direction)).start();
	}

	/**
	 * Opens a 240x190dp popup. Its x is touchX minus 120dp, so with touchX = 400px at a density of
	 * 2 it is 400 - 240 = 160px; its y is the sort button's height, which puts it just below the
	 * top bar.
	 */
	void showListingModePopup() {
		View view = getLayoutInflater().inflate(R.layout.dialog_gallery_listing_mode, null);
		listingModePopup = new PopupWindow(view, GalleryLockUtils.dpToPx((Context) this, 240),
				GalleryLockUtils.dpToPx((Context) this, 190), true);
		listingModePopup.setTouchable(true);
		listingModePopup.setFocusable(true);
		listingModePopup.setOutsideTouchable(true);
		// A background drawable is set so that outside touches reach the popup and dismiss it,
		// which setOutsideTouchable alone does not do on older platforms.
		listingModePopup.setBackgroundDrawable(new BitmapDrawable());
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int x = touchX - GalleryLockUtils.dpToPx((Context) this, 120);
		int y = ((ImageButton) findViewById(R.id.btn_sort)).getHeight();
		listingModePopup.showAtLocation((View) findViewById(R.id.btn_more), Gravity.TOP | Gravity.LEFT, x, y);
		// The saved mode decides which radio button starts checked; a mode matching none of the
		// three strings leaves all of them unchecked.
		String mode = appPrefs.getListingMode(folderId);
		if ("grid".equals(mode)) {
			((RadioButton) view.findViewById(R.id.btn_listing_default_chk)).setChecked(true);
		} else if ("list".equals(mode)) {
			((RadioButton) view.findViewById(R.id.btn_listing_list_chk)).setChecked(true);
		} else if ("black_grid".equals(mode)) {
			((RadioButton) view.findViewById(R.id.btn_listing_grid_chk)).setChecked(true);
		}
		((RadioButton) view.findViewById(R.id.btn_listing_default_chk)).setOnClickListener(listingModeClickListener);
		((RadioButton) view.findViewById(R.id.btn_listing_list_chk)).setOnClickListener(listingModeClickListener);
		((RadioButton) view.findViewById(R.id.btn_listing_grid_chk)).setOnClickListener(listingModeClickListener);
	}

	/**
	 * Uses the same placement rule as the listing-mode popup, but at 180x410dp, and it holds two
	 * independent groups of checkboxes, one for sorting and one for filtering.
	 */
	void showSortPopup() {
		View view = getLayoutInflater().inflate(R.layout.dialog_sort, null);
		sortPopup = new PopupWindow(view, GalleryLockUtils.dpToPx((Context) this, 180),
				GalleryLockUtils.dpToPx((Context) this, 410), true);
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int x = touchX - GalleryLockUtils.dpToPx((Context) this, 120);
		int y = ((ImageButton) findViewById(R.id.btn_sort)).getHeight();
		sortPopup.showAtLocation((View) findViewById(R.id.btn_more), Gravity.TOP | Gravity.LEFT, x, y);
		// Only the box matching the saved sort key is checked; an unknown or null key leaves all
		// four sort boxes unchecked.
		String sort = appPrefs.getSortOrder(folderId);
		if ("SORT_ID".equals(sort)) {
			((CheckBox) view.findViewById(R.id.btn_sort_id_chk)).setChecked(true);
		} else if ("SORT_DATE".equals(sort)) {
			((CheckBox) view.findViewById(R.id.btn_sort_date_chk)).setChecked(true);
		} else if ("SORT_FILENAME".equals(sort)) {
			((CheckBox) view.findViewById(R.id.btn_sort_filename_chk)).setChecked(true);
		} else if ("SORT_SIZE".equals(sort)) {
			((CheckBox) view.findViewById(R.id.btn_sort_size_chk)).setChecked(true);
		}
		// The filter group is restored separately from the sort group, and its boxes report to
		// filterClickListener rather than sortClickListener.
		String filter = appPrefs.getFilterBy(folderId);
		if ("FILTER_ALL".equals(filter)) {
			((CheckBox) view.findViewById(R.id.btn_filter_all_chk)).setChecked(true);
		} else if ("FILTER_IMAGE_ONLY".equals(filter)) {
			((CheckBox) view.findViewById(R.id.btn_filter_image_only_chk)).setChecked(true);
		} else if ("FILTER_VIDEO_ONLY".equals(filter)) {
			((CheckBox) view.findViewById(R.id.btn_filter_video_only_chk)).setChecked(true);
		}
		((CheckBox) view.findViewById(R.id.btn_sort_id_chk)).setOnClickListener(sortClickListener);
		((CheckBox) view.findViewById(R.id.btn_sort_date_chk)).setOnClickListener(sortClickListener);
		((CheckBox) view.findViewById(R.id.btn_sort_filename_chk)).setOnClickListener(sortClickListener);
		((CheckBox) view.findViewById(R.id.btn_sort_size_chk)).setOnClickListener(sortClickListener);
		((CheckBox) view.findViewById(R.id.btn_filter_all_chk)).setOnClickListener(filterClickListener);
		((CheckBox) view.findViewById(R.id.btn_filter_image_only_chk)).setOnClickListener(filterClickListener);
		((CheckBox) view.findViewById(R.id.btn_filter_video_only_chk)).setOnClickListener(filterClickListener);
	}

	/**
	 * Anchored at btn_more like the other popups, but placed near the bottom of the screen rather
	 * than below the top bar.
	 */
	void showMorePopup() {
		View view = getLayoutInflater().inflate(R.layout.dialog_more, null);
		morePopup = new PopupWindow(view, GalleryLockUtils.dpToPx((Context) this, 170),
				GalleryLockUtils.dpToPx((Context) this, 170), true);
		morePopup.setTouchable(true);
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int x = touchX - GalleryLockUtils.dpToPx((Context) this, 120);
		// getHeight returns the height passed to the constructor, so the popup sits just above
		// btn_more; for example, with a 1280px display, a 340px popup and a 100px button, y = 1280
		// - 340 - 100 = 840.
		int y = display.getHeight() - morePopup.getHeight()
				- ((ImageTextButton) findViewById(R.id.btn_more)).getHeight();
		morePopup.showAtLocation((View) findViewById(R.id.btn_more), Gravity.TOP | Gravity.LEFT, x, y);
		((ImageTextButton) view.findViewById(R.id.btn_move)).setOnClickListener(new ShowDialog24Listener(this));
		((ImageTextButton) view.findViewById(R.id.btn_rotate_left)).setOnClickListener(new SortModeClickListener(this));
		((ImageTextButton) view.findViewById(R.id.btn_rotate_right)).setOnClickListener(new FilterModeClickListener(this));
		((ImageTextButton) view.findViewById(R.id.btn_delete)).setOnClickListener(new ShowDialog71Listener(this));
	}

	/**
	 * showMorePopup must have run first, because morePopup is null until then.
	 */
	void dismissMorePopup() {
		morePopup.dismiss();
	}

	/**
	 * The move dialogs preselect the first folder, so it is also the move target until another
	 * one is picked.
	 */
	void refreshFolderData() {
		// An empty folder list leaves sortOrder unchanged, since there is no index 0 to read.
		if (folderIds.length > 0) {
			sortOrder = folderIds[0];
		}
	}

	/**
	 * Hides both grids, sets the app background and attaches the shared adapter to the list.
	 */
	final void showListLayout() {
		defaultGrid.setVisibility(View.GONE);
		// removeAllViewsInLayout drops the hidden grid's child views without requesting a new
		// layout pass.
		defaultGrid.removeAllViewsInLayout();
		gridView.setVisibility(View.GONE);
		gridView.removeAllViewsInLayout();
		Drawable drawable = getResources().getDrawable(R.drawable.app_bg);
		LinearLayout mainLayout= (LinearLayout) findViewById(R.id.gallery_main);
		mainLayout.setBackgroundDrawable(drawable);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
	}
	/**
	 * Switches to the default grid, with a translucent background and columns sized to
	 * Constants.listItemWidth.
	 */
	final void showDefaultGridLayout() {
		listView.setVisibility(View.GONE);
		listView.removeAllViewsInLayout();
		gridView.setVisibility(View.GONE);
		gridView.removeAllViewsInLayout();
		Drawable drawable = getResources().getDrawable(R.drawable.default_background);
		// 160 of 255 makes the background about 63% opaque.
		drawable.setAlpha(160);
		LinearLayout mainLayout= (LinearLayout) findViewById(R.id.gallery_main);
		mainLayout.setBackgroundDrawable(drawable);
		defaultGrid.setVisibility(View.VISIBLE);
		defaultGrid.setColumnWidth(Constants.listItemWidth);
		defaultGrid.setAdapter(adapter);
	}
	/**
	 * Switches to the thumbnail grid with no background; gridView is hidden and then shown again,
	 * but its own children are not removed.
	 */
	final void showBlackGridLayout() {
		listView.setVisibility(View.GONE);
		listView.removeAllViewsInLayout();
		defaultGrid.setVisibility(View.GONE);
		defaultGrid.removeAllViewsInLayout();
		gridView.setVisibility(View.GONE);

		LinearLayout mainLayout= (LinearLayout) findViewById(R.id.gallery_main);
		// A null background leaves the area behind the black grid undrawn by this layout.
		mainLayout.setBackgroundDrawable(null);

		gridView.setVisibility(View.VISIBLE);
		gridView.setColumnWidth(Constants.gridPreviewWidth);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Update the sort icon to show whether a filter is active
	 */
	final void updateSortIcon() {

		// Any filter value other than exactly "FILTER_ALL", including null, selects the ic_sort2
		// icon.
		if (!"FILTER_ALL".equals(appPrefs.getFilterBy(folderId))) {
			ImageButton sortButton = (ImageButton) findViewById(R.id.btn_sort);
			sortButton.setImageResource(R.drawable.ic_sort2);
		} else {
			ImageButton sortButton = (ImageButton) findViewById(R.id.btn_sort);
			sortButton.setImageResource(R.drawable.ic_sort);

		}
	}

	@Override
	public final void updateTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(folderName);
	}
	
	/**
	 * Process a single item, keyed by the current selection index
	 */
	public final void processItem(MediaItem item) {
		// Wrapping the one item in a map of the same shape as selectedItems lets single-item and
		// multi-select actions share processItems; with selectedIndex 5, the key is "5".
		HashMap<String, MediaItem> items = new HashMap<String, MediaItem>();
		items.put(""+selectedIndex, item);
		processItems(items);
	}

	/**
	 * Starts the work off the UI thread and keeps a reference to the thread in workerThread.
	 */
	public final void processItems(HashMap<String, MediaItem> items) {
		
		// Each call overwrites workerThread, so onStop can interrupt only the most recently
		// started thread.
		workerThread=new Thread(new MediaRecoverRunnable(this,items));
		workerThread.start();
	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and
	 * everything posted to it runs on the UI thread.
	 */
	Handler mainHandler = new Handler();



	private Thread workerThread=null;


	/**
	 * Handles four request codes: 3 comes from capturePhoto and 4 from captureVideo, while 1 and 2
	 * are started from elsewhere. Results other than RESULT_OK are ignored, and each accepted
	 * request is handed to a new thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && resultCode == RESULT_OK) {
			try {
				// Unknown request codes fall through all branches and do nothing.
				if (requestCode == 1) {
					Thread t = new Thread(new MediaIntentImportTask(this, data));
					t.start();
				} else if (requestCode == 2) {
					//lock service
					com.meltevel.gallerylock.util.GalleryLockUtils.sendLockServiceAction(this,false);

					Thread t = new Thread(new MediaIntentMoveTask(this, data));
					t.start();
				} else if (requestCode == 3) {
					//lock service
					com.meltevel.gallerylock.util.GalleryLockUtils.sendLockServiceAction(this,false);

					// The task receives only the activity and not the result intent, so it works
					// from the activity's own state, such as capturedPhotoPath.
					new Thread(new SelectedImportTask(this)).start();

				} else if (requestCode == 4) {
					Thread t = new Thread(new UriImportTask(this, data));
					t.start();
				}
			} catch (Exception ex) {
				// Only exceptions thrown while building and starting the thread reach this catch;
				// failures inside the started task are not reported here.
				ex.printStackTrace();
				Toast.makeText(this, this.getResources().getString(R.string.msg_err_1), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	// listeners and runnables
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	View.OnClickListener listingModeClickListener;
	View.OnClickListener sortClickListener;
	View.OnClickListener filterClickListener;

	/**
	 * The listeners are created here so they exist before onCreate attaches them to the views.
	 */
	public GalleryActivity() {
		itemClickListener=new GalleryItemClickListener2(this);
		itemLongClickListener= new GalleryItemLongClickListener(this);
		listingModeClickListener=new ListingModeClickListener(this);
		sortClickListener=new SortOptionClickListener(this);
		filterClickListener=new FilterOptionClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GalleryLockUtils.appendProTitle(this);
		contentResolver = getContentResolver();
		
		// get bundle data
		folderId = getIntent().getStringExtra("folderId");
		// Both values come from the launching intent; if an extra is missing, the field is null,
		// and folderId is then used as a null preference key.
		folderName = getIntent().getStringExtra("folderName");
		
		// scaled checkbox overlays
		if (thumbnailCheckOn==null) {
			// The target size of 40 by 40 is in pixels, not dp, so the box looks smaller on denser
			// screens.
			thumbnailCheckOn=BitmapFactory.decodeResource(getResources(),
					R.drawable.grid_check_on);			
			thumbnailCheckOn=Bitmap.createScaledBitmap(thumbnailCheckOn, 40, 40, true);
		}
		if (thumbnailCheckOff==null) {
			thumbnailCheckOff=BitmapFactory.decodeResource(getResources(),
					R.drawable.grid_check_off);		
			thumbnailCheckOff=Bitmap.createScaledBitmap(thumbnailCheckOff, 40, 40, true);			
		}
		//initialize handlers
		hideHandler=new ProgressTaskBuilder().build(this,"hide",R.string.msg_hide_ing,R.string.msg_hide_ing_summary,false);
		// Each handler pairs a task key with its progress messages, and all six handlers share the
		// same summary string.
		unhideHandler=new ProgressTaskBuilder().build(this,"multi_unhide",R.string.msg_recover_ing,R.string.msg_hide_ing_summary,true);
		moveHandler=new ProgressTaskBuilder().build(this,"multi_hide",R.string.msg_move_ing,R.string.msg_hide_ing_summary,false);
		rotateHandler=new ProgressTaskBuilder().build(this,"multi_rotate",R.string.msg_rotate_ing,R.string.msg_hide_ing_summary,false);
		deleteHandler=new ProgressTaskBuilder().build(this,"multi_delete",R.string.msg_delete_ing,R.string.msg_hide_ing_summary,false);
		copyHandler=new ProgressTaskBuilder().build(this,"multi_copy",R.string.msg_copy_ing,R.string.msg_hide_ing_summary,false);

		// load layout
		setContentView(R.layout.gallery);

		// updateTitle and the findViewById calls below depend on setContentView having run first.
		this.updateTitle();

		initMusicBar();

		galleryBar = (LinearLayout) findViewById(R.id.gallery_bar);
		multiSelectBar = (LinearLayout) findViewById(R.id.multiSelect_bar);
		selectAllButton = (ImageButton) findViewById(R.id.btn_select_all);
		featuresBar = (LinearLayout) findViewById(R.id.features_01);

		// This first load feeds the hint checks below, and onStart loads the list again through
		// reloadItems.
		items=GalleryLockUtils.searchFileRecords(this, folderId, appPrefs.getSortOrder(folderId),appPrefs.getFilterBy(folderId));
		
		// check for click tip		

		if (!appPrefs.isGalleryLongClicked() &&
				items.size()>0 && appPrefs.isAddClicked()
				&& appPrefs.getRun()<4 &&
				!appPrefs.isHiddenHint()) {


			// The long-press hint is shown only if the user has added media but never
			// long-pressed, the folder is not empty, the run count is below 4, and hints are not
			// hidden.
			Toast msg = Toast.makeText(getApplicationContext(), getResources().getString(
                    R.string.msg_gallery_longclick_hint),
					Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
		// After more than five runs, the hint text is collapsed to a 10px-tall strip instead of
		// being removed.
		if (appPrefs.getRun()>5) {
			final View viewHintText = findViewById(R.id.hint_text);

			final LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,10);
			viewHintText.setLayoutParams(params);

		}
		// check filters
		if (!"FILTER_ALL".equals(appPrefs.getFilterBy(folderId))) {


			Toast msg = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.msg_gallery_filter_hint),
					Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}

		// The adapter is created before any view receives it in the show*Layout calls below.
		adapter = new GalleryAdapter(this,this);

		// setup list view
		listView = (ListView) findViewById(R.id.galleryList);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);

		// setup default grid
		defaultGrid = (GridView) findViewById(R.id.galleryDefault);
		defaultGrid.setOnItemClickListener(itemClickListener);
		defaultGrid.setOnItemLongClickListener(itemLongClickListener);

		// setup thumbnail grid
		gridView = (GridView) findViewById(R.id.galleryGrid);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);

		// A saved mode that matches none of the three strings runs no layout method, so the views
		// keep the visibility declared in the layout file.
		if ("list".equals(appPrefs.getListingMode(folderId))) {
			showListLayout();
		} else if ("grid".equals(appPrefs.getListingMode(folderId))) {
			showDefaultGridLayout();
		} else if ("black_grid".equals(appPrefs.getListingMode(folderId))) {
			showBlackGridLayout();
		}

		// folderNames and folderIds are parallel arrays, so index i in one matches index i in the
		// other; dialogs 22 and 24 list folderNames with index 0 preselected.
		ArrayList<FolderItem> temp = GalleryLockUtils.loadAllFolders((Context) this);
		folderNames=new String[temp.size()];
		folderIds=new String[temp.size()];
		int folderIndex;
		for (folderIndex=0;folderIndex<temp.size();folderIndex++) {
			folderNames[folderIndex]=temp.get(folderIndex).getName();
			folderIds[folderIndex]=temp.get(folderIndex).getId();
		}
		// This must run after folderIds is filled, because it reads folderIds[0].
		refreshFolderData();
		// The multi-mode tip appears from the third run onwards until its "never show" preference
		// is set.
		if (appPrefs.getRun()>2 && !appPrefs.isMultiModeNeverShown()) {
			Dialog dialog= DialogFactory.createMultimodeTipDialog((Context) this);
			dialog.show();
		}

		updateSortIcon();

		Button showButton = (Button) findViewById(R.id.btn_show);
		showButton.setOnClickListener(new ShowDialog24Listener(this));

		final Button importButton = (Button) findViewById(R.id.btn_add_image);
			if (!appPrefs.isAddClicked()) {
				// Until the add button has been clicked, an animation on it is posted to run after
				// one second.
				mainHandler.postDelayed(new ButtonAnimationRunnable2(this,importButton),1000);
			}

		importButton.setOnClickListener(new MoveToAlbumClickListener(this));

		final ImageButton listingModeButton = (ImageButton) findViewById(R.id.list_mode_icon);
		listingModeButton.setOnClickListener(new ActionClickListener4(this));
		listingModeButton.setOnTouchListener(new TouchPositionListener4(this));


		ImageButton cameraButton = (ImageButton) findViewById(R.id.btn_camera);
		cameraButton.setOnClickListener(new ShowDialog78Listener(this));

		// listener for the sort button
		ImageButton sortButton = (ImageButton) findViewById(R.id.btn_sort);
		sortButton.setOnClickListener(new ToggleClickListener(this));
		sortButton.setOnTouchListener(new TouchPositionTracker(this));

		ImageButton selectorButton = (ImageButton) findViewById(R.id.btn_edit_mode);
		selectorButton.setOnClickListener(new SelectionClearListener(this));

		selectAllButton.setOnClickListener(new SelectAllToggleListener(this));

		ImageTextButton unhideButton = (ImageTextButton) findViewById(R.id.btn_unhide);
		unhideButton.setOnClickListener(new SelectionRequiredListener(this));

		ImageTextButton shareButton = (ImageTextButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareSelectedListener(this));

		// This is btn_more, the same view every popup is anchored to, so it gets both a click
		// listener and a touch listener.
		ImageTextButton deleteButton = (ImageTextButton) findViewById(R.id.btn_more);
		deleteButton.setOnClickListener(new DeleteSelectedListener(this));
		deleteButton.setOnTouchListener(new TouchPositionListener3(this));

		// onStart runs right after onCreate and sends false, so this true is followed by a false
		// on the first start.
		GalleryLockUtils.sendLockServiceAction(this, true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Dialogs built by onCreateDialog are created once per id and then reused, so content read
		// at creation time, such as folderNames in 22 and 24, is not rebuilt on later showings.
		switch (id) {
		case 3:
			dialog = DialogFactory.createNewFolderDialog(this);
			break;
		case 5:
			dialog=new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.msg_confirm_file_delete)
					.setPositiveButton(android.R.string.ok, new DeleteItemConfirmListener(this)
							)
					.setNegativeButton(android.R.string.cancel, new DismissFolderDialogListener(this))
					.create();
			break;
		case 6:
			dialog = DialogFactory.createBuyAppDialog(this);
			break;
		case 14:
			new DialogFactory();
			dialog = DialogFactory.createGalleryEditDialog(this);
			break;
		case 21:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_item_long_press_title)
					.setItems(R.array.item_option, new ItemActionDialogListener(this))
					.create();
			break;
		case 22:
			// Lists the folders with the first one preselected, matching the id that
			// refreshFolderData placed in sortOrder.
			dialog =  new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_move)
					.setSingleChoiceItems(
							folderNames,
							0,
							new FolderSelectListener(this))
					.setPositiveButton(
							R.string.btn_move,
							new FolderDeleteListener(this))
					.setNegativeButton(android.R.string.cancel,
							new DismissRenameDialogListener(this))
					.setOnKeyListener(new BackKeyListener(this))
					.create();
			break;
		case 24:
			// Same folder list and preselection as dialog 22, but with its own selection, confirm,
			// cancel and back-key listeners.
			dialog =  new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_move)
					.setSingleChoiceItems(
							folderNames,
							0,
							new AlbumSelectListener(this))
					.setPositiveButton(
							R.string.btn_move,
							new CopyStartListener(this))
					.setNegativeButton(android.R.string.cancel,
							new DismissDialogListener(this))
					.setOnKeyListener(new BackKeyListener2(this))
					.create();
			break;
		case 70:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.msg_confirm_multi_unhide)
					.setPositiveButton(android.R.string.ok, new MediaActionListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissProgressDialogListener(this))
					.create();
			break;
		case 71:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.msg_confirm_file_delete)
			.setPositiveButton(android.R.string.ok, new DeleteSelectedConfirmListener(this)
					)
			.setNegativeButton(android.R.string.cancel, new DismissDeleteDialogListener(this))
			.create();
			break;
		case 78:
			new DialogFactory();
			dialog = DialogFactory.createCameraDialog(this);
			break;
		case 95:
			// sharedView is read when the dialog is first created, so later calls for id 95 reuse
			// that first view.
			dialog = DialogFactory.createEventDialog(this, sharedView);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Bitmaps are recycled here, unlike in onStop, because the views will not be shown again
		// after destroy.
		super.onDestroy();
		releaseThumbnails(true);
		items = null;
		contentResolver = null;
		adapter=null;
		pendingTask=null;
		selectedItem=null;
		defaultGrid=null;
		listView=null;
	}

	/**
	 * Capture the back key 
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// In select mode, back only leaves select mode. Otherwise finishWithAnimation handles it. Every
		// key returns false, and super.onKeyDown is never called.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// While selecting, back only leaves select mode and keeps the screen open.
			if (selectMode2) {			
				exitSelectMode();
				return false;
			}
			finishWithAnimation();
		}
		return false;
	}

	/**
	 * Reloads on every start, so changes made while the screen was stopped appear; it also sends a
	 * lock-service action and reloads the banner and interstitial ads.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		reloadItems();

		// items is checked for null as well as size, and the rating prompt appears only once there
		// are at least two items.
		if (!appPrefs.isRatingPromptShown() && items!=null && items.size()>1) {
			DialogFactory.showRatingDialog(this, new RefreshListener(this));
		}
		GalleryLockUtils.sendLockServiceAction(this,false);

		((LinearLayout) findViewById(R.id.adview_layout)).removeAllViews();
		loadAd("");

		// An interstitial is shown only when no ad is pending; otherwise the pending flag is reset
		// and no interstitial is shown this time.
		if (!adPending) {
			showInterstitial("");
		} else {
			resetAdPending();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// stop all running workers

		if (workerThread!=null) workerThread.interrupt();

		// The shared cache is cleared so that thumbnails decoded for this screen do not stay in
		// memory while it is stopped.
		MemoryCache.getInstance().clear();
		// Passing false keeps the bitmaps usable, because the same views may be shown again when
		// the screen restarts.
		releaseThumbnails(false);
		System.gc();
		GalleryLockUtils.startPromoThread(this);
		try {
			pauseAds();
			destroyInterstitials();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Edit gallery in multi-select mode.
	 */
	protected final void enterSelectMode() {
		// The normal bar and the features bar are swapped for the multi-select bar and the
		// select-all button, and exitSelectMode reverses exactly these four changes.
		galleryBar.setVisibility(View.GONE);
		multiSelectBar.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.VISIBLE);
		featuresBar.setVisibility(View.GONE);
		selectMode2 = true;
	}

	protected final void exitSelectMode() {
		galleryBar.setVisibility(View.VISIBLE);
		multiSelectBar.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		featuresBar.setVisibility(View.VISIBLE);
		selectMode2 = false;
	}
	
	/**
	 * Rebuilds items from storage using the current sort and filter preferences and tells the
	 * adapter to redraw.
	 */
	final public void reloadItems() {
		// Selections are keyed by position, and those positions may point at different items after
		// a reload, so the selection is cleared first.
		if (selectedItems!=null) selectedItems.clear();
		// Replaces the list object rather than filling it, so the adapter must read items from
		// this activity instead of keeping its own copy.
		items=GalleryLockUtils.searchFileRecords(this, folderId, appPrefs.getSortOrder(folderId),appPrefs.getFilterBy(folderId));
		if (adapter!=null) adapter.notifyDataSetChanged();
		reloadPending=false;
	}

	/**
	 * Set by capturePhoto before the camera starts, so the path is ready by the time result code 3
	 * comes back.
	 */
	String capturedPhotoPath="";

	/**
	 * Sends the lock-service action true before leaving for the camera app, and asks for the photo
	 * to be written to a known file under Constants.tempPath.
	 */
	public final void capturePhoto() {

		GalleryLockUtils.sendLockServiceAction(this,true);

		Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// The timestamp in the name gives each capture its own file, for example IMG_<formatted
		// time>.jpg.
		capturedPhotoPath=Constants.tempPath+"/IMG_"+ FormatUtils.formatFileTimestamp(System.currentTimeMillis())+".jpg";
		// The file URI is passed as EXTRA_OUTPUT, so the camera writes the full-size photo there
		// instead of returning a thumbnail in the result intent.
		Uri imagePath= Uri.fromFile(new File(capturedPhotoPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
		startActivityForResult(intent, 3);

	}
	/**
	 * Sends the lock-service action true, then starts the video recorder with request code 4,
	 * whose result intent goes to UriImportTask.
	 */
	public final void captureVideo() {
		GalleryLockUtils.sendLockServiceAction(this,true);

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// The output extra here is the media store's external video URI, put in as a string.
		String viewImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, viewImageUri);
		startActivityForResult(intent, 4);
	}

}
