/*
 * Runs transfers of named lists of cloud files as a bound Android service. onCreate builds the
 * settings store, gets a cloud provider from CloudProviderFactory, connects it and registers two
 * broadcast receivers. transferList relies on that setup, because it calls the provider and
 * sendProgress reads the settings store. transferList takes entries off a list one at a time:
 * status 1 uploads, and status 2 downloads and then files the result through
 * moveToGalleryLockImageForCloud. Each step posts a ProgressItem through sendProgress to a
 * Handler, while per-list counts and error text live in maps keyed by list name. cancelAll empties
 * running lists and drains the queue.
 */
package com.meltevel.gallerylock.cloud;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;

import com.meltevel.gallerylock.cloud.drive.CloudProvider;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.provider.FolderDatabase;
import com.meltevel.gallerylock.provider.GalleryDatabase;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FileLogger;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class FileTransferService extends Service {

    /**
     * Lists waiting to run; cancelAll takes them off by folder name until getFirst returns null.
     */
    FolderQueue taskQueue = new FolderQueue(this);
    /**
     * Its counts map is keyed by list name, and each value map holds "totalCnt" plus whatever
     * incrementProgress keeps for that name.
     */
    ProgressCounter progressTracker = new ProgressCounter();
    // Written by the lists running on their own threads at the same time (several albums at once).
    ConcurrentHashMap<String, ParcelableList> pendingLists = new ConcurrentHashMap<>();
    /**
     * Per list name, the distinct failure messages seen so far, each stored as "- message" plus a
     * newline.
     */
    ConcurrentHashMap<String, String> errorLog = new ConcurrentHashMap<>();
    /**
     * Stays null until initNotifier runs from onCreate, which is why cancelAll checks it before
     * cancelling.
     */
    CloudProvider transferManager = null;
    SettingsStore fileStorage;
    Thread workerThread;
    private ServiceResetReceiver resetReceiver = new ServiceResetReceiver(this);
    private StopServiceReceiver stopReceiver = new StopServiceReceiver(this);
    final RemoteCallbackList<IRemoteServiceCallback> callbacks = new RemoteCallbackList<>();
    private final RemoteServiceStub binder = new FileTransferBinder(this);
    /**
     * Built with the looper of the thread that constructs the service, so sendProgress can be
     * called from worker threads while BroadcastMessageHandler runs on that looper.
     */
    private Handler uiHandler = new Handler(new BroadcastMessageHandler(this));

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Replaces any earlier provider with a fresh one and connects it with this service as context.
     */
    void initNotifier() {
        transferManager = CloudProviderFactory.createProvider(this);
        transferManager.connect(this);
    }

    // Uploads or downloads every entry of the list one by one and reports the progress of each.
    void transferList(ParcelableList list) throws Exception {
        String listName = list.getName();
        // The lock stops two threads starting the same name from both storing a total. The first
        // stored total wins: a later list with the same name keeps the old "totalCnt" rather than
        // its own size.
        synchronized (progressTracker.counts) {
            if (!progressTracker.counts.containsKey(listName)) {
                HashMap counts = new HashMap<>();
                counts.put("totalCnt", list.size());
                progressTracker.counts.put(listName, counts);
            }
        }
        int total = 0;
        // If no count map or "totalCnt" is found, total stays 0.
        HashMap counts = progressTracker.counts.get(listName);
        if (counts != null && counts.containsKey("totalCnt")) {
            total = (Integer) counts.get("totalCnt");
        }

        while (true) {
            // The entry is removed before its transfer starts, so a failed entry is not tried
            // again by this loop.
            CloudFile entry = (CloudFile) list.peekFirst();
            if (entry == null) {
                ProgressItem doneItem = new ProgressItem();
                doneItem.setFolderName(listName);
                doneItem.markFinished();
                doneItem.setFolderProgressText(progressTracker.getProgress(listName) + "/" + total);
                sendProgress(doneItem);
                return;
            }
            String fileId = entry.getFilePath();
            list.removeItem(entry);
            // The count is read before the transfer, so the first report shows only finished
            // entries; for example, 2 done of 8 gives 25 and "2/8".
            int doneCount = progressTracker.getProgress(listName);
            ProgressItem item = new ProgressItem();
            item.setUpdown(entry.getStatus());
            item.setFolderName(listName);
            item.setFileName(fileId);
            // Float division followed by truncation: 1 of 3 gives 33, not 33.3.
            item.setFolderProgress((int) ((float) doneCount / total * 100.0F));
            item.setFolderProgressText(doneCount + "/" + total);
            item.setDownloadAbleImageCnt(entry.imageTotal);
            item.setDownloadAbleVideoCnt(entry.videoTotal);
            item.setUploadAbleImageCnt(entry.imageDone);
            item.setUploadAbleVideoCnt(entry.videoDone);

            try {
                // Status 1 uploads and status 2 downloads. Any other status transfers nothing but
                // still falls through to the count below.
                if (entry.getStatus() == 1) {
                    transferManager.upload(listName, entry, item, new ProgressForwarder(this));
                } else if (entry.getStatus() == 2) {
                    transferManager.download(listName, entry, item, new ServiceProgressRelay(this));
                    // The download is expected under the protected path by its file path. If the
                    // move throws, control jumps to the catch, so the entry is not counted.
                    moveToGalleryLockImageForCloud(listName, entry.getFilePath());
                }
                // Only entries that reach this point add to the count. With one failure out of 8,
                // the final text reads "7/8".
                int count = progressTracker.incrementProgress(listName);
                item.markUploadFinished();
                item.setFolderProgress((int) ((float) count / total * 100.0F));
                item.setFolderProgressText(count + "/" + total);
                sendProgress(item);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed entry shows its file at 100 and gets result code 2.
                item.setFileProgress(100);
                item.setResultCodeDone();
                sendProgress(item);
                // A message is appended only if its text is not already there. String.valueOf
                // turns a null message into "null".
                String errors = FormatUtils.nullToEmpty(errorLog.get(listName));
                String message = String.valueOf(e.getMessage());
                if (errors != null && !errors.contains(message)) {
                    errorLog.put(listName, errors + "- " + message + "\n");
                }
            }
        }
    }

    // Hides a downloaded file in the protected folder and records it in the media database.
    private void moveToGalleryLockImageForCloud(String listName, String fileName) throws Exception {
        // Declared outside the try so the finally block can close it however the method ends.
        GalleryDatabase mediaDb = null;
        // Collects markers as the method advances; on failure the logged trail shows the last step
        // reached.
        String step = "";
        String dateTaken = "";
        String latitude = "";
        String longitudeRef = "";
        try {
            String path = Constants.protectedPath + "/" + fileName;
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("file is not found.");
            }
            step += "step1";
            // This check runs after the existence check. The move is refused when the protected
            // path is empty or equals the data path.
            if ("".equals(Constants.protectedPath) || Constants.protectedPath.equals(Constants.dataPath)) {
                throw new Exception("protected path is null " + Constants.protectedPath);
            }
            ExifInterface exif = ImageUtils.readExif(path);
            String mimeType = GalleryLockUtils.getMimeType(path);
            step += "step2";
            if (mimeType.startsWith("image")) {
                String dateTime = exif.getAttribute("DateTime");
                if (dateTime != null) {
                    // Removing spaces and colons turns the EXIF year:month:day hour:minute:second
                    // form into fourteen digits for the pattern. The parsed time is stored as
                    // epoch milliseconds in the default time zone, and a parse failure aborts the
                    // whole move.
                    String digits = dateTime.replaceAll(" ", "").replaceAll(":", "");
                    dateTaken = "" + new SimpleDateFormat("yyyyMMddHHmmss").parse(digits).getTime();
                }
            } else {
                dateTaken = ImageUtils.getCreationTime(path);
            }
            step += "step3";
            // GPS reads have their own try, so a failure here is only printed and the move goes on
            // with whatever values were read; getAttribute may store null.
            try {
                latitude = exif.getAttribute("GPSLatitude");
                longitudeRef = exif.getAttribute("GPSLongitudeRef");
                step += "step4";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The size is taken before the rename, while the file is still at its downloaded name.
            long length = file.exists() ? file.length() : 0L;
            step += "step5";
            String hiddenName;
            int mediaType;
            // Images get the base name plus ".glk" and media type 1; everything else gets ".glh"
            // and type 2. The ImageUtils call then uses the renamed path.
            if (mimeType.startsWith("image")) {
                hiddenName = FormatUtils.getFileBaseName(fileName) + ".glk";
                file.renameTo(new File(Constants.protectedPath + "/" + hiddenName));
                ImageUtils.saveImage(this, Constants.protectedPath + "/" + hiddenName, hiddenName);
                mediaType = 1;
            } else {
                hiddenName = FormatUtils.getFileBaseName(fileName) + ".glh";
                file.renameTo(new File(Constants.protectedPath + "/" + hiddenName));
                ImageUtils.saveVideoFrame(this, Constants.protectedPath + "/" + hiddenName, hiddenName);
                mediaType = 2;
            }
            step += "step6";

            // The folder lookup comes after the rename, and close runs in finally even on the
            // early return.
            FolderDatabase folderDb = new FolderDatabase(this);
            String folderId = "";
            try {
                folderDb.open();
                folderId = folderDb.findFolderId(listName);
                // Without a matching folder the file is left in place unrecorded.
                if ("".equals(folderId)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                folderDb.close();
            }
            step += "step7";

            // The record pairs the hidden name with an original path under the camera path. strOne
            // and strTwo carry the GPS latitude and longitude reference read above.
            MediaItem media = new MediaItem();
            media.setMediaIdText("");
            media.setFileName(hiddenName);
            media.setOrgFilePath(Constants.cameraPath + "/" + fileName);
            media.setOrgMimeType(mimeType);
            media.setFolderId(folderId);
            media.setMediaType(mediaType);
            media.setOrgDateTaken(dateTaken);
            step += "step8";
            media.setFolderName("");
            media.setThumbPath("");
            media.setFileSize(length);
            media.setTag("");
            media.setStrOne(latitude);
            media.setStrTwo(longitudeRef);
            step += "step9";
            mediaDb = new GalleryDatabase(this);
            mediaDb.open();
            mediaDb.insertMedia(media);
            step += "step10";
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logException(this,
                    "moveToGalleryLockImageForCloud() :" + step + ":" + FileLogger.stackTraceToString(e));
            throw e;
        } finally {
            // Errors from close are swallowed so they cannot replace an exception already being
            // thrown.
            if (mediaDb != null) {
                try {
                    mediaDb.close();
                } catch (Exception e) {
                }
            }
        }
    }

    void sendProgress(ProgressItem progressItem) {
        // The per-cloud counter rises only for items marked finished whose result code is not 2;
        // failed entries from transferList carry code 2 and are skipped.
        if (progressItem.getResultCode() != 2 && progressItem.getUploadFinish() == 1) {
            fileStorage.increaseTmpDeleteSixteenValue(fileStorage.getCurrentCloud());
        }
        Message uiMessage = new Message();
        uiMessage.obj = progressItem;
        uiHandler.sendMessage(uiMessage);
    }

    // Drops all pending entries and cancels every list that is running or still queued.
    void cancelAll() {
        // Iterating a ConcurrentHashMap key set tolerates lists being added or removed during the
        // loop.
        for (String listName : pendingLists.keySet()) {
            ParcelableList list = pendingLists.get(listName);
            if (list != null) {
                list.clearItems();
            }
            if (transferManager != null) {
                transferManager.cancelDownload(listName);
            }
        }
        while (true) {
            ParcelableList list = taskQueue.getFirst();
            if (list == null) {
                return;
            }
            String listName = list.getName();
            taskQueue.removeByFolderName(listName);
            if (transferManager != null) {
                transferManager.cancelDownload(listName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any sendProgress call, since sendProgress reads it.
        this.fileStorage = new SettingsStore(this);
        initNotifier();
        // Both receivers are registered here and removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter(CloudConstants.broadcastActionPrefix);
        registerReceiver(this.resetReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter(CloudConstants.notificationChannelPrefix);
        registerReceiver(this.stopReceiver, intentFilter2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister calls share one try, so if the first throws, the second is skipped.
        try {
            unregisterReceiver(this.resetReceiver);
            unregisterReceiver(this.stopReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the start intent itself is
        // ignored.
        return Service.START_STICKY;
    }
}
