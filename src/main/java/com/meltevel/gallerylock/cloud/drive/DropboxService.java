package com.meltevel.gallerylock.cloud.drive;

import android.content.Context;

import com.dropbox.client2.android.a;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.CloudFile;
import com.meltevel.gallerylock.cloud.ConnectionListener;
import com.meltevel.gallerylock.cloud.DropboxHelper;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.ProgressListener;
import com.meltevel.gallerylock.cloud.ProgressPercentListener;

import java.util.ArrayList;

/**
 * Cloud type 1 over the Dropbox session. The Dropbox v1 API is retired, so the session never
 * links: a login reports onDisconnected and every remote call fails.
 */
public final class DropboxService implements CloudProvider {

    Context context;
    a session;
    boolean connected = false;

    public DropboxService(Context context) {
        this.context = context;
    }

    @Override
    public void connect(Context context) {
        // The session is built from the stored key pair, if any.
        session = DropboxHelper.createDropboxSession(this.context);
        connected = session.isLinked();
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void upload(String uploadItemTag, CloudFile cloudFile, ProgressItem progressItem, ProgressListener progressListener) {
        throw new IllegalStateException(context.getResources().getString(R.string.msg_err_need_to_login));
    }

    @Override
    public void download(String downloadItemTag, CloudFile cloudFile, ProgressItem progressItem, ProgressListener progressListener) {
        throw new IllegalStateException(context.getResources().getString(R.string.msg_err_need_to_login));
    }

    @Override
    public ArrayList<MediaItem> listFiles(String dropboxFolder, ProgressPercentListener progressPercentListener) throws com.dropbox.client2.a.a {
        throw new com.dropbox.client2.a.a();
    }

    @Override
    public ArrayList<FolderItem> listFolders() throws com.dropbox.client2.a.a {
        throw new com.dropbox.client2.a.a();
    }

    @Override
    public boolean createFolder(String newDropboxFolder) {
        return false;
    }

    @Override
    public void cancelDownload(String currentDownloadHash) {
        // nothing runs, so there is nothing to cancel
    }

    @Override
    public CloudAccount getAccountInfo() {
        return null;
    }

    @Override
    public Object getCredential() {
        return session;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Logs in with the session built by connect: a linked session counts as connected.
     */
    @Override
    public void setListener(ConnectionListener listener) {
        if (session != null && session.isLinked()) {
            connected = true;
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    @Override
    public boolean clearAccount(Context context) {
        DropboxHelper.clearDropboxCredentials(context);
        connected = false;
        return true;
    }

}
