/*
 * Builds the app's dialogs through static factory methods; the class holds no state except one
 * public static string. The create* methods return a configured dialog without showing it, so the
 * caller shows or manages it. Most show* methods build and display at once, and the post* methods
 * hand a task object to the UI thread through runOnUiThread. Each method only inflates a layout or
 * uses a builder, fills in text and wires listener objects, which receive whatever they need: the
 * context, views, a SettingsStore, a vibrator or a shake animation. startZipBackup also shares one
 * mutable map between its radio buttons and a backup thread that has not been started, and returns
 * that thread.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.FolderActivity;
import com.meltevel.gallerylock.GalleryActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.ImagePair;
import com.meltevel.gallerylock.cloud.activity.CloudStorageActivity;
import com.meltevel.gallerylock.view.NumberPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final and made only of static members, so callers use it without an instance.
 */
public final class DialogFactory {

    public static String defaultText = "";

    public static AlertDialog createFolderDeleteDialog(FolderActivity ctx) {
        // Returned unshown, so the caller shows it. OK goes to FolderDeleteListener and Cancel to
        // DismissDialogListener, both built with the activity, so the dialog itself holds only
        // text and these two listeners.
        return new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.msg_confirm_folder_delete).setMessage(ctx.getResources().getString(R.string.msg_confirm_folder_delete_summary)).setPositiveButton(android.R.string.ok, new FolderDeleteListener(ctx)).setNegativeButton(android.R.string.cancel, new DismissDialogListener(ctx)).create();
    }

    public static AlertDialog createFolderAddDialog(FolderActivity ctx, ArrayList<FolderItem> mFolderList) {
        // The vibrator and the shake animation below are created only to be handed to the OK
        // listener. "vibrator" is the string value of Context.VIBRATOR_SERVICE.
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        LayoutInflater factory = ctx.getLayoutInflater();
        View textEntryView = factory.inflate(R.layout.folder_add, null);
        EditText folderNameEdit = (EditText) textEntryView.findViewById(R.id.edit_folder_name);
        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        ((Button) textEntryView.findViewById(R.id.btn_folder_add_ok)).setOnClickListener(new AddFolderClickListener(folderNameEdit, mFolderList, ctx, shake, vibe));
        ((Button) textEntryView.findViewById(R.id.btn_folder_add_cancel)).setOnClickListener(new DismissFolderDialogListener(ctx));
        // The OK and Cancel buttons sit in the inflated layout rather than on the builder, so
        // AlertDialog's automatic dismiss on a button press does not apply. The dialog stays open
        // until a listener closes it, or a back press or outside tap cancels it.
        return new AlertDialog.Builder(ctx).setTitle(R.string.msg_dialog_folder_add_title).setView(textEntryView).setCancelable(true).create();
    }

    public static AlertDialog createNewFolderDialog(Activity ctx) {
        // Unlike createFolderAddDialog, the field is a bare EditText with no layout and no input
        // filter, and any Activity works as the context.
        EditText folderNameEdit = new EditText(ctx);
        // These are builder buttons, so the dialog closes automatically once
        // NewFolderClickListener has run, whatever it does with the text.
        return new AlertDialog.Builder(ctx).setTitle(R.string.msg_dialog_folder_add_title).setView(folderNameEdit).setPositiveButton(android.R.string.ok, new NewFolderClickListener(folderNameEdit, ctx)).setNegativeButton(android.R.string.cancel, new DismissOnClickListenerTwo()).create();
    }

    public static AlertDialog createGalleryEditDialog(GalleryActivity ctx) {
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        LayoutInflater factory = LayoutInflater.from(ctx);
        View textEntryView = factory.inflate(R.layout.gallery_edit, null);
        EditText galleryEdit = (EditText) textEntryView.findViewById(R.id.edit_gallery_name);
        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        // These values are read from selectedItem now, before the dialog is shown. The OK listener
        // therefore gets the item's state at creation time, even if selectedItem later points
        // elsewhere. The media id is turned into a string.
        String nameToEdit = String.valueOf(ctx.selectedItem.getMediaId());
        String before = ctx.selectedItem.getFolderPathOnly();
        String beforeName = ctx.selectedItem.getFileName();
        String beforeExt = ctx.selectedItem.getFileExtension();
        String fileExt = ctx.selectedItem.getExtension();
        // The field starts with the base name only. The extension goes into a separate TextView,
        // so the user edits the name and cannot change the extension.
        galleryEdit.setText(ctx.selectedItem.getNameWithoutExtension());
        // Set after setText, so the pre-filled name is not run through the filter; only later
        // typing is. setFilters replaces any filters the layout declared.
        galleryEdit.setFilters(new InputFilter[]{new AlphaNumericInputFilter()});
        ((TextView) textEntryView.findViewById(R.id.file_ext)).setText(ctx.selectedItem.getExtension());
        // OK hands the edited field, the shake animation, the vibrator and the full snapshot (id,
        // folder path, old name and both extension values) to RenameFolderListener.
        return new AlertDialog.Builder(ctx).setTitle(R.string.msg_dialog_gallery_edit_title).setView(textEntryView).setPositiveButton(android.R.string.ok, new RenameFolderListener(galleryEdit, shake, vibe, ctx, beforeExt, nameToEdit, before, fileExt, beforeName)).setNegativeButton(android.R.string.cancel, new DismissDialog14Listener(ctx)).create();
    }

    public static Dialog createPasswordDialog(int dialogId, Context ctx, Activity ca) {
        // Stays null for any dialogId other than 1 or 3, and that null is returned as it is.
        AlertDialog alertDialog = null;
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        SettingsStore prefs = new SettingsStore(ctx);
        switch (dialogId) {
            case 1:
                LayoutInflater factory = LayoutInflater.from(ctx);
                View findDialogView = factory.inflate(R.layout.pasword_find_dialog, null);
                Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
                // A second SettingsStore over the same context. The OK listener receives both it
                // and prefs, along with the shake animation, the vibrator and the activity ca.
                SettingsStore prefs2 = new SettingsStore(ctx);
                ((Button) findDialogView.findViewById(R.id.btn_password_find_ok)).setOnClickListener(new PasswordAnswerListener(findDialogView, prefs2, shake, vibe, prefs, ca));
                ((Button) findDialogView.findViewById(R.id.btn_password_find_cancel)).setOnClickListener(new DismissDialog1Listener(ca));
                // The buttons are layout buttons, so nothing here dismisses the dialog
                // automatically. The cancel listener gets the activity ca, not the dialog.
                alertDialog = new AlertDialog.Builder(ctx).setTitle(R.string.dialog_password_find).setView(findDialogView).create();
                break;
            case 3:
                // Only a title and an OK button, with no message or view. ctx serves both the
                // builder and StartMainListener.
                alertDialog = new AlertDialog.Builder(ctx).setTitle(R.string.dialog_password_init).setPositiveButton(android.R.string.ok, new StartMainListener(ctx)).create();
                break;
        }
        return alertDialog;
    }

    /**
     * Lock screen guide (dialog id 2): the default password.
     */
    public static Dialog createGuideDialog(Activity ctx) {
        return new AlertDialog.Builder(ctx).setTitle(R.string.dialog_first_start_title).setMessage(R.string.dialog_first_start_summary).setPositiveButton(android.R.string.ok, new DismissOnClickListener()).create();
    }

    public static Dialog createDriveFeatureDialog(Activity ctx) {
        View messageView;
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        messageView = factory.inflate(R.layout.dialog_tip_newfeature_drive, null);
        // The two strings are joined with one space. For example, "Drive" and "Add-on" become
        // "Drive Add-on".
        String txtMsg = ctx.getResources().getString(R.string.drive_title)+ " "+ ctx.getResources().getString(R.string.addon);
        ((TextView)messageView.findViewById(R.id.txt_drive)).setText(txtMsg);
        // OK and Close are handed the same SettingsStore instance, through ConfirmClickListener
        // and SettingsResetListener.
        return new AlertDialog.Builder(ctx).setTitle(ctx.getResources().getString(R.string.dialog_new_feature)).setView(messageView).setPositiveButton(android.R.string.ok, new ConfirmClickListener(ctx, prefs)).setNegativeButton(R.string.btn_close, new SettingsResetListener(prefs)).create();
    }

    public static Dialog createStealthModeDialog(Activity ctx, CheckBoxPreference cbp) {
        LayoutInflater factory = LayoutInflater.from(ctx);
        View contentView = factory.inflate(R.layout.dialog_stealth_mode, null);
        TextView tv = (TextView) contentView.findViewById(R.id.stealth_mode_summary);
        SettingsStore prefs = new SettingsStore(ctx);
        // Every "@" in the message becomes the stored password. replaceAll reads "@" as a regular
        // expression, and that expression matches only the literal character.
        tv.setText(ctx.getResources().getString(R.string.dialog_stealth_mode_msg).replaceAll("@", prefs.getPassword()));
        // Only the OK listener receives the checkbox preference and prefs; Cancel gets just the
        // activity.
        return new AlertDialog.Builder(ctx).setTitle(R.string.pref_stealth_mode).setView(contentView).setPositiveButton(android.R.string.ok, new EnableCheckBoxListener(prefs, ctx, cbp)).setNegativeButton(android.R.string.cancel, new DismissDialog8Listener(ctx)).create();
    }

    public static Dialog createFirstStartDialog(Activity ctx, ArrayAdapter<CharSequence> adapter) {
        // Taps on list items go to NoOpListener. OK is a builder button, so the dialog closes
        // after DismissDialogListener2 runs.
        return new AlertDialog.Builder(ctx).setTitle(R.string.dialog_first_start_title).setAdapter(adapter, new NoOpListener()).setPositiveButton(android.R.string.ok, new DismissDialogListener2(ctx)).create();
    }

    public static Dialog createCloudTipDialog(Context ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_tip_cloud, null);
        // OK goes to DismissOnClickListener with nothing else. Only the never-shown button is
        // handed prefs, through ApplyConfigListener.
        return new AlertDialog.Builder(ctx).setTitle(ctx.getResources().getString(R.string.dialog_new_feature)).setView(messageView).setPositiveButton(android.R.string.ok, new DismissOnClickListener()).setNegativeButton(R.string.col_never_shown, new ApplyConfigListener(prefs)).create();
    }

    public static Dialog createEventDialog(Context ctx, View messageView) {
        final SettingsStore prefs = new SettingsStore(ctx);
        // Has no buttons; the caller supplies the whole content view. The only hook is the cancel
        // listener, which fires on a back press or outside tap but not on a plain dismiss().
        return new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_event).setTitle(ctx.getResources().getString(R.string.dialog_event)).setView(messageView).setOnCancelListener(new CancelDialog95Listener(ctx)).create();
    }

    public static ProgressDialog createWaitDialog(Context ctx, int msgRes) {
        // ProgressSpinnerDialog is used through the ProgressDialog API here. Indeterminate means
        // no percentage is shown, and cancelable lets the back key close it.
        ProgressSpinnerDialog waitDialog = new ProgressSpinnerDialog(ctx);
        waitDialog.setTitle(R.string.msg_wait);
        waitDialog.setMessage(ctx.getResources().getString(msgRes));
        waitDialog.setIndeterminate(true);
        waitDialog.setCancelable(true);
        return waitDialog;
    }

    public static MessageDialog createMessageDialog(Activity ctx, String title, String message, int orientation) {
        // false goes to the MessageDialog constructor; createMessageDialogWithMode passes the
        // caller's flag there instead.
        MessageDialog messageDialog = new MessageDialog((Context) ctx, false);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        // Style 0 here against style 1 in createMessageDialogWithMode. Together with the
        // constructor flag, that is the only difference between the two methods.
        messageDialog.setStyle(0);
        // The orientation argument is passed to setCountMax unchanged.
        messageDialog.setCountMax(orientation);
        // Not cancelable, so back presses and outside taps leave it open.
        messageDialog.setCancelable(false);
        return messageDialog;
    }

    public static MessageDialog createMessageDialogWithMode(Activity ctx, String title, String message, int orientation, boolean enable) {
        MessageDialog messageDialog = new MessageDialog((Context) ctx, enable);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        // Style 1 is what sets this variant apart from createMessageDialog; title, message, count
        // and cancel settings match.
        messageDialog.setStyle(1);
        messageDialog.setCountMax(orientation);
        messageDialog.setCancelable(false);
        return messageDialog;
    }

    public static Thread startZipBackup(Activity ctx, FolderItem folder, Handler handler, Handler handler1) {
        // One map instance is handed to the BackupTask and to every radio button's listener. Any
        // change a listener makes to "sdPath" is therefore visible to the task. The entry starts
        // at Constants.sdRoot.
        HashMap<String, String> loop = new HashMap<>();
        loop.put("sdPath", Constants.sdRoot);
        // The thread is created but not started here. It is handed to the Start button's listener
        // and also returned, so whoever holds it decides when it runs.
        Thread thread = new Thread(new BackupTask(ctx, loop, folder, handler, handler1));
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_zip_backup, null);
        TextView txtZip = (TextView) messageView.findViewById(R.id.txt_zip_backup);
        // A non-null folder switches the summary to pref_folder_summary. With a null folder, the
        // layout's own text stays.
        if (folder != null) {
            txtZip.setText(ctx.getResources().getString(R.string.pref_folder_summary));
        }
        TextView txtSavePath = (TextView) messageView.findViewById(R.id.txt_save_path);
        // Every "@" in the summary is replaced with Constants.backupPath.
        txtSavePath.setText(ctx.getResources().getString(R.string.pref_backup_summary2).replace("@", Constants.backupPath));
        LinearLayout contentLayout = (LinearLayout) messageView.findViewById(R.id.content_layout);
        // One radio button is made per storage root. An empty array gives an empty group, so
        // nothing can be picked and sdPath keeps Constants.sdRoot.
        String[] roots = GalleryLockUtils.getStorageRoots(ctx, false);
        RadioGroup radioGroup = new RadioGroup(ctx);
        int i = 0;
        while (i < roots.length) {
            RadioButton radio = new RadioButton(ctx);
            radio.setText(roots[i]);
            radio.setTextColor(ctx.getResources().getColor(R.color.gray));
            // Each listener gets the same save-path TextView and the same shared map as every
            // other button.
            radio.setOnClickListener(new BackupPathSelectListener(ctx, txtSavePath, loop));
            radioGroup.addView(radio);
            i += 1;
        }
        contentLayout.addView(radioGroup);
        // This runs after the buttons are added to the group. RadioGroup gives children added
        // without an id a generated one, and check() needs that id. A root is pre-checked only
        // when its text exactly equals Constants.sdRoot. With no match, nothing is checked.
        int i2 = 0;
        while (true) {
            if (i2 >= radioGroup.getChildCount()) {
                break;
            }
            RadioButton button = (RadioButton) radioGroup.getChildAt(i2);
            if (Constants.sdRoot.equals(button.getText())) {
                radioGroup.check(button.getId());
            }
            i2++;
        }
        // The dialog is built before the two button listeners are attached, because both the Close
        // and the Start listener need this dialog instance.
        AlertDialog dialog = new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_zip).setTitle(R.string.pref_backup).setView(messageView).setCancelable(true).create();
        messageView.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogListener3(dialog));
        ((TextView) messageView.findViewById(R.id.btn_start)).setOnClickListener(new StartSyncDialogListener(prefs, ctx, thread, dialog));

        // Shown here, unlike in the create* methods; the caller only gets the thread back.
        dialog.show();
        return thread;
    }

    public static void showConfirmMessage(Activity ctx, int msgRes) {
        // Built and shown in one chain with nothing returned, so the caller holds no handle with
        // which to dismiss it.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.msg_confirm_title).setMessage(msgRes).setPositiveButton(android.R.string.ok, new DismissWarningListener()).create().show();
    }

    public static void postSizeUpdate(final Activity act, final long fileSize, final long before, final long totalSize, final boolean restoreSettings, final ResultCallback2 runnable) {
        // runOnUiThread runs the task at once if already on the UI thread and posts it otherwise,
        // so this can be called from a worker thread. The task's constructor takes
        // restoreSettings, totalSize, fileSize and before, an order that differs from this
        // method's parameters.
        act.runOnUiThread(new KitkatUpgradeDialogTask(act, restoreSettings, totalSize, fileSize, before, runnable));
    }

    public static void postResult(final Activity act, final ResultCallback2 runnable) {
        // The same UI-thread handoff as postSizeUpdate; the task gets only the activity and the
        // callback.
        act.runOnUiThread(new FirstStartDialogTask(act, runnable));
    }

    public static void postActionOnUi(Activity ctx, CompletionCallback deleteAllRunnable) {
        // The callback is not run here. It goes into ConfirmDeleteAllTask, which runs on the UI
        // thread.
        ctx.runOnUiThread(new ConfirmDeleteAllTask(ctx, deleteAllRunnable));
    }

    public static void postTextActionOnUi(Activity ctx, String title, CompletionCallback deleteRunnable) {
        // Like postActionOnUi, except that the task also receives the title string.
        ctx.runOnUiThread(new ConfirmDeleteDialogTask(ctx, title, deleteRunnable));
    }

    public static void showBuyAppDialog(Context ctx, int message, ResultCallback2 runnable) {
        // Passes null as the close callback, so only the submit button carries the caller's
        // runnable. The icon, title and button label all come from resources.
        showWhiteDialog(ctx, R.drawable.ic_shopping, ctx.getResources().getString(R.string.dialog_buy_app_title), ctx.getResources().getString(message), ctx.getResources().getString(R.string.col_buy_app), null, runnable);
    }

    public static void showWhiteDialog(Context ctx, int icon, String title, String summary, String btnText, ResultCallback2 runnable1, ResultCallback2 runnable2) {
        new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_white, null);
        // -1 means no icon, and the icon view is left as the layout defines it. Any other value is
        // used as a drawable resource id and the view is made visible.
        if (icon != -1) {
            ImageView iconView = (ImageView) messageView.findViewById(R.id.icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        }
        ((TextView) messageView.findViewById(R.id.title)).setText(title);
        ((TextView) messageView.findViewById(R.id.txt_summary)).setText(summary);
        Dialog dlg = new Dialog(ctx);

        dlg.setTitle(title);
        // The feature must be requested before setContentView, which is why it comes first. The
        // title is instead shown in the layout's own title view.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.setContentView(messageView);

        ((Button) messageView.findViewById(R.id.btn_close)).setOnClickListener(new RunAndDismissListener(runnable1, dlg));
        Button btnSubmit = (Button) messageView.findViewById(R.id.btn_submit);
        // Each listener gets its callback and the dialog. runnable1 can be null, since
        // showBuyAppDialog passes null.
        btnSubmit.setOnClickListener(new RunAndDismissAltListener(runnable2, dlg));

        // An empty btnText keeps the layout's label; any other value, such as the col_buy_app text
        // from showBuyAppDialog, replaces it.
        if (!"".equals(btnText)) {
            btnSubmit.setText(btnText);
        }

        dlg.show();
    }

    public static void showWatchdogDetail(Context ctx, ImagePair imagePair) {
        // Asks for a garbage collection before up to two full bitmaps are decoded.
        System.gc();
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_watchdog_detail, null);
        ImageView frontPic = (ImageView) messageView.findViewById(R.id.front_pic);
        ImageView backPic = (ImageView) messageView.findViewById(R.id.back_pic);
        File tmp = new File(imagePair.getFrontFilePath());
        // Each side is optional. A picture and its label appear only if the path names an existing
        // regular file, so a missing front or back image leaves that slot empty.
        if ((tmp.exists()) && (tmp.isFile())) {
            Bitmap bmp = ImageUtils.loadBitmap(imagePair.getFrontFilePath());
            frontPic.setImageBitmap(bmp);
            messageView.findViewById(R.id.txt_front_cam).setVisibility(View.VISIBLE);
        }
        tmp = new File(imagePair.getBackFilePath());
        if ((tmp.exists()) && (tmp.isFile())) {
            Bitmap bmp = ImageUtils.loadBitmap(imagePair.getBackFilePath());
            backPic.setImageBitmap(bmp);
            messageView.findViewById(R.id.txt_back_cam).setVisibility(View.VISIBLE);
        }

        // The value from getSize serves as the timestamp in the title, which uses the Korean date
        // format when isKoreanCarrier is true.
        long lastDate = Long.valueOf(imagePair.getSize()).longValue();
        String title = GalleryLockUtils.isKoreanCarrier(ctx) ? FormatUtils.formatKoreanDateTime(lastDate) : FormatUtils.formatDateTime(lastDate);

        AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setView(messageView).setNegativeButton(R.string.btn_close, new DismissSimpleListener()).create();
        // Both ImageViews go to the dismiss listener. It runs however the dialog closes: Close, a
        // back press or an outside tap.
        dialog.setOnDismissListener(new ClearImagesOnDismissListener(frontPic, backPic));
        dialog.show();
    }

    public static void showPasswordInitCheck(Context ctx, ResultCallback2 runnable) {
        // OK is the only button. The dialog is still cancelable by default, and cancelling it does
        // not call CallbackConfirmListener.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_check_title).setMessage(R.string.dialog_password_init).setPositiveButton(android.R.string.ok, new CallbackConfirmListener(runnable)).create().show();
    }

    public static void showCloudConfirm(CloudStorageActivity ctx, int message, ImageButton btnRefresh) {
        // The OK listener gets the refresh button along with the activity; Cancel gets neither.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.msg_confirm_title).setMessage(message).setPositiveButton(android.R.string.ok, new CloudStorageConfirmListener(ctx, btnRefresh)).setNegativeButton(android.R.string.cancel, new DismissNoticeListener()).create().show();
    }

    public static AlertDialog createFolderEditDialog(FolderActivity ctx, ArrayList<FolderItem> mFolderList) {
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");

        // True when the selected folder's id is not the empty string; only then is the sorting
        // section shown.
        boolean isSubfolder = !"".equals(ctx.selectedFolder.getId());


        LayoutInflater factory = ctx.getLayoutInflater();
        // Reuses the folder-add layout and gives its heading the edit wording.
        View textEntryView = factory.inflate(R.layout.folder_add, null);
        TextView title = (TextView) textEntryView.findViewById(R.id.folder_add);
        EditText folderNameEdit = (EditText) textEntryView.findViewById(R.id.edit_folder_name);
        title.setText(ctx.getResources().getString(R.string.msg_dialog_folder_edit));

        folderNameEdit.setText(ctx.selectedFolder.getName());
        // Set after the name is pre-filled, so the filter acts only on later typing. It replaces
        // any filters the layout declared.
        folderNameEdit.setFilters(new InputFilter[]{new NoApostropheInputFilter()});

        if (isSubfolder) {
            textEntryView.findViewById(R.id.sorting).setVisibility(View.VISIBLE);
        }


        NumberPicker number_picker = (NumberPicker) textEntryView.findViewById(R.id.number_picker);
        // The picker starts at the folder's current order and is passed to the OK listener
        // together with the name field.
        number_picker.setValue(ctx.selectedFolder.getOrder());


        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        ((Button) textEntryView.findViewById(R.id.btn_folder_add_ok)).setOnClickListener(new EditFolderClickListener(ctx, folderNameEdit, number_picker, mFolderList, shake, vibe));
        ((Button) textEntryView.findViewById(R.id.btn_folder_add_cancel)).setOnClickListener(new RemoveEditDialogListener(ctx));
        // Not cancelable, so back presses and outside taps are ignored and only the layout buttons
        // respond.
        return new AlertDialog.Builder(ctx).setTitle(R.string.msg_dialog_folder_edit_title).setView(textEntryView).setCancelable(false).create();
    }

    public static AlertDialog createCameraDialog(GalleryActivity ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View textEntryView = factory.inflate(R.layout.dialog_camera, null);
        // Makes the take-picture summary visible. The picture and video buttons are in the layout,
        // and Cancel is the only builder button.
        textEntryView.findViewById(R.id.take_pic_summary).setVisibility(View.VISIBLE);
        ((Button) textEntryView.findViewById(R.id.btn_take_picture)).setOnClickListener(new GalleryLockClickListener(prefs, ctx));
        ((Button) textEntryView.findViewById(R.id.btn_take_video)).setOnClickListener(new GalleryMenuClickListener(ctx));
        return new AlertDialog.Builder(ctx).setIcon(R.drawable.camera).setTitle(R.string.dialog_camera).setView(textEntryView).setNegativeButton(android.R.string.cancel, new DismissDialog78Listener(ctx)).create();
    }

    public static Dialog createBuyAppMessageDialog(Activity ctx) {
        // Same shape as createBuyAppDialog, but with dialog_buy_app_msg2, ResetPasswordListener
        // and DismissDialog2Listener.
        return new AlertDialog.Builder(ctx).setTitle(R.string.dialog_buy_app_title).setMessage(R.string.dialog_buy_app_msg2).setPositiveButton(android.R.string.ok, new ResetPasswordListener(ctx)).setNegativeButton(android.R.string.cancel, new DismissDialog2Listener(ctx)).create();
    }

    public static Dialog createMultimodeTipDialog(Context ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_tip_multimode, null);
        // OK goes to DismissPromptListener; only the never-shown button is handed prefs, through
        // RefreshSettingsListener.
        return new AlertDialog.Builder(ctx).setTitle(ctx.getResources().getString(R.string.dialog_did_you_know)).setView(messageView).setPositiveButton(android.R.string.ok, new DismissPromptListener()).setNegativeButton(R.string.col_never_shown, new RefreshSettingsListener(prefs)).create();
    }

    public static void showProcessManagerDialog(Activity ctx, CheckBoxPreference cbp) {
        // Cancel passes the preference to DisableCheckBoxListener. A back press cancels without
        // calling that listener, so it runs only from the Cancel button.
        new AlertDialog.Builder(ctx).setTitle(R.string.dialog_proc_mgr_title).setMessage(R.string.dialog_proc_mgr_summary).setPositiveButton(android.R.string.ok, new InstallProcessManagerListener(ctx)).setNegativeButton(android.R.string.cancel, new DisableCheckBoxListener(cbp, ctx)).create().show();
    }

    public static void showLostPasswordDialog(Context ctx, ResultCallback2 runnable) {
        // Yes hands the caller's runnable to NullableCallbackClickListener; No gets only
        // AlertDismissListener.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_check_title).setMessage(R.string.msg_ask_pwd_lost).setPositiveButton(R.string.btn_yes, new NullableCallbackClickListener(runnable)).setNegativeButton(R.string.btn_no, new AlertDismissListener()).create().show();
    }

    public static Dialog createBuyAppDialog(Activity ctx) {
        return new AlertDialog.Builder(ctx).setTitle(R.string.dialog_buy_app_title).setMessage(R.string.dialog_buy_app_msg).setPositiveButton(android.R.string.ok, new ResetPasswordConfirmListener(ctx)).setNegativeButton(android.R.string.cancel, new DismissDialog3Listener(ctx)).create();
    }

    public static Dialog createFakePopupDialog(Activity ctx, CheckBoxPreference cbp) {
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_fake_popup, null);
        // Only the OK listener receives prefs and the checkbox preference; Cancel gets just the
        // activity.
        return new AlertDialog.Builder(ctx).setTitle(R.string.msg_fake_popup_title2).setView(messageView).setPositiveButton(android.R.string.ok, new CheckBoxToggleListener(prefs, ctx, cbp)).setNegativeButton(android.R.string.cancel, new DismissDialog96Listener(ctx)).create();
    }

    public static Dialog createRegCodeDialog(Context ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View textEntryView = factory.inflate(R.layout.dialog_appia_validate_regcode, null);
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        ((TextView) textEntryView.findViewById(R.id.device_id)).setText(GalleryLockUtils.getDeviceId2(ctx));
        EditText regCodeEdit = (EditText) textEntryView.findViewById(R.id.reg_code);
        ((Button) textEntryView.findViewById(R.id.btn_ok)).setOnClickListener(new RegCodeSubmitListener(regCodeEdit, ctx, vibe));
        ((Button) textEntryView.findViewById(R.id.btn_cancel)).setOnClickListener(new LogoutFinishListener(prefs, ctx));
        // Not cancelable, so only the layout's OK and Cancel buttons respond. Cancel's listener
        // gets prefs and ctx, and OK's gets the code field, ctx and the vibrator.
        return new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(ctx.getResources().getString(R.string.dialog_appia_prd_reg)).setView(textEntryView).setCancelable(false).create();
    }

    public static Dialog createPollDialog(Activity ctx) {
        int msgId = 0;
        // The message depends on MarketConfig.marketName: "GOOGLE" picks dialog_poll_msg and "SKT"
        // picks dialog_poll_msg2. Any other name leaves msgId at 0.
        if ("GOOGLE".equals(MarketConfig.marketName)) {
            msgId = R.string.dialog_poll_msg;
        } else if ("SKT".equals(MarketConfig.marketName)) {
            msgId = R.string.dialog_poll_msg2;
        }
        // Three buttons: OK with MarketRateListener, never-shown with ResetPrefsListener and later
        // with DismissOnClickListenerTwo.
        return new AlertDialog.Builder(ctx).setTitle(R.string.dialog_poll_title).setMessage(msgId).setPositiveButton(android.R.string.ok, new MarketRateListener(ctx)).setNegativeButton(R.string.btn_never_shown, new ResetPrefsListener(ctx)).setNeutralButton(R.string.col_later, new DismissOnClickListenerTwo()).create();
    }

    public static void showRatingDialog(Activity ctx, ResultCallback2 runnable) {
        createPollDialog(ctx).show();
        // onDone runs right after show(), before the user answers, so it cannot depend on the
        // choice made.
        runnable.onDone();
    }

    public static Dialog createEventSummaryDialog(Context ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        // Each promo value is joined with "", so a key that is missing shows up as the text "null"
        // in the message.
        HashMap<String, String> promo = prefs.getConfigPromotion();

        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_event, null);

        // On a Korean carrier, the manual image is swapped for the Korean variant.
        if (GalleryLockUtils.isKoreanCarrier(ctx)) {
            ((ImageView) messageView.findViewById(R.id.img_evt_manual)).setImageResource(R.drawable.event_manual_kr);
        }

        // "@1" and "@2" both take the cnt value and "@3" takes endDate. For example, cnt "10" and
        // endDate "X" turn "@1/@2/@3" into "10/10/X".
        String txtMsg = ctx.getResources().getString(R.string.dialog_event_summary).replaceAll("@1", promo.get("cnt") + "").replaceAll("@2", promo.get("cnt") + "").replaceAll("@3", promo.get("endDate") + "");
        ((TextView)messageView.findViewById(R.id.txt_event_summary)).setText(txtMsg);

        ((Button) messageView.findViewById(R.id.btn_recommend)).setOnClickListener(new ClearDataClickListener(ctx));
        ((Button)messageView.findViewById(R.id.btn_close)).setOnClickListener(new CloseDialog94Listener(ctx));
        ((Button)messageView.findViewById(R.id.btn_cancel)).setOnClickListener(new LogoutCloseDialogListener(prefs, ctx));

        // The three buttons live in the layout, and no builder buttons or cancelable flag are set
        // here.
        return new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_event).setTitle(ctx.getResources().getString(R.string.dialog_event)).setView(messageView).create();
    }

    public static Dialog createNeedAppLockDialog(Activity ctx) {
        // Message only, with a single OK button handled by MarketOpenListener.
        return new AlertDialog.Builder(ctx).setMessage(R.string.dialog_need_applock).setPositiveButton(android.R.string.ok, new MarketOpenListener(ctx)).create();
    }

    public static void showCarrotStatus(Context ctx) {
        HashMap<String, String> promo;
        try {
            // Any exception from the fetch or from the checks below reaches the outer catch. It
            // prints the exception, shows the network error and returns before any dialog task is
            // posted.
            promo = GalleryLockUtils.fetchRecUserData(ctx);

            try {
                // These parses only validate: their results are dropped, and the same strings are
                // parsed again after the try. A missing key becomes "null" and fails here.
                Integer.parseInt(promo.get("cnt") + "");
                Integer.parseInt(promo.get("userCarrotCnt") + "");
            } catch (Exception e) {
                ((Activity) ctx).runOnUiThread(new ShowErrorToastTask(ctx));
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This cast and the ones below need ctx to be an Activity.
            BaseActivity.showNetworkError((Activity) ctx);
            return;
        }

        // These parses succeed, since the same strings already parsed inside the try.
        int evtCnt = Integer.parseInt(promo.get("cnt") + "");
        int userCarrotCnt = Integer.parseInt(promo.get("userCarrotCnt") + "");
        String endDate = promo.get("endDate") + "";

        ((Activity) ctx).runOnUiThread(new EventDialogTask(ctx, evtCnt, userCarrotCnt, endDate));

        // The refresh thread starts only when the network is available, and only after the dialog
        // task has been posted.
        if (GalleryLockUtils.isNetworkAvailable(ctx)) {
            new Thread(new EventRefreshTask()).start();
        }
    }

    public static Dialog createFileProgressDialog(Activity ctx) {
        // A plain ProgressDialog with no title, unlike createWaitDialog and createLoadingDialog,
        // which use ProgressSpinnerDialog and set a title.
        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(ctx.getResources().getString(R.string.msg_file_progressing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    public static Dialog createLoadingDialog(Context ctx) {
        // Same setup as createWaitDialog, but with fixed loading title and message resources.
        final ProgressDialog loadingDialog = new ProgressSpinnerDialog(ctx);
        loadingDialog.setTitle(R.string.msg_loading_title);
        loadingDialog.setMessage(ctx.getResources().getString(R.string.msg_loading_from_server));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    public static void showMp3PathMessage(Activity ctx) {
        final Activity act = ctx;
        // OK opens through SettingsOpenListener with the activity; Close gets only
        // DismissAlertListener.
        new AlertDialog.Builder(ctx).setMessage(R.string.pref_mp3_path_msg_1).setPositiveButton(android.R.string.ok, new SettingsOpenListener(act)).setNegativeButton(R.string.btn_close, new DismissAlertListener()).create().show();
    }

    public static void showPasswordFindOptions(Context ctx) {
        final Dialog dialog = new Dialog(ctx);
        // The inflater comes from the "layout_inflater" system service, which is the string value
        // of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater factory = (LayoutInflater) ctx.getSystemService("layout_inflater");
        View main = factory.inflate(R.layout.dialog_password_find, null);
        final SettingsStore prefs = new SettingsStore(ctx);
        ((Button) main.findViewById(R.id.find_by_email)).setOnClickListener(new EmailCheckClickListener(prefs, ctx, dialog));
        ((Button) main.findViewById(R.id.find_by_hint)).setOnClickListener(new ContextClickListener(ctx));
        // The email option and the close button both receive the dialog; the hint option gets only
        // the context.
        main.findViewById(R.id.btn_close).setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.setTitle(ctx.getResources().getString(R.string.dialog_password_find_title));
        dialog.setContentView(main);
        dialog.show();
    }

    public static void showLogoutConfirm(Activity ctx) {
        final Activity act = ctx;
        // OK passes the activity to CloudBroadcastListener; Cancel gets only DismissInfoListener.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.msg_logout_title).setMessage(R.string.msg_confirm_logout).setPositiveButton(android.R.string.ok, new CloudBroadcastListener(act)).setNegativeButton(android.R.string.cancel, new DismissInfoListener()).create().show();
    }

    public static void showPasswordRecoveryDialog(Context ctx) {
        final SettingsStore prefs = new SettingsStore(ctx);
        // The AlertDialog is created before its view exists because PasswordVerifyClickListener
        // needs this dialog instance. setView follows later, still before show().
        AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(R.string.col_init_pwd_title).setNegativeButton(R.string.btn_close, new DialogDismissListener()).create();
        LayoutInflater factory = LayoutInflater.from(ctx);
        View messageView = factory.inflate(R.layout.dialog_password_find_valification, null);
        EditText txtValification = (EditText) messageView.findViewById(R.id.edit_valification_code);
        Button btnSend = (Button) messageView.findViewById(R.id.btn_send_valification);
        Button btnSubmit = (Button) messageView.findViewById(R.id.btn_submit);
        ((TextView) messageView.findViewById(R.id.txt_email)).setText(prefs.getRecoveryEmail());
        // The text watcher is handed the submit button, so the field's contents can reach it as
        // the user types.
        txtValification.addTextChangedListener(new PasswordLengthWatcher(btnSubmit));
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread. The handler goes to the send listener.
        Handler handler = new Handler();
        btnSend.setOnClickListener(new EmailSendClickListener(btnSend, ctx, prefs, handler));
        btnSubmit.setOnClickListener(new PasswordVerifyClickListener(txtValification, prefs, ctx, dialog));
        dialog.setView(messageView);
        dialog.show();
    }

    public static void showFindEmailDialog(Activity ctx) {
        final Dialog dialog = new Dialog(ctx);
        final SettingsStore prefs = new SettingsStore(ctx);
        View main = ctx.getLayoutInflater().inflate(R.layout.dialog_setting_password_find_email, null);
        TextView tvMessage = (TextView) main.findViewById(R.id.txt_message);
        // The stealth-mode note is appended when dialing is disabled or the stored flag is set.
        // For example, message text "A" becomes "A", a blank line, then the note in parentheses.
        if (!Constants.dialEnabled || prefs.getTmpDeleteThirtyThreeFlag()) {
            tvMessage.setText(tvMessage.getText() + "\n\n(" + ctx.getResources().getString(R.string.msg_pwd_recover_stealth_mode) + ")");
        }
        // The email field is pre-filled only when a recovery email is stored.
        if (!"".equals(prefs.getRecoveryEmail())) {
            ((EditText) main.findViewById(R.id.email_account)).setText((CharSequence) prefs.getRecoveryEmail());
        }
        // OK's listener gets the whole content view, so it can read the email field, plus the
        // activity, prefs and the dialog.
        main.findViewById(R.id.btn_ok).setOnClickListener(new EmailSaveClickListener(main, ctx, prefs, dialog));
        main.findViewById(R.id.btn_close).setOnClickListener(new DialogCloseClickListener(dialog));
        dialog.setTitle(ctx.getResources().getString(R.string.pref_password_find_email));
        dialog.setContentView(main);
        dialog.show();
    }

    public static void showPasswordHintDialog(Context ctx) {
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        final SettingsStore prefs = new SettingsStore(ctx);
        final Dialog dialog = new Dialog(ctx);
        LayoutInflater factory = LayoutInflater.from(ctx);
        View main = factory.inflate(R.layout.dialog_password_find_hint, null);
        ((TextView) main.findViewById(R.id.password_question)).setText((CharSequence) prefs.getPasswordQuestion(ctx));
        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        // A second SettingsStore. The OK listener receives both it and prefs, along with the
        // content view, the shake animation, the vibrator and the context.
        SettingsStore prefs2 = new SettingsStore(ctx);
        main.findViewById(R.id.btn_ok).setOnClickListener(new AnswerCheckClickListener(main, prefs2, shake, vibe, prefs, ctx));
        main.findViewById(R.id.btn_close).setOnClickListener(new DialogCancelClickListener(dialog));
        dialog.setTitle(ctx.getResources().getString(R.string.dialog_password_find));
        dialog.setContentView(main);
        dialog.show();
    }

    public static void showPasswordInitDialog(Context ctx) {
        Vibrator vibe = (Vibrator) ctx.getSystemService("vibrator");
        final SettingsStore prefs = new SettingsStore(ctx);
        // A single OK button wired to RestartAppClickListener with ctx, shown at once with nothing
        // returned.
        new AlertDialog.Builder(ctx).setTitle(R.string.dialog_password_init).setPositiveButton(android.R.string.ok, new RestartAppClickListener(ctx)).create().show();
    }

}
