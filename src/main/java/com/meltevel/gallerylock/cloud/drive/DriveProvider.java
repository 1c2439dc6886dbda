/*
 * Implements CloudProvider over Google Drive, keeping folders and files under one app folder whose
 * ID, rootFolderId, is resolved by DriveConnectTask. connect creates the credential and hands
 * setup to that task on a new thread, which fills drive, rootFolderId, accountInfo and connected;
 * the other methods assume drive is already built. Uploads and downloads block the caller's
 * thread, report through ProgressListener and can be cancelled by tag: cancelDownload closes a
 * registered upload stream and leaves a flag that the download loop polls. Checked exceptions from
 * transfers leave the interface methods through sneakyThrow.
 */
package com.meltevel.gallerylock.cloud.drive;

import android.content.Context;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.CloudFile;
import com.meltevel.gallerylock.cloud.ConnectionListener;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.ProgressListener;
import com.meltevel.gallerylock.cloud.ProgressPercentListener;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A wrapper class to provide most common Drive API functionality
 */
public final class DriveProvider implements CloudProvider {

    /**
     * Tags passed to cancelDownload; the download loop removes its own tag's entry before each
     * read and stops if one was present. Access is synchronized on the map itself.
     */
    private HashMap<String, Boolean> cancelledTransfers = new HashMap<String, Boolean>();
    SettingsStore prefs;
    /**
     * Upload input streams by transfer tag, present only while insert.execute runs, so
     * cancelDownload can close one mid-upload; synchronized on the map.
     */
    private HashMap<String, InputStream> activeStreams = new HashMap<String, InputStream>();
    /**
     * Drive ID of the app folder, empty until DriveConnectTask resolves it; createFolder and
     * listFolders use it as the parent, and listFiles searches under it.
     */
    String rootFolderId = "";
    /**
     * Set by DriveConnectTask only when the quota request succeeds.
     */
    CloudAccount accountInfo = null;

    Context context;
    GoogleAccountCredential credential;
    /**
     * Built by DriveConnectTask; null until then, so transfer and listing calls made before setup
     * finishes fail.
     */
    Drive drive;

    /**
     * Set to true by DriveConnectTask after the app folder is found or created; nothing in this
     * class sets it back to false.
     */
    boolean connected = false;

    public DriveProvider(Context context) {
        this.context = context;
        prefs = new SettingsStore(context);
    }

    private void removeStream(String transferId) {
        synchronized (activeStreams) {
            if (activeStreams.containsKey(transferId))
                activeStreams.remove(transferId);
        }
    }

    @Override
    public void connect(Context context) {
        // The credential uses the constructor's context, while the task receives this call's
        // context, which decides whether interactive setup can happen. The method returns at once
        // and the fields are filled later.
        credential = GoogleAccountCredential.usingOAuth2(this.context, DriveScopes.DRIVE);
        new Thread(new DriveConnectTask(this, context)).start();
    }

    @Override
    public void disconnect() {
    }

    /**
     * Sends one local file as a resumable insert into the Drive folder whose ID is
     * cloudFile.getUploadId(); the title comes from getFilePath and the bytes are read from the
     * path in getFileName. Blocks until the upload ends.
     */
    @Override
    public void upload(final String uploadItemTag,
            CloudFile cloudFile,
            ProgressItem progressItem,
            ProgressListener progressListener) {
        try {
            try {
                // File's metadata.
                File body = new File();
                body.setTitle(cloudFile.getFilePath());
                String mimeType = GalleryLockUtils.getMimeType(cloudFile.getFilePath());
                body.setMimeType(mimeType);
                body.setParents(Arrays.asList(new ParentReference().setId(cloudFile.getUploadId())));

                java.io.File fileContent = new java.io.File(cloudFile.getFileName());
                ParentReference newParent = new ParentReference();
                newParent.setId(cloudFile.getUploadId());
                InputStreamContent mediaContent = new InputStreamContent(mimeType, new BufferedInputStream(new FileInputStream(fileContent)));
                // A known length lets MediaHttpUploader compute the fraction that
                // UploadProgressListener turns into a percent.
                mediaContent.setLength(fileContent.length());

                Drive.Files.Insert insert = drive.files().insert(body, mediaContent);

                MediaHttpUploader uploader = insert.getMediaHttpUploader();
                // With direct upload off, the resumable protocol sends the minimum chunk size per
                // request, so progressChanged fires after each chunk.
                uploader.setDirectUploadEnabled(false);
                uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
                uploader.setProgressListener(new UploadProgressListener(this, progressItem, progressListener));

                // Registered just before execute so cancelDownload(uploadItemTag) can close the
                // stream and abort the upload; the finally below drops the entry whatever the
                // outcome.
                synchronized (activeStreams) {
                    activeStreams.put(uploadItemTag, mediaContent.getInputStream());
                }
                File file;
                try {
                    file = insert.execute();
                } finally {
                    removeStream(uploadItemTag);
                }
                // A null result is turned into the localized server error.
                if (file == null) {
                    String msg = context.getResources().getString(R.string.msg_err_cloud_server);
                    throw new Exception(msg);
                } else {
                    removeStream(uploadItemTag);
                }
            } catch (GoogleJsonResponseException e) {
                // Error responses from Drive are rethrown carrying only their message.
                throw new Exception(e.getLocalizedMessage());
            }
        } catch (Throwable t) {
            // Every failure reaches the caller with its original type, checked or not.
            throw sneakyThrow(t);
        }

    }

