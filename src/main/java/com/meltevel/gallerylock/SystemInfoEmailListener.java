/*
 * Builds a plain-text diagnostic report when a settings preference is clicked, then opens an
 * e-mail chooser with two log files attached. The report gathers the folder and media tables as
 * rows, a listing of the protected directory, a missing-file count, storage roots, memory figures,
 * and Build and telephony fields. Each step that can fail has its own catch and falls back to
 * empty text or -1, so a partial report is still written and offered.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.telephony.TelephonyManager;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.CryptoHelper;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FileLogger;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes the app's folder and media rows, protected files, memory and device info to a log file
 * and offers to e-mail it together with the exception log to the developer.
 */

final class SystemInfoEmailListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    SystemInfoEmailListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        TelephonyManager telephonymanager;
        String protectedPathText;
        String mediaRows;
        String folderRows;
        // The "phone" service is the TelephonyManager, which supplies the SIM and network operator
        // codes in the device section.
        telephonymanager = (TelephonyManager)activity.getSystemService("phone");
        protectedPathText = "";
        // Each table starts with its header; rows are appended as toString() output, with no
        // separator added here.
        folderRows = new FolderItem().getCsvHeader();
        mediaRows = new MediaItem().getCsvHeader();

        //Collect the folder and media rows
        for (Iterator iterator = GalleryLockUtils.loadAllFolders(activity).iterator(); iterator.hasNext(); folderRows ="" + folderRows + ((FolderItem)iterator.next()).toString()) { }
        // The path replaceAll touches only the new row, while the extension rewrites run over the
        // whole text on each pass. Earlier rows are left unchanged because ".k" and ".h" no longer
        // match. Example: a row ending ".glk" ends ".k".
        for (Iterator iterator1 = GalleryLockUtils.loadAllFiles(activity).iterator(); iterator1.hasNext(); mediaRows = (mediaRows + ((MediaItem)iterator1.next()).toString().replaceAll("/data/.GalleryLock/protected", "/")).replaceAll("\\.glk", "\\.k").replaceAll("\\.glh", "\\.h")) { }
        try {
            // If resolving fails, the protected path stays empty.
            protectedPathText = CryptoHelper.resolvePath(Constants.protectedPath);
        } catch (Exception e1) {}

        //List the files actually stored in the protected directory
        String protectedFiles = "";
        try {
            // listFiles() returns null when the directory is missing or unreadable; files.length
            // then throws, and the catch leaves protectedFiles empty.
            File files[] = (new File(Constants.protectedPath)).listFiles();
            // Example line: "- a.k (2048)bytes" for a 2048-byte file named a.glk.
            for (int i = 0; i < files.length; i++)
                protectedFiles = protectedFiles + "- " + files[i].getName().replaceAll("\\.glk", "\\.k").replaceAll("\\.glh", "\\.h") + " (" + files[i].length() + ")bytes \n";
        } catch (Exception e2) {}

        int missingCount;
        try {
            // -1 in the report marks a count that threw.
            missingCount = GalleryLockUtils.countMissingFiles(activity, false, activity.ioHandler, null);
        }
        catch (Exception exception1) {
            exception1.printStackTrace();
            missingCount = -1;
        }

        //Grab some device-related info
        StringBuffer deviceInfo = (new StringBuffer()).append("\n\n#Device info:")
            .append("\n  Board: " + android.os.Build.BOARD)
            .append("\n  Brand: " + Build.BRAND)
            .append("\n  Device: " + Build.DEVICE)
            .append("\n  Display: " + Build.DISPLAY)
            .append("\n  Fingerprint: " + Build.FINGERPRINT)
            .append("\n  Host: " + Build.HOST)
            .append("\n  ID: " + Build.ID)
            .append("\n  Model: " + Build.MODEL)
            .append("\n  Product: " + Build.PRODUCT)
            .append("\n  Tags: " + Build.TAGS)
            .append("\n  Type: " + Build.TYPE)
            .append("\n  User: " + Build.USER)
            .append("\n  Version Incremental: " + Build.VERSION.INCREMENTAL)
            .append("\n  Version Release: " + Build.VERSION.RELEASE)
            .append("\n  Version SDK: " + Build.VERSION.SDK)
            .append("\n  MCC: " + activity.getResources().getConfiguration().mcc)
            .append("\n  MCC2: " + telephonymanager.getSimOperator())
            .append("\n  MCC3: " + telephonymanager.getNetworkOperator())
            .append("\n  Country: " + activity.getResources().getConfiguration().locale.getCountry());

        // Sections are appended in report order, and each heading starts with two newlines and
        // "#".
        StringBuffer report = new StringBuffer();
        report.append("\n\n#Gallery Lock version :" + GalleryLockUtils.getVersionName(activity));
        // Reports the negation of Constants.dialEnabled.
        report.append("\n\n#Pro? :" + !Constants.dialEnabled);
        report.append("\n\n#SD card root :" + activity.settingsStore.getSdRoot());
        report.append("\n\n#SD card paths :");

        // A null result skips the path list and leaves only its heading.
        String storageRoots[] = GalleryLockUtils.getStorageRoots(activity, false);
        if (storageRoots != null) {
            for (int k = 0; k < storageRoots.length; k++)
                report.append("\n" + storageRoots[k]);

        }
        report.append("\n\n#Folder row datas :\n" + folderRows);
        report.append("\n\n#Media row datas :\n" + mediaRows);
        report.append("\n\n#Media protected path :" + protectedPathText);
        report.append("\n\n#Phisical files in protected:\n" + protectedFiles);
        report.append("\n\n#Missing File Count:\n" + missingCount);

        //Grab some memory-related info to be put into the file
        String diagnosisInfo = "TOTAL MEMORY : "     + Runtime.getRuntime().totalMemory() / 0x100000L + "MB\n"
            + "MAX MEMORY : "                        + Runtime.getRuntime().maxMemory() / 0x100000L + "MB\n"
            + "FREE MEMORY : "                       + Runtime.getRuntime().freeMemory() / 0x100000L + "MB\n"
            + "ALLOCATION MEMORY : "                 + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 0x100000L + "MB\n"
            + "LSize = "                             + Constants.jpegQuality + "MB\n"
            + "Total External MEMORY = "             + StorageUtil.getTotalExternalSize() / 0x100000L + "MB\n";
        // The memory figures divide by 0x100000, which is 1,048,576 bytes, and integer division
        // drops the remainder, so 3,000,000 bytes prints as 2MB.
        report.append("\n\n#Memory Info:\n" + diagnosisInfo);
        report.append(deviceInfo.toString());

        FileLogger.logSystemInfo(report.toString());
        //Attach the two log files (the system info log and the exception log)
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        // Both attachments are fixed names in the external storage root; Uri.fromFile only builds
        // a file URI, so a missing file is not noticed here.
        uriList.add(Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory(), "gl_system_info.log")));
        uriList.add(Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory(), "gl_exception.log")));
        Intent intent =new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("plain/text");
        // EXTRA_EMAIL takes an array of recipient addresses; here it holds one string resource.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.developer_email)});
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uriList);
        // createChooser shows the app picker even when a default e-mail app is set.
        activity.startActivity(Intent.createChooser(intent, "Choose Email application."));
        // False leaves the click unconsumed.
        return false;
    }
}
