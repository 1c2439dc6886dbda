/*
 * Runs the Google Drive sign-in and setup work for DriveProvider on a worker thread, writing its
 * results straight into the provider's package-private fields. With an Activity and no stored
 * account it only opens the account chooser; otherwise it selects the stored account and builds
 * the Drive client. With an Activity it then finds or creates the app folder, marks the provider
 * connected, broadcasts the change, records the logon and loads quota details. Auth problems the
 * user can resolve open a consent screen; other failures show an error toast.
 */
package com.meltevel.gallerylock.cloud.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.util.FormatUtils;

import java.io.IOException;
import java.util.List;

final class DriveConnectTask implements Runnable {

    final Context context;
    final DriveProvider provider;

    DriveConnectTask(DriveProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        // Only an Activity can start the chooser or consent screen, so with a plain Context the
        // client is built but no interactive or network step runs.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // An empty stored name, as written by clearAccount, means no account is chosen yet; the
        // chooser result returns to the Activity with request code 1, and this run ends without
        // building a client.
        if (activity != null && "".equals(provider.prefs.getDriveAccount())) {
            Intent intent = provider.credential.newChooseAccountIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivityForResult(intent, 1);
        } else {
            provider.credential.setSelectedAccountName(provider.prefs.getDriveAccount());
            // The root URL can be overridden through the gallerylock.drive.url system property;
            // otherwise the library default is used.
            provider.drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), provider.credential)
                    .setRootUrl(System.getProperty("gallerylock.drive.url", Drive.DEFAULT_ROOT_URL))
                    .build();
            // Without an Activity, rootFolderId, connected and accountInfo keep their current
            // values.
            if (activity != null) {
                try {
                    // Find or create the app's root folder
                    try {
                        // The search is not limited to one parent, so any non-trashed GalleryLock
                        // folder anywhere in the Drive matches, and with several matches the first
                        // returned is used.
                        Drive.Files.List folderRequest =
                                provider.drive.files().list()
                                        .setQ("title = 'GalleryLock' and mimeType = 'application/vnd.google-apps.folder' and trashed = false");
                        FileList fileList = folderRequest.execute();
                        List<File> files = fileList.getItems();
                        if (files == null || files.size() == 0) {
                            File body = new File();
                            body.setTitle("GalleryLock");
                            body.setMimeType("application/vnd.google-apps.folder");
                            provider.rootFolderId = provider.drive.files().insert(body).execute().getId();
                        } else {
                            provider.rootFolderId = files.get(0).getId();
                        }
                        // connected is set only after rootFolderId holds a real ID, so provider
                        // methods that query under that parent see a resolved value.
                        provider.connected = true;
                        provider.context.sendBroadcast(new Intent(CloudConstants.broadcastActionPrefix));
                        provider.prefs.setCloudLogon(provider.prefs.getCurrentCloud(), true);
                    } catch (UserRecoverableAuthIOException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    // Load account name and quota
                    try {
                        // Quota loading is best effort: an IOException here is only logged, the
                        // provider stays connected, and accountInfo may remain null.
                        Drive.About aboutService = provider.drive.about();
                        Drive.About.Get aboutRequest = aboutService.get();
                        About about = aboutRequest.execute();
                        provider.accountInfo = new CloudAccount();
                        provider.accountInfo.setAccountName(about.getName());
                        provider.accountInfo.setQuota(about.getQuotaBytesTotal());
                        provider.accountInfo.setUsedBytes(about.getQuotaBytesUsed());
                        String accountSpace = provider.context.getResources().getString(R.string.pref_account_space);
                        // The account-space text carries @1 and @2 markers, replaced by the
                        // formatted total and used byte counts.
                        accountSpace =
                                accountSpace.replaceAll("@1", FormatUtils.formatFileSize(about.getQuotaBytesTotal()));
                        accountSpace =
                                accountSpace.replaceAll("@2", FormatUtils.formatFileSize(about.getQuotaBytesUsed()));
                        provider.accountInfo.setEmail(accountSpace);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (UserRecoverableAuthIOException e) {
                    // Request code 2 lets the Activity tell this consent result apart from the
                    // chooser result.
                    Intent intent = e.getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    activity.startActivityForResult(intent, 2);
                } catch (Exception e1) {
                    // Any other failure in folder setup ends here, with connected left false.
                    activity.runOnUiThread(new AuthErrorToast(provider, activity));
                }
            }
        }
    }
}
