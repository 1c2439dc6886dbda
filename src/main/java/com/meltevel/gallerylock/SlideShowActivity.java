/*
 * Shows a folder's hidden photos full screen in a view pager, with a thumbnail gallery strip and
 * an optional timed slide show. onCreate loads the folder's items, wires the gallery, pager and
 * buttons, and may start the timer at once. The shared position field indexes items and is moved
 * by the navigation helpers, which mostly act by setting the gallery selection. startSlideShow and
 * stopSlideShow pair up through timerStarted so that only one Timer is scheduled, and menu actions
 * rotate, share, delete or unhide currentItem, rebuilding the pager adapter where the pages
 * change.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevel.gallerylock.view.ImageViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Slideshow class that handles displaying slide show
 */
public class SlideShowActivity extends BaseActivity{
	ImageViewPager viewPager;
	private SlideShowPagerAdapter pagerAdapter;
	Gallery gallery;
	ImageButton prevButton, nextButton;
	TextView titleView, positionView;
	View controlBar;
	private SlideShowGalleryAdapter galleryAdapter;
	com.meltevel.gallerylock.util.SettingsStore settings;
	List<com.meltevel.gallerylock.model.MediaItem> items = new ArrayList<com.meltevel.gallerylock.model.MediaItem>();	
	com.meltevel.gallerylock.model.MediaItem currentItem;
	Drawable preloadedDrawable;
	Handler handler;
	
	private String folderId;
	
	private boolean busy = false;
	/**
	 * Index into items of the photo shown; navigation wraps from the last index to 0 and from 0 to
	 * the last.
	 */
	int position = 0;
	private boolean slideShowRunning = false;
	/**
	 * Guards startSlideShow so a second Timer is not scheduled while one is running; stopSlideShow
	 * clears it.
	 */
	boolean timerStarted = false;
	private Timer slideShowTimer;
	private Handler uiHandler = new Handler();
	
	/**
	 * Stays -1 until pickRandomPosition first runs, then holds the last random index chosen.
	 */
	int randomPosition = -1;
	boolean controlsVisible = false;
	private boolean slideShowMode = false;
	Random random = new Random();
	
