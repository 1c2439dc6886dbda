/*
 * Shows a numeric keypad lock screen. Each digit button appends its view tag to a masked field,
 * and the soft keyboard is kept off. checkPassword compares the typed text with the password held
 * by SettingsStore. The listener objects created in onCreate receive this activity so they can act
 * on it: an optional text watcher for auto-login, plus submit, backspace and long-press handlers.
 * On a match the wrong-password count is reset and the activity finishes; outside the share action
 * it first opens the folder screen. Tablet and landscape checks in onCreate, onStart and
 * onConfigurationChanged decide which message views are shown.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.DialogFactory;

import java.util.HashMap;

/***
 * PasswordActivity is used for entering password of the app.
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Taken from the launching intent in onCreate, so it is null when the intent carries no
     * extras.
     */
    Bundle extras ;
    /**
     * Created in onCreate, and almost every handler reads it, so none of them may run before
     * onCreate has set it.
     */
    SettingsStore settings;
    
    private Handler timeoutHandler = new Handler();
    private Handler hideHandler = new Handler();

    /**
     * Obtained in onCreate. It buzzes for 45 ms on each key press and for 50 ms on a mismatch, but
     * only while the vibration setting is on.
     */
    Vibrator vibrator; 
    boolean unlocked = false;
    /** Shown after the typed text is saved as the password. */
    String copyMessage = "";

    /**
     * Sets the unlocked flag on the given activity and always returns true. It is static so
     * callers that hold an instance can reach the flag.
     */
    static boolean markUnlocked(PasswordActivity activity) {
        activity.unlocked = true;
        return true;
    }
    
    /**
     * Only the stored password is trimmed, so a pwd with leading or trailing spaces never matches.
     * On a match both paths finish, and only the non-share path opens the folders first. With
     * formOnCreate true, a mismatch does nothing: no record, shake, vibration or hint change.
     */
    public final void checkPassword(final Bundle bundle, final String pwd, 
        boolean formOnCreate) {
        String packageName = null;
        if (bundle != null) {
            packageName = bundle.getString("package_name");
        }

        // For example, a stored " 1234 " is trimmed to "1234" and matches a pwd of "1234", but a
        // pwd of "1234 " never matches.
        if (settings.getPassword().trim().equals(pwd)) {
            // A successful entry resets the wrong-attempt count kept in settings to its starting
            // value.
            settings.resetWrongPasswordCount();
            // redirect to targeted action
            if (action.equals(Constants.shareAction)) {
                // The share action finishes without opening the folder screen, so whatever lies
                // underneath is shown again.
                finish();
            } else {
                GalleryLockUtils.startFolderActivity((Context) this);
                finish();
            }
            
        } else if (!formOnCreate) {
            // record the wrong input
            if (!"".equals(pwd)) {
                GalleryLockUtils.handleWrongPassword((Context) this, "pwd", pwd, true);
            }
            EditText passEditText = (EditText) findViewById(R.id.password);
            passEditText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            if (settings.isUseVibra()) {
                vibrator.vibrate(50);
            }
            // The text is cleared after the hint is set, so the error hint becomes visible and the
            // next attempt starts from an empty field.
            passEditText.setHint(getResources().getString(R.string.msg_err_2));
            passEditText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Every keypad press gives a short buzz when vibration is enabled, before the character is
        // appended.
        if (settings.isUseVibra()) {
            vibrator.vibrate(45);
        }
        EditText passEditText = (EditText) findViewById(R.id.password);
        // The appended character comes from the button's tag, not its label. For example, text
        // "12" plus tag "3" gives "123". When auto-login is on, the setText below also fires the
        // text watcher.
        String current = passEditText.getText() + v.getTag().toString();
        passEditText.setText(current);
        // setText moves the cursor, so it is put back at the end to keep later appends and
        // backspaces at the tail.
        passEditText.setSelection(passEditText.length());
    }
    
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        
        // The message and hint stay visible unless the device is a tablet in landscape. This is
        // the same test onStart uses to hide them.
        if (GalleryLockUtils.isLandscape(this) == false || !GalleryLockUtils.isTablet(this)) {
            findViewById(R.id.password_msg_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.password_hint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.password_msg_layout).setVisibility(View.GONE);
            findViewById(R.id.password_hint).setVisibility(View.GONE);
        }
        
        // The background from the base class is applied again after each configuration change.
        applyBackground();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The locale is set before setContentView, so the layout's strings load in the chosen
        // language.
        GalleryLockUtils.applyEnglishLocaleIfSet(this);
        
        // Remove title bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The title-bar feature is requested just before this call because a window feature cannot
        // be requested once content has been added.
        setContentView(R.layout.password);
        
        TextView tv = (TextView) findViewById(R.id.num02);
        // The letter groups are shown in shrunken text under each digit. They are for display only
        // and never reach the password.
        tv.setText(Html.fromHtml("2 <small><small><small><small>ABC</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num03);
        tv.setText(Html.fromHtml("3 <small><small><small><small>DEF</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num04);
        tv.setText(Html.fromHtml("4 <small><small><small><small>GHI</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num05);
        tv.setText(Html.fromHtml("5 <small><small><small><small>JKL</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num06);
        tv.setText(Html.fromHtml("6 <small><small><small><small>MNO</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num07);
        tv.setText(Html.fromHtml("7 <small><small><small><small>PQRS</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num08);
        tv.setText(Html.fromHtml("8 <small><small><small><small>TUV</small></small></small></small>"));
        tv = (TextView) findViewById(R.id.num09);
        tv.setText(Html.fromHtml("9 <small><small><small><small>WXYZ</small></small></small></small>"));
        
        // fix the width of some elements
        int tabletWidth = Constants.pendingFolderId;
        // On tablets the message, hint and dial blocks get a fixed width of tabletWidth. Each
        // block receives its own LayoutParams instance.
        if (GalleryLockUtils.isTablet(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabletWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.password_msg_layout).setLayoutParams(layoutParams);
            
            layoutParams = new LinearLayout.LayoutParams(tabletWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.password_hint).setLayoutParams(layoutParams);
            
            layoutParams = new LinearLayout.LayoutParams(tabletWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.dial_layout).setLayoutParams(layoutParams);
        }
        
        // Settings, the vibrator and the saved message are set up here, after the layout, because
        // nothing earlier in onCreate reads them.
        settings = new SettingsStore(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        copyMessage = getResources().getString(R.string.msg_saved);
        
        GalleryLockUtils.prepareScreen(this);
        
        extras = getIntent().getExtras();
        
        applyBackground();
        
        TextView tvHint = (TextView) findViewById(R.id.password_msg);
        tvHint.setText(settings.getPwdFaceMessage(this));
        
        // add TextWatcher for input password
        EditText passwordView = (EditText) findViewById(R.id.password);
        // Without auto-login no watcher is added, so the typed text is only checked through the
        // submit listener.
        if (settings.isAutoLogin()) {
            passwordView.addTextChangedListener(new PasswordTextWatcher(this));
        }
        passwordView.setOnTouchListener(new PasswordTouchListener(this));
        // disable keyboard pop up
        passwordView.setInputType(InputType.TYPE_NULL);
        // Masking is applied explicitly because the null input type carries no password variation.
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (settings.isPwdFaceTransparent()) {
            passwordView.setBackgroundResource(R.drawable.edittext_style);
            passwordView.setTextColor(Color.parseColor("#F3F3F3"));
        }
        
        // submit button
        View submitBtn = findViewById(R.id.submit);
        submitBtn.setOnClickListener(new PasswordSubmitClickListener(this));
        submitBtn.setOnLongClickListener(new PasswordCopyLongClickListener(this));
        
        // backspace
        View backspaceBtn = findViewById(R.id.btn_delete);
        // The delete button may be missing from the inflated layout, so both of its listeners are
        // attached only when it exists.
        if (backspaceBtn != null) {
            backspaceBtn.setOnClickListener(new PasswordBackspaceClickListener(this));
        }
        
        // clear typed password
        if (backspaceBtn != null) {
            backspaceBtn.setOnLongClickListener(new PasswordClearLongClickListener(this));
        }
        
        findViewById(R.id.num01).setOnClickListener(this);
        findViewById(R.id.num02).setOnClickListener(this);
        findViewById(R.id.num03).setOnClickListener(this);
        findViewById(R.id.num04).setOnClickListener(this);
        findViewById(R.id.num05).setOnClickListener(this);
        findViewById(R.id.num06).setOnClickListener(this);
        findViewById(R.id.num07).setOnClickListener(this);
        findViewById(R.id.num08).setOnClickListener(this);
        findViewById(R.id.num09).setOnClickListener(this);
        View num0Btn = findViewById(R.id.num0);
        num0Btn.setOnClickListener(this);
        // Zero is the only digit key that also has a long-press handler.
        num0Btn.setOnLongClickListener(new PasswordSecretLongClickListener(this));
        
        TextView passwordHint = (TextView) findViewById(R.id.password_hint);
        // The hint is kept only while the stored password equals the literal "7777". Otherwise it
        // is disabled and shrunk to 1 px high instead of being removed.
        if (!"7777".equals(settings.getPassword())) {
            passwordHint.setEnabled(false);
            passwordHint.setHeight(1);
        }
        
        // The lock screen is marked as shown through GalleryLockUtils.
        GalleryLockUtils.setLockShown(this, true);
        
        // The fake popup opens last, after every view and listener is in place.
        if (settings.isUseFakePopup()) {
            showFakeDialog();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        // Ids 1 and 3 share DialogFactory.createPasswordDialog. Any other id returns null.
        switch(id) {
            case 2:
                dialog = DialogFactory.createGuideDialog(this);
                break;
            case 1:
            case 3:
                dialog = DialogFactory.createPasswordDialog(id, this, this);
                break;
        }
        
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Under the share action, back also finishes the HideByShareActivity instance held in
            // its static field. Any exception from that call is printed and this activity still
            // finishes.
            if (action.equals(Constants.shareAction)) {
                try {
                    HideByShareActivity.instance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                GalleryLockUtils.goHome(this);
                finish();
            }
        }
        
        // True is returned for every key code, so all key events are consumed here, including keys
        // other than back.
        return true;
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // An empty map is retained, so nothing is carried across a configuration change.
        final HashMap<String, Object> map = new HashMap<String, Object>();
        return map;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // On a landscape tablet the message and hint are hidden. When the stored password is
        // "7777", a centred toast shows the hint instead.
        if (GalleryLockUtils.isLandscape(this) && GalleryLockUtils.isTablet(this)) {
            findViewById(R.id.password_msg_layout).setVisibility(View.GONE);
            findViewById(R.id.password_hint).setVisibility(View.GONE);
            
            if ("7777".equals(settings.getPassword())) {
                GalleryLockUtils.showCenterToast(this, R.string.msg_password_hint2);
            }
        }
        
        LinearLayout adviewLayout = (LinearLayout) findViewById(R.id.adview_layout);
        // The ad container is emptied on every start.
        adviewLayout.removeAllViews();
        
        setTitleText("");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