    /**
     * Creates a folder directly under the app folder; any failure, including drive not yet built,
     * is logged and reported as false.
     */
    @Override
    public boolean createFolder(String newDropboxFolder) {
        try {
            File body = new File();
            body.setTitle(newDropboxFolder);
            body.setMimeType("application/vnd.google-apps.folder");
            body.setParents(Arrays.asList(new ParentReference().setId(rootFolderId)));
            drive.files().insert(body).execute();
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Cancels by tag in two ways: a stream registered by upload is closed so the pending request
     * fails, and a flag is left for the download loop to find before its next read. If close
     * throws, the error is only logged and the flag is not set.
     */
    @Override
    public void cancelDownload(String key) {
        try {
            InputStream is;
            synchronized (activeStreams) {
                is = activeStreams.get(key);
            }
            if (is != null) {
                is.close();
                removeStream(key);
            }
            synchronized (cancelledTransfers) {
                cancelledTransfers.put(key, true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Streams the file from the URL held in cloudFile.getChecksum() into protectedPath under the
     * name from getFilePath, on the caller's thread. Progress goes out at most every 500 ms during
     * the copy and once more as 100 at the end.
     */
    @Override
    public void download(String downloadItemTag,
            CloudFile cloudFile,
            ProgressItem progressItem,
            ProgressListener progressListener) {
        try {
            String fileName = cloudFile.getFilePath();
            BufferedOutputStream bos = null;
            BufferedInputStream bis = null;
            long lastReportTime = System.currentTimeMillis();
            try {
                long totalSize = cloudFile.getSize();
                InputStream is;
                try {
                    HttpResponse resp = drive.getRequestFactory().buildGetRequest(new GenericUrl(cloudFile.getChecksum())).execute();
                    is = resp.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = context.getResources().getString(R.string.msg_err_cloud_network);
                    throw new Exception(msg);
                }
                // The name has to resolve inside protectedPath, else IOException is thrown before
                // any file is opened.
                java.io.File outFile = resolveInsideFolder(Constants.protectedPath, fileName);
                bis = new BufferedInputStream(is);
                bos = new BufferedOutputStream(new FileOutputStream(outFile));
                byte[] buffer = new byte[4096];
                int len = 0;
                long totalBytesTransfered = 0;
                boolean transferCancelled = false;
                while (!transferCancelled) {
                    boolean cancelFlag;
                    synchronized (cancelledTransfers) {
                        // remove both reads and clears the flag, so one cancelDownload call stops
                        // one download.
                        cancelFlag = cancelledTransfers.remove(downloadItemTag) != null;
                    }
                    if (cancelFlag) {
                        transferCancelled = true;
                        // The partial output file is deleted before the cancellation error is
                        // thrown; the finally block still closes both streams.
                        GalleryLockUtils.deleteFile(outFile.getPath());
                        String msg = context.getResources().getString(R.string.msg_err_cancel_transfer);
                        throw new Exception(msg);
                    } else {
                        len = bis.read(buffer);
                        totalBytesTransfered += len;
                        if (len > 0) {
                            bos.write(buffer, 0, len);
                            long currentTime = System.currentTimeMillis();
                            if (lastReportTime + 500 < currentTime) {
                                // Float division keeps the fraction: 1,048,576 of 4,194,304 bytes
                                // gives 0.25 * 100 = 25.
                                progressItem.setFileProgress((int) ((float) totalBytesTransfered / totalSize * 100));
                                progressListener.onProgress(progressItem);
                                lastReportTime = currentTime;
                            }
                        } else {
                            // read returns -1 at end of stream, which lands here and reports 100
                            // even when no interval report was due.
                            progressItem.setFileProgress(100);
                            progressListener.onProgress(progressItem);
                            break;
                        }
                    }
                }
            } finally {
                // Closing the output also flushes its buffer; the input is closed after it.
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Only forgets the stored account name, so the next connect from an Activity opens the chooser
     * again; credential, drive and connected are left as they are.
     */
    @Override
    public boolean clearAccount(Context context) {
        prefs.setDriveAccount("");
        return true;
    }

    /**
     * Lists non-trashed folders directly under the app folder, following page tokens to the last
     * page. A failed page request is logged and ends paging, so the result holds the pages fetched
     * before it.
     */
    @Override
    public ArrayList<FolderItem> listFolders() throws IOException {
        ArrayList<FolderItem> folderList = new ArrayList<FolderItem>();
        List<File> files = new ArrayList<File>();
        Drive.Files.List request =
                drive.files().list().setQ("mimeType = 'application/vnd.google-apps.folder' and trashed = false and '"
                        + rootFolderId + "' in parents");
        do {
            try {
                FileList fileList = request.execute();
                files.addAll(fileList.getItems());
                request.setPageToken(fileList.getNextPageToken());
            } catch (IOException ex) {
                ex.printStackTrace();
                request.setPageToken(null);
            }
        } while (request.getPageToken() != null &&
                request.getPageToken().length() > 0);

        // Oldest first by creation date.
        Collections.sort(files, new FileDateComparator());

        for (File f : files) {
            FolderItem item = new FolderItem();
            // The Drive ID goes into the description so callers can address the folder later.
            item.setDescription(f.getId());
            // Each apostrophe in a title is replaced by a fixed marker text, so no returned name
            // contains one.
            item.setName(f.getTitle().replaceAll("'", "_\"'\" char_is_not_allowed."));
            folderList.add(item);
        }
        return folderList;
    }

    @Override
    public CloudAccount getAccountInfo() {
        return accountInfo;
    }

    @Override
    public Object getCredential() {
        return credential;
    }

    @Override
    public void setListener(ConnectionListener mListener) {

    }

    /**
     * Finds the folder titled dropboxFolder under the app folder, then pages through its
     * non-folder, non-trashed children, returned oldest first. Only the folder lookup can throw
     * IOException; page errors are logged and end paging.
     */
    @Override
    public ArrayList<MediaItem> listFiles(String dropboxFolder,
            ProgressPercentListener listener) throws IOException {
        String rootFolderId;
        ArrayList<MediaItem> fileItemList = new ArrayList<MediaItem>();
        List<File> files = new ArrayList<File>();
        // Escape the folder name for the Drive query language
        String escapedFolder = String.valueOf(dropboxFolder).replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: O'Brien becomes O\'Brien. A null name becomes the text null.
        Drive.Files.List folderRequest =
                drive.files().list()
                        .setQ("title = '" + escapedFolder + "' and mimeType = 'application/vnd.google-apps.folder' and trashed = false and '"
                                + this.rootFolderId + "' in parents");
        FileList fileList = folderRequest.execute();
        List<File> files2 = fileList.getItems();
        // Only a folder with this title directly under the app folder qualifies, and the first
        // match wins. If none exists, get(0) throws IndexOutOfBoundsException. This local shadows
        // the field, which stays unchanged.
        rootFolderId = files2.get(0).getId();
        Drive.Files.List request =
                drive.files()
                        .list()
                        .setQ("mimeType != 'application/vnd.google-apps.folder' and trashed = false and '" + rootFolderId + "' in parents");
        // i counts page requests already made; before each page after the first the listener gets
        // i * 100, giving 100, 200 and so on, and -1 after the loop.
        int i = 0;
        do {
            try {
                if (listener != null) {
                    if (i > 0) {
                        listener.onProgress(i * 100);
                    }
                }
                fileList = request.execute();
                files.addAll(fileList.getItems());
                request.setPageToken(fileList.getNextPageToken());
            } catch (IOException ex) {
                ex.printStackTrace();
                request.setPageToken(null);
            }
            i++;
        } while (request.getPageToken() != null &&
                request.getPageToken().length() > 0);

        if (listener != null) {
            listener.onProgress(-1);
        }

        Collections.sort(files, new FileDateComparator());

        for (File f : files) {
            MediaItem item = new MediaItem();
            item.setFileName(f.getTitle());
            item.setOrgFilePath(f.getTitle());
            // The Drive File itself is kept as extra, since the item otherwise holds only the
            // title.
            item.setExtra(f);
            fileItemList.add(item);
        }
        return fileItemList;
    }

    /**
     * Joins folder and name, canonicalizes the result and accepts it only if its path starts with
     * the canonical folder plus a separator. Example: the name ../x resolves to the folder's
     * parent and throws; an empty name resolves to the folder itself, which lacks the trailing
     * separator, and also throws.
     */
    private static java.io.File resolveInsideFolder(String folder, String name) throws IOException {
        String basePath = new java.io.File(folder + "/").getCanonicalPath();
        if (!basePath.endsWith(java.io.File.separator)) {
            basePath = basePath + java.io.File.separator;
        }
        java.io.File target = new java.io.File(folder + "/" + name).getCanonicalFile();
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    // Lets checked exceptions pass through interface methods that don't declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast checks nothing, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
