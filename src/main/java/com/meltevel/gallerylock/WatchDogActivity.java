/*
 * Lists the WatchDog capture files found in the watchdog folder and shows whether WatchDog is
 * switched on. onCreate decides which camera's files qualify, wires the views and click listeners,
 * sets the intro panel from preferences and requests an interstitial. onStart starts a stats
 * thread and a background load of the attempts. listAttemptFiles keeps only ".wd" files for the
 * chosen camera side and parses each base name, split on underscores, into an ImagePair.
 */
package com.meltevel.gallerylock;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.ImagePair;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WatchDog class to show all the WatchDog attempts
 */
public class WatchDogActivity extends BaseActivity{	
	List<ImagePair> attempts;
	WatchDogListAdapter attemptAdapter;
	ListView attemptList;
	ImagePair selectedAttempt;
	View emptyView, expandLayout, expandCloseLayout;	
	LinearLayout introLayout;
	private LinearLayout activationLayout;
	/**
	 * Set once in onCreate. It decides both which files listAttemptFiles keeps and which paths it
	 * fills in.
	 */
	boolean frontCamera = false;
	private TextView statusText;
	private ImageView activationIcon;
	
	/**
	 * Shows on or off to match the stored WatchDog preference.
	 */
	final void updateStatus(){
		// Reads the preference on each call, so it can be called again after the setting changes
		// to redraw the label and icon.
		if(appPrefs.isWatchDogEnabled()){
			statusText.setText(getResources().getString(R.string.msg_on));
			activationIcon.setImageResource(R.drawable.btn_check_on_focused_holo_light);
		} else {
			statusText.setText(getResources().getString(R.string.msg_off));
			activationIcon.setImageResource(R.drawable.btn_check_on_disabled_focused_holo_dark);
		}
	}
	
	/**
	 * Load the intruders asynchronous
	 */
	final void loadAttempts(){
		new Thread(new LoadAppsRunnable(this)).start();
	}
		
	/**
	 * Runtime list to show WatchDog pictures found on the SD card
	 * @return List of ImagePairs
	 */
	final ArrayList<ImagePair> listAttemptFiles(){
		ArrayList<ImagePair> files = new ArrayList<ImagePair>();
		// A missing folder leaves the list empty rather than failing.
		File wd = new File(Constants.watchdogPath);		
		
		if(wd.exists()){
			for(File file : wd.listFiles()){
				if(file.isFile() && file.getName().endsWith(".wd") && 
						!".nomedia".equals(file.getName())){
					// Only one camera side is listed at a time: names without "front", or without
					// "back", are skipped.
					if(frontCamera){						
						if(file.getName().indexOf("front") == -1){
							continue;
						}
					} else {						
						if(file.getName().indexOf("back") == -1){
							continue;
						}						
					}
					try{
						String baseName = FormatUtils.getFileBaseName(file.getName());
						// The parts are read by position below, so the base name must have at
						// least four parts with a numeric first one. For example, "1024_a_b_c"
						// gives size 1024, back path "a", remark "b" and back name "c".
						String[] formats = baseName.split("_");					
						
						ImagePair pair = new ImagePair();
						if(frontCamera){
							pair.setFrontFilePath(file.getAbsolutePath());
						} else {
							// Without a front camera the front path is left empty and only the
							// back paths are used.
							pair.setFrontFilePath("");
						}
						// Every "front" in the full path, including any directory name, becomes
						// "back".
						pair.setBackFilePath(file.getAbsolutePath().replaceAll("front", "back"));
						if(frontCamera){
							// The thumbnail path is the picture path with ".wd" swapped for ".th".
							pair.setFrontName(file.getAbsolutePath().replaceAll("\\.wd", "\\.th"));
						} else {
							// For back-camera files the thumbnail path gets both swaps, though
							// "front" is unlikely to appear once only "back" names remain.
							pair.setFrontName(file.getAbsolutePath().replaceAll("front", "back").replaceAll("\\.wd", "\\.th"));
						}
						pair.setSize(Long.valueOf(formats[0]));
						pair.setBackPath(formats[1]);
						pair.setRemark(formats[2]);
						pair.setBackName(formats[3]);
						files.add(pair);
					} catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		// Files come back in the order listFiles gives, with no sorting.
		return files;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watchdog);
		// The camera check must come before any listing, since it decides which files qualify.
		frontCamera = GalleryLockUtils.hasFrontCamera(this);
		attemptAdapter = new WatchDogListAdapter(this, this);
		attemptList = (ListView) findViewById(R.id.attempt_list);
		attemptList.setOnItemClickListener(itemClickListener);
		
		emptyView = findViewById(R.id.empty_view);				
		introLayout = (LinearLayout) findViewById(R.id.intro_layout);
		expandCloseLayout = findViewById(R.id.expand_close_layout);
		expandLayout = findViewById(R.id.expand_layout);		
		
		activationLayout = (LinearLayout) findViewById(R.id.watchdog_activation_layout);
		statusText = (TextView) findViewById(R.id.txt_watchdog_status);
		activationIcon = (ImageView) findViewById(R.id.chk_watchdog_activation);	
		// Blinks until the WatchDog screen has been marked as visited.
		if(!appPrefs.isWatchDogInitialized()){
			findViewById(R.id.chk_watchdog).startAnimation(shakeAnimation);
		}		
		// Once the intro is closed, only the collapsed toggle shows. Otherwise the intro and its
		// expand control show.
		if(appPrefs.isWatchDogIntroClosed()){
			introLayout.setVisibility(View.GONE);
			expandLayout.setVisibility(View.GONE);
			expandCloseLayout.setVisibility(View.VISIBLE);
		} else {
			introLayout.setVisibility(View.VISIBLE);
			expandLayout.setVisibility(View.VISIBLE);
			expandCloseLayout.setVisibility(View.GONE);
		}		
		updateStatus();
				
		activationLayout.setOnClickListener(new WatchDogLockToggleListener(this));
		expandLayout.setOnClickListener(new WatchDogShowPanelListener(this));
		expandCloseLayout.setOnClickListener(new WatchDogHidePanelListener(this));
		
		findViewById(R.id.btn_delete_all).setOnClickListener(new WatchDogPasswordClickListener(this));		
		
		// The warning is only a toast, and the screen still loads.
		if(GalleryLockUtils.isStorageUnavailable()){
			GalleryLockUtils.showToastResourceQuiet(this, R.string.msg_remove_usb);
		}
		showInterstitial("");
	}	
	private AdapterView.OnItemClickListener itemClickListener = new WatchDogItemClickListener(this);
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, like the reload below.
		GalleryLockUtils.startStatsThread(this, "http://sstatic1.histats.com/0.gif?HISTATS_ID&101");
		// Reloads on every start so that new attempts appear after returning to this screen.
		loadAttempts();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
}
