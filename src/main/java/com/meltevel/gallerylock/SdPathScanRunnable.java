/*
 * Runs on a background thread to list folders for the path preference. It sends what-code 0 to the
 * activity's uiHandler, lets scanMusicFolders fill a map from folder to song count, sends 1, then
 * orders the map with IntegerValueComparator. Each folder becomes an entry titled with its count.
 * A final "direct_enter" entry for typing a path is always added, even when the scan fails.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.IntegerValueComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Scans for folders and fills the path preference with them and a manual entry option.
 */
final class SdPathScanRunnable implements Runnable {
    final SdPathScanClickListener scanner;

    SdPathScanRunnable(SdPathScanClickListener sdpathscanclicklistener) {
        scanner = sdpathscanclicklistener;
    }

    @Override
    public final void run() {
        java.util.ArrayList<String> listTitles = new ArrayList<String>();
        java.util.ArrayList<String> listNames = new ArrayList<String>();
        TreeMap<String, Integer> treemap = null;
        HashMap<String, Integer> hashmap = new HashMap<String, Integer>();

        try {
            SettingsActivity settingsactivity = scanner.activity;
            // uiHandler may be null; the scan then runs without sending any dialog messages.
            Handler handler = scanner.activity.uiHandler;
            if (handler != null) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessageDelayed(message, 100L);
            }

            // From the device root, or where a setting (system property) points
            GalleryLockUtils.scanMusicFolders(settingsactivity, System.getProperty("gallerylock.scan.root", "/"), hashmap, handler);
            if (handler != null) {
                Message message1 = new Message();
                message1.what = 1;
                handler.sendMessageDelayed(message1, 100L);
            }

            // The order comes from the comparator built over hashmap, not from folder names;
            // putAll runs only after the scan has filled hashmap.
            treemap = new TreeMap<String, Integer>(new IntegerValueComparator(hashmap));
            treemap.putAll(hashmap);
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            Handler handler = scanner.activity.uiHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 100L);
            }
        }

        if (treemap != null) {
            for (Iterator<String> iterator = treemap.keySet().iterator(); iterator.hasNext();) {
                String s = iterator.next();
                // Example entry: "/sdcard/Music (12 songs)", with the bare path as its value.
                // The counts are read from hashmap.
                listTitles.add(s + " (" + hashmap.get(s) + " songs)");
                listNames.add(s);
            }

        }

        // The manual entry goes last; its value has no slash, which is how SdPathChangeListener
        // tells it apart from a path.
        listTitles.add(scanner.activity.getResources().getString(R.string.msg_enter_sd_path));
        listNames.add("direct_enter");
        scanner.activity.mp3PathPref.setEntries(listTitles.toArray(new String[listTitles.size()]));
        // Both lists grow in step, so listTitles.size() also fits listNames.
        scanner.activity.mp3PathPref.setEntryValues(listNames.toArray(new String[listTitles.size()]));
    }
}
