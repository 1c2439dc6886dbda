/*
 * Declares what a cloud storage backend offers the app: connecting, moving single files up or down
 * with progress callbacks, listing and creating folders, listing media files, cancelling a
 * transfer, and account details. Transfers report through a ProgressItem passed to a
 * ProgressListener, and the tag given to upload or download is the key that cancelDownload takes.
 */
package com.meltevel.gallerylock.cloud.drive;

import android.content.Context;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.CloudFile;
import com.meltevel.gallerylock.cloud.ConnectionListener;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.ProgressListener;
import com.meltevel.gallerylock.cloud.ProgressPercentListener;

import java.io.IOException;
import java.util.ArrayList;

public interface CloudProvider {

    void connect(Context context);

    void disconnect();

    void upload(String uploadItemTag, CloudFile cloudFile, ProgressItem progressItem, ProgressListener progressListener);

    void download(String downloadItemTag, CloudFile cloudFile, ProgressItem progressItem, ProgressListener progressListener);

    ArrayList<MediaItem> listFiles(String dropboxFolder, ProgressPercentListener progressPercentListener) throws IOException, com.dropbox.client2.a.a;

    ArrayList<FolderItem> listFolders() throws IOException, com.dropbox.client2.a.a;

    boolean createFolder(String newDropboxFolder);

    void cancelDownload(String currentDownloadHash);

    CloudAccount getAccountInfo();

    Object getCredential();

    /**
     * In DriveProvider this turns true only once the background setup has resolved the app folder,
     * so it can still be false right after connect returns.
     */
    boolean isConnected();

    void setListener(ConnectionListener listener);

    boolean clearAccount(Context context);

}
