/*
 * Shows a first-run walkthrough: a view pager of instruction pages with a circle indicator, plus
 * back and next buttons whose listeners move the pager through showPage. onCreate applies debug
 * settings, checks accounts and sets the page count before building the pager adapter, and
 * onResume schedules a config update each time the screen returns.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.util.viewpagerindicator.CirclePageIndicator;

/**
 * Startup class that handles displaying startup info
 */
public class StartupActivity extends Activity{
	CirclePageIndicator indicator;
	Button backButton, nextButton;
	ViewPager instructionPager;	
	SettingsStore settings;
	/**
	 * There are 4 pages by default, or 3 when the market name is not GOOGLE.
	 */
	int pageCount = 4;
	String buttonNextText = "";
	
	static void showPage(StartupActivity activity, int page){
		activity.instructionPager.setCurrentItem(page);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		// Debug mode turns dialing off and points the command address at a test service.
		if(Constants.debugMode){
			Constants.dialEnabled = false;
			Constants.commandUrl = "http://software.example/service/command/gallerylock/gl_cmdTest.jsp";
		}
		GalleryLockUtils.verifyAccountsAllowed(this);
		setContentView(R.layout.startup);
		
		if(!"GOOGLE".equals(MarketConfig.marketName)){
			pageCount = 3;
		}
		
		settings = new SettingsStore(this);	
		
		buttonNextText = getResources().getString(R.string.btn_next);		
		
		instructionPager = (ViewPager) findViewById(R.id.instruction_viewpager);
		instructionPager.setAdapter(new StartupPagerAdapter(this, this));
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);		
		indicator.setViewPager(instructionPager);
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new StartupPrevClickListener(this));
		
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(new StartupNextClickListener(this));
        
		// After setViewPager the indicator holds the pager's page-change callback, so the listener
		// is registered on the indicator rather than on the pager.
		indicator.setOnPageChangeListener(new StartupPageChangeListener(this));		     
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
        GalleryLockUtils.scheduleConfigUpdate(this);
	}
}