	/**
	 * Loads an image file as a drawable, sampled according to the given quality mode
	 * and rotated by its stored rotation
	 */
	final Drawable loadDrawable(Context context, String filePath, String mode){
		// Stays null, and is returned as null, when decoding runs out of memory or the file cannot
		// be opened.
		BitmapDrawable imageDrawable = null;
		
		File file = new File(filePath);
		if(!file.exists()){
			return null;
		}
		// Rotation is read from the file before decoding and applied to the decoded bitmap
		// afterwards.
		int rotation = com.meltevel.gallerylock.util.ImageUtils.getExifRotation(filePath);
		
		try{
			BitmapFactory.Options bounds = null;
			
			// In high mode the sample size comes from the image's smaller side and the screen size
			// class; for example, a 2500 px side gives 4 on a NORMAL screen and 2 on other
			// screens, and a value of 0 decodes at full size.
			if("high".equals(mode)){
				bounds = new BitmapFactory.Options();
				
				int size = com.meltevel.gallerylock.util.ImageUtils.getImageMinDimension(filePath);
				String screenName = com.meltevel.gallerylock.util.ScreenSizeUtils.getScreenSizeName(this);
				if("NORMAL".equals(screenName)){
					if(size <= 1300){
						bounds.inSampleSize = 0;
					} else if (size <= 2000){
						bounds.inSampleSize = 2;
					} else if (size <= 3000){
						bounds.inSampleSize = 4;						
					} else {
						bounds.inSampleSize = 6;
					}
				} else {
					if(size <= 2000){
						bounds.inSampleSize = 0;
					} else if (size <= 4000){
						bounds.inSampleSize = 2;
					} else if (size <= 5000){
						bounds.inSampleSize = 4;						
					} else {
						bounds.inSampleSize = 6;
					}
				}				
			} else if ("middle".equals(mode)){				
				// Middle mode takes its options from ImageUtils; any other mode leaves bounds
				// null, so the full image is decoded.
				bounds = com.meltevel.gallerylock.util.ImageUtils.computeSampleOptions(context, filePath);
			}
			FileInputStream stream = new FileInputStream(new File(filePath));
			Bitmap bitmap;
			// The stream is closed in finally even when decoding throws.
			try{
				bitmap = BitmapFactory.decodeStream(stream, null, bounds);
			} finally {
				try{
					stream.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		
			imageDrawable = new BitmapDrawable(com.meltevel.gallerylock.util.BitmapUtils.rotateBitmap(bitmap, rotation));
		} catch (OutOfMemoryError e){
			e.printStackTrace();
		} catch (FileNotFoundException e){
			e.printStackTrace();
		}
		return imageDrawable;
	}
	
	/**
	 * Handles clockwise or counter-clockwise rotation
	 * @param type #0: counter-clockwise, #1: clockwise
	 */
	private void rotatePhoto(int type){
		String normalPath = com.meltevel.gallerylock.util.Constants.protectedPath + "/" + currentItem.getFileName();		
		new File(normalPath);
		
		// The new orientation is derived from the current one and written back into the file's
		// EXIF data, so the rotation persists and loadDrawable applies it on the next decode.
		int rotated = com.meltevel.gallerylock.util.ImageUtils.getExifRotation(normalPath);
		if(type == 0){
			com.meltevel.gallerylock.util.ImageUtils.setExifOrientation(normalPath, com.meltevel.gallerylock.util.ImageUtils.getCounterRotation(rotated));
		} else {
			com.meltevel.gallerylock.util.ImageUtils.setExifOrientation(normalPath, com.meltevel.gallerylock.util.ImageUtils.getClockwiseRotation(rotated));
		}		
		// A fresh adapter makes the pager rebuild its pages with the new rotation, and the pager
		// then returns to the same position.
		pagerAdapter = new SlideShowPagerAdapter
		(SlideShowActivity.this, SlideShowActivity.this);		
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		
		// SaveSlideRunnable is given the file path and runs on a new thread, off the UI thread.
		new Thread(new SaveSlideRunnable(this, normalPath)).start();
	}
	
	/**
	 * Go to the previous photo
	 */
	static void showPrevious(SlideShowActivity activity){
		// Wraps around: at position 0 the last photo is next.
		if(activity.position == 0){
			// For example, with 5 items position 0 becomes 5, and the decrement below leaves 4.
			activity.position = activity.items.size();
		}
		activity.position--;
		activity.gallery.setSelection(activity.position);
	}
	
	/**
	 * Advances the slide show by one photo, in random or sequential order
	 */
	static void showNextSlide(SlideShowActivity activity){
		// In random order on the first tick, randomPosition is still -1, so a random index is
		// selected directly without being stored.
		if(activity.settings.isRandomOrderEnabled()){
			try{
				if(activity.randomPosition == -1){
					activity.gallery.setSelection(activity.random.nextInt(activity.items.size()));
				} else {
					// try a few times to move away from the photo currently shown
					if(activity.gallery.getSelectedItemPosition() == activity.randomPosition){
						activity.pickRandomPosition();
						if(activity.gallery.getSelectedItemPosition() == activity.randomPosition){
							activity.pickRandomPosition();
						}
						if(activity.gallery.getSelectedItemPosition() == activity.randomPosition){
							activity.pickRandomPosition();
						}
					}
					// Up to three picks are tried to move away from the shown photo; if all of
					// them match it, the same photo is selected again.
					activity.gallery.setSelection(activity.randomPosition);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		} else {
			// In sequential order at the last index, position becomes -1 so the selection wraps to
			// 0; apart from that wrap, this method does not assign position.
			if(activity.items.size() - 1 == activity.position){
				activity.position = -1;
			}
			activity.gallery.setSelection(activity.position + 1);
			new Thread(new LoadNextSlideRunnable(activity)).start();
		}
	}
	
	/**
	 * Show the gallery and controls
	 */
	static void showControls(SlideShowActivity activity){
		LinearLayout controls = (LinearLayout) activity.findViewById(R.id.info);
		controls.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
		activity.prevButton.setVisibility(View.VISIBLE);
		activity.controlBar.setVisibility(View.VISIBLE);
		activity.gallery.setVisibility(View.VISIBLE);
		activity.controlsVisible = true;
	}
	
	/**
	 * Load items for this slideshow only
	 */
	private void loadFolderItems(){
		// Items come back sorted by the folder's saved sort order; a null or empty result shows an
		// error toast and finishes the activity.
		items = com.meltevel.gallerylock.util.GalleryLockUtils
				.loadFilesByFolderSorted(this, folderId, settings.getSortOrder(folderId));		
		if(items == null || items.size() == 0){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_err_show), Toast.LENGTH_SHORT).show();	
			finish();
		}	
	}
	
	/**
	 * Reloads the items after the current one was removed
	 */
	final void refreshAfterDelete(){
		// Reloading first makes position index the shortened list, and the decrement plus showNext
		// keep the same index: deleting index 2 of 5 shows the former index 3 at 2, while deleting
		// the last item wraps to 0.
		loadFolderItems();

		position--;
		showNext();
		if(galleryAdapter != null){
			galleryAdapter.notifyDataSetChanged();
		}
		pagerAdapter = new SlideShowPagerAdapter
		(SlideShowActivity.this, SlideShowActivity.this);		
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		GalleryActivity.reloadPending = true;
		if(settings.isAutoMediaScan()){
			com.meltevel.gallerylock.util.GalleryLockUtils.scanMediaFiles(getApplication());
		}
	}	
	
	/**
	 * Go to the next photo
	 */
	final void showNext(){
		// At the end of items, position goes to -1 so that the increment makes it 0.
		if(items.size() - 1 == position){
			position = -1;			
		}
		position++;
		gallery.setSelection(position);
		if(items != null && items.size() > 0){
			// currentItem follows position, and it is the item that share, rotate and delete act
			// on.
			currentItem = items.get(position);
		}
	}
	
	/**
	 * Drops the current drawable and loads it again in the background
	 */
	static void reloadCurrentDrawable(SlideShowActivity activity){
		// The cached drawable is cleared before LoadCurrentSlideRunnable starts on a new thread.
		activity.preloadedDrawable = null;
		new Thread(new LoadCurrentSlideRunnable(activity)).start();
	}
	
	/**
	 * Picks a random position, retrying once if it equals the previous one
	 */
	final void pickRandomPosition(){	
		// There is only one retry, so the same index can still come back; with a single item it is
		// always 0.
		int num = random.nextInt(items.size());
		if(num == randomPosition){
			num = random.nextInt(items.size());
		}
		randomPosition = num;
	}
	
	static void postUiUpdate(SlideShowActivity activity){
		// runOnUiThread lets background threads hand this view update to the UI thread.
		activity.runOnUiThread(new SpinnerAnimationRunnable(activity));
	}
	
	/**
	 * Hide the gallery and controls
	 */
	final void hideControls(){
		LinearLayout controls = (LinearLayout) findViewById(R.id.info);
		controls.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		prevButton.setVisibility(View.INVISIBLE);
		controlBar.setVisibility(View.INVISIBLE);
		gallery.setVisibility(View.INVISIBLE);
		controlsVisible = false;
	}
	
	/**
	 * Initialize slide show
	 */
	public final void startSlideShow(boolean forced){		
		
		// While the show runs, the controls are hidden and the pager keeps one offscreen page;
		// stopSlideShow restores the limit to 2.
		hideControls();
		viewPager.setOffscreenPageLimit(1);
		if(!timerStarted){
			// Delay before the first tick: the interval minus 500 ms when forced, 0 when forced
			// with random order, and 1000 ms otherwise. For example, a 3000 ms interval, forced
			// and in order, fires at 2500 ms and then every 3000 ms.
			int delay = settings.getSlideShowIntervalMs() - 500;
			if(!forced){
				delay = 1000;
			} else if(settings.isRandomOrderEnabled()){
				delay = 0;
			}
			// java.util.Timer runs the task on its own background thread, not on the UI thread.
			slideShowTimer = new Timer();
			slideShowTimer.schedule(new SlideShowTimerTask(this), delay, settings.getSlideShowIntervalMs());		
			timerStarted = true;			
		}
	}	

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.slideshow);
		
		settings = new com.meltevel.gallerylock.util.SettingsStore(this);
		
		handler = new com.meltevel.gallerylock.util.ProgressTaskBuilder().build(SlideShowActivity.this, "unhide", R.string.msg_recover_ing, R.string.msg_hide_ing_summary, true);
		
		Intent intent = getIntent();
		folderId = intent.getStringExtra("folderId");
		loadFolderItems();
		
		initMusicBar();
		galleryAdapter = new SlideShowGalleryAdapter(this, getApplicationContext());
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(galleryAdapter);
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(itemSelectedListener);
		
		titleView = (TextView) findViewById(R.id.title);
		positionView = (TextView) findViewById(R.id.txt_position);
		controlBar = findViewById(R.id.title_bar);
		ImageButton icon = (ImageButton) findViewById(R.id.icon_slideshow);
		icon.setOnClickListener(new SlideShowToggleListener(this));
		
		icon = (ImageButton) findViewById(R.id.icon_more);
		icon.setOnClickListener(new OptionsMenuClickListener(this));
		
		prevButton = (ImageButton) findViewById(R.id.btn_image_prev);
		prevButton.setOnClickListener(new ShowMenuClickListener(this));
		
		nextButton = (ImageButton) findViewById(R.id.btn_image_next);
		nextButton.setOnClickListener(new SlideShowStopClickListener(this));
		
		// Starting index passed by the caller, defaulting to 0; only a nonzero value moves the
		// gallery and marks the controls visible.
		position = intent.getIntExtra("imagePositionToShow", 0);
		if(intent.getIntExtra("imagePositionToShow", 0) != 0){
			gallery.setSelection(position);
			controlsVisible = true;
		}
		
		viewPager = (ImageViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new SlideShowPagerAdapter
		(SlideShowActivity.this, SlideShowActivity.this);		
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);		
		
		viewPager.setOnPageChangeListener(
			new SlidePageChangeListener(this));
		// In slide show mode the timer starts at once with the forced delay; if auto music is
		// enabled and the path is not empty, the music service starts and the play button shows
		// pause.
		slideShowMode = intent.getBooleanExtra("isSlideShowMode", false);
		if(slideShowMode){
			startSlideShow(true);
			
			if(settings.isMp3AutoEnabled() && !"".equals(settings.getMp3Path())){
				com.meltevel.gallerylock.util.GalleryLockUtils.startMusicService(SlideShowActivity.this);
				playButton.setImageResource(R.drawable.icon_osd_pause);
				musicPlaying = true;
			}
		} else {
			controlsVisible = true;		
		}	
		
		com.meltevel.gallerylock.util.GalleryLockUtils.sendLockServiceAction(this, true);
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {	
		return super.onCreateDialog(id);
	}	
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when onCreate attaches it to the gallery.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);		
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Records only once that the options menu has been opened.
		if(!settings.isSlideMenuClicked()){
			settings.setSlideMenuClicked();			
		}
		getMenuInflater().inflate(R.menu.viewer_menu, menu);		
		return true;
	}	
	
	/**
	 * Make sure any big images held in cache are cleared
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		try{
			// Children are walked backwards because removeView shifts the indices of later
			// children; each bitmap is recycled before its view is removed, and any cast or null
			// failure is caught and printed.
			for(int i = viewPager.getChildCount() - 1; i >= 0; i--){
				FrameLayout layout = (FrameLayout) viewPager.getChildAt(i);
				ImageView image = (ImageView) layout.getChildAt(0);				
				if(image != null){
					Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
					bitmap.recycle();
					image.setImageBitmap(null);
				}
				viewPager.removeView(layout);
			}
			
			viewPager.removeAllViews();
			viewPager.destroyDrawingCache();
			viewPager = null;
		} catch (Exception ex){
			ex.printStackTrace();
		}
		System.gc();
	}
	
	/**
	 * Handle key events
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		
		// The menu key stops the slide show and the back key finishes with the animation; false is
		// returned in every case.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			stopSlideShow();
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			finishWithAnimation();         
	    }
		return false;		
	}
	
	/**
	 * Handles menu options
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Items that no case matches return false, so the menu event falls through to the default
		// handling.
		boolean processed = true;
		
		switch (item.getItemId()) {
		case R.id.unhide:
			// Unhiding runs SlideShowLoader on a new thread.
			new Thread(new SlideShowLoader(this)).start();
			break;
		case R.id.share:
			try{	
				stopSlideShow();
				com.meltevel.gallerylock.util.GalleryLockUtils.shareMediaFile(this, currentItem);	
			} catch (Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.rotate_left:
			rotatePhoto(0);
			break;
		case R.id.rotate_right:
			rotatePhoto(1);
			break;
		case R.id.delete:
			// The record is deleted first; refreshAfterDelete then reloads the list and moves to
			// the neighbouring item.
			com.meltevel.gallerylock.util.GalleryLockUtils.deleteFileRecord(getApplicationContext(), currentItem.getMediaId(), currentItem.getFileName());
			refreshAfterDelete();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
			break;
		default:
			processed = false;
			break;
		}		
		return processed;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// An ad is requested, with an empty argument, each time the activity starts.
		loadAd("");
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Stopping in onStop keeps the timer from firing while the activity is not visible.
		stopSlideShow();
	}
	
	public final void stopSlideShow(){
		// slideShowTimer is null before the first start; cancel stops future runs, and a later
		// start schedules a new Timer.
		if(slideShowTimer != null){
			slideShowTimer.cancel();
		}
		timerStarted = false;
		viewPager.setOffscreenPageLimit(2);
	}
}
