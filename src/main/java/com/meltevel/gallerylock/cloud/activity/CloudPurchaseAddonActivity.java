/*
 * Shows the add-on purchase dialog for the current cloud and starts a purchase flow for a single
 * store item. onCreate picks the item id from the cloud type and the discount flag, passes it to a
 * BillingManager held as cloudController, starts that controller and registers a result receiver.
 * onDestroy stops the controller and unregisters the receiver. onStart fills in the dialog's icon,
 * title, remaining-count summary and optional discount text, then wires the close, buy and buy-pro
 * buttons. Activity results reach the controller first.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.cloud.ServiceLifecycleListener;
import com.meltevel.gallerylock.cloud.drive.BillingManager;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;

import java.util.ArrayList;

public class CloudPurchaseAddonActivity extends BaseActivity {
	ServiceLifecycleListener cloudController;
	String addonType = "";
	private String pendingAddon = "";
	
	SettingsStore appSettings;
	
	/**
	 * Copied from getConfigBooleanValue22 in onCreate; together with Constants.dialEnabled being
	 * false, it selects the discount item id.
	 */
	private boolean discountEligible = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The controller sees each result first, and the default handling runs only when it
		// returns true.
		if (cloudController.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	public CloudPurchaseAddonActivity() {
		super();
	}

	
	final private int requestCode = 10001;
	private PurchaseResultReceiver resultReceiver = new PurchaseResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_buy_addon);
        // Makes the storage screen's next onResume skip its folder reload and its type-1 re-login;
        // that onResume clears the flag again.
        CloudStorageActivity.refreshPending = true;
        
		appSettings = new SettingsStore(this);
		
		discountEligible = appSettings.getConfigBooleanValue22();
		int cloudItem = appSettings.getCurrentCloud();
		// Types 2 and 1 each map to a base or a discount add-on id, and the discount id needs the
		// flag set with dialEnabled off. Any other type leaves an empty id; for example, type 3
		// gets "" but still gets a BillingManager below.
		if (cloudItem == 2) {
			if (discountEligible && !Constants.dialEnabled) {
				addonType = "drive_addon_discount";
			}
			else {
				addonType = "drive_addon";
			}
		}
		else if (cloudItem == 1) {
			if (discountEligible && !Constants.dialEnabled) {
				addonType = "dropbox_addon_discount";
			}
			else {
				addonType = "dropbox_addon";
			}
		}
		else {
			addonType = "";
		}
		
		ArrayList<String> storeItems = new ArrayList<String>();
		storeItems.add(addonType);

		// Types 1 to 3 each get a BillingManager over the one-item list; any other type leaves the
		// controller null.
		switch (new SettingsStore(this).getCurrentCloud()) {
		case 1:
			cloudController = new BillingManager(this, storeItems);
			break;
		case 2:
			cloudController = new BillingManager(this, storeItems);
			break;
		case 3:
			cloudController = new BillingManager(this, storeItems);
			break;
		default:
			cloudController = null;
			break;
		}
		cloudController.onStart();

		// The receiver listens on CloudConstants.serviceActionPrefix. onDestroy unregisters it
		// inside a catch, so an unregister failure is only logged.
		IntentFilter filter = new IntentFilter(CloudConstants.serviceActionPrefix);
		registerReceiver(resultReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		cloudController.onStop();
		
		try {
			unregisterReceiver(resultReceiver);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	
@Override
protected void onStart() {
	super.onStart();
	
	// cloud name
	int cloudType = appSettings.getCurrentCloud();
	String curCloud = CloudUtils.getCloudTitle(this, cloudType);
	
	// Every "@1" in the message is replaced with the current cloud's title.
	String purchaseMsg = getResources().getString(R.string.msg_dialog_buy_addon).replaceAll("@1", CloudUtils.getCloudTitle(this, cloudType));
	
	((ImageView)findViewById(R.id.icon)).setImageResource(CloudUtils.getCloudIconRes(cloudType));
	((TextView)findViewById(R.id.cloud_name)).setText(purchaseMsg);
	
	int total = CloudConstants.maxProgress;
	// The remaining count is CloudConstants.maxProgress minus the stored count for this cloud. For
	// example, a max of 10 with 10 stored gives 0, which puts the insufficient-count error in
	// front of the recommendation.
	int remain = total - appSettings.getTmpDeleteSixteenValue(appSettings.getCurrentCloud());
	String remainMsg = "";
	if (remain <= 0) {
		remainMsg = getResources().getString(R.string.msg_err_insufficient_transfer_cnt) + " " + getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", curCloud);
	}
	else {
		remainMsg =  getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", curCloud);
	}
	((TextView)findViewById(R.id.txt_summary)).setText(remainMsg);

	// The event text and the buy-pro listener are set only when flag 22 is on. dialEnabled picks
	// the first text variant and is also what makes the buy-pro layout visible.
	if(appSettings.getConfigBooleanValue22()) {
		String eventMsg = "";
		if (Constants.dialEnabled) {
			eventMsg = getResources().getString(R.string.msg_event_addon_discount).replaceAll("@1", curCloud);
		}
		else {
			eventMsg = getResources().getString(R.string.msg_event_addon_discount2).replaceAll("@1", curCloud);
		}
		
		TextView eventView = (TextView)findViewById(R.id.txt_event);
		eventView.setVisibility(View.VISIBLE);
		eventView.setText(eventMsg);

		LinearLayout buyProLayout = (LinearLayout)findViewById(R.id.btn_buy_pro_layout);
		if (Constants.dialEnabled) {
			buyProLayout.setVisibility(View.VISIBLE);
		}
		
		((Button)findViewById(R.id.btn_buy_pro)).setOnClickListener(new BuyProClickListener(this));
	}
	
	
	((Button)findViewById(R.id.btn_close)).setOnClickListener(new CloseAddonListener(this));

	((Button)findViewById(R.id.btn_buy)).setOnClickListener(new PurchaseClickListener(this));
	}
}
