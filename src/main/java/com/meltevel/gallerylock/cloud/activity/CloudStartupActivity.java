/*
 * Shows the cloud start screen. The next and back buttons get their own listeners, both cloud
 * layouts share one type-selection listener, and a promotion link is shown as clickable HTML.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;

public class CloudStartupActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_startup);
		
		((Button)this.findViewById(R.id.btn_next)).setOnClickListener(new StartupNextClickListener(this));

		((Button)this.findViewById(R.id.btn_back)).setOnClickListener(new StartupCancelClickListener(this));

		this.findViewById(R.id.drive_layout).setOnClickListener(layoutClickListener);
		this.findViewById(R.id.dropbox_layout).setOnClickListener(layoutClickListener);

		TextView dropboxLink = (TextView)this.findViewById(R.id.dropbox_promotion_link);
		dropboxLink.setText(Html.fromHtml("<a href=\"http://bit.ly/12r7Gy7\">http://bit.ly/12r7Gy7</a>"));
		// LinkMovementMethod lets the anchor built by Html.fromHtml respond to taps; without it
		// the link text is not clickable.
		dropboxLink.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * This field initializer runs before onCreate, so the listener already exists when the layouts
	 * are wired.
	 */
	private View.OnClickListener layoutClickListener = new StartupCloudTypeClickListener(this);
	
	String pendingUrl = "";
}
