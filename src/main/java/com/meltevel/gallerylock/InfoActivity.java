/*
 * Shows the info screen: a title, the app name with its version appended, a +1 button, optional
 * buy, video and review buttons, and two dialogs built by DialogFactory. The +1 button is hidden
 * unless MarketConfig.marketName is GOOGLE and a network is available, and it is re-initialized on
 * every resume. A PlusClient is connected in onStart and disconnected in onStop, and its
 * connection callbacks are all empty. onCreateDialog returns null for ids other than 94 and 95.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.view.ImageTextButton;

public class InfoActivity extends BaseActivity implements ConnectionCallbacks,
        OnConnectionFailedListener {
    private PlusClient plusClient;
    private PlusOneButton plusOneButton;
    SettingsStore settings;

    @Override
    public final void setTitleText() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.pref_manual));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        // The activity serves as context, connection callback and failure listener; clearScopes
        // leaves the client without default scopes.
        plusClient = new PlusClient.Builder(this, this, this)
                .clearScopes().build();
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_standard_button);
        plusOneButton.setOnPlusOneClickListener(new PlusOneClickListener(this));

        // The button is hidden outside the GOOGLE market or when offline, but onResume still
        // initializes it.
        if (!"GOOGLE".equals(MarketConfig.marketName) || (!GalleryLockUtils.isNetworkAvailable(this))) {
            plusOneButton.setVisibility(View.GONE);
        }

        setTitleText();
        // Constructed after the title is set; nothing else in this activity reads it.
        settings = new SettingsStore(this);

        String versionName = GalleryLockUtils.getVersionName(this);
        TextView appName = (TextView) findViewById(R.id.app_name);
        // The version is appended to the layout's text, e.g. "Name" becomes "Name v1.0".
        appName.setText(appName.getText() + " v" + versionName);
        // LinkMovementMethod makes any links in the app name text respond to taps.
        appName.setMovementMethod(LinkMovementMethod.getInstance());

        // The buy section appears only when both the global flag is set and the market is GOOGLE
        // or SKT; otherwise it keeps its layout visibility.
        if (Constants.dialEnabled) {
            if("GOOGLE".equals(MarketConfig.marketName)
                    || "SKT".equals(MarketConfig.marketName)) {
                ((LinearLayout) findViewById(R.id.buy_app)).setVisibility(View.VISIBLE);
                ImageTextButton btnBuyApp = (ImageTextButton) findViewById(R.id.btn_buy_app);
                btnBuyApp.setOnClickListener(new InfoShareClickListener(this));
            }
        }

        ImageTextButton btnVideo = (ImageTextButton) findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(new InfoVideoClickListener(this));

        ImageTextButton btnLeaveReview = (ImageTextButton) findViewById(R.id.btn_leave_review);
        btnLeaveReview.setOnClickListener(new InfoMarketClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the state of the +1 button each time the activity resumes.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.meltevel.gallerylock", 0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than 94 and 95 fall through and return null.
        Dialog dialog = null;
        switch(id) {
			case 95 :
				// Activity keeps the dialog made here, so sharedView is read only on first
				// creation. The keyboard stays hidden and the window resizes for input.
				dialog = DialogFactory.createEventDialog(this, sharedView);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				break;
				
			case 94 :
				dialog = DialogFactory.createEventSummaryDialog((Context) this);
				break;
        }
        
        return dialog;
    }
    @Override
    protected void onStart() {
        super.onStart();
        plusClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnected before super.onStop, mirroring the connect in onStart.
        plusClient.disconnect();
        super.onStop();
    }

    /**
     * Connection results are ignored; the +1 button works independently of these callbacks.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }
    @Override
    public void onDisconnected() {
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
