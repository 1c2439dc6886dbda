/*
 * Process-wide Properties singleton persisted to one file at dataPath, which by default lies under
 * the external storage directory. getInstance creates the instance on first call and loads the
 * file, logging instead of throwing if loading fails; changes reach disk only when store is
 * called. setDataPath affects later load, store and clearAll calls but does not reload, so it must
 * come before the first getInstance for its file to be read.
 */
package jp.zalteren.android;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SharedStorage extends Properties
{
    private static SharedStorage instance;
    private static String dataPath;
    
    static {
        SharedStorage.dataPath = String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()) + "/net.gree.android.ads/.data";
    }
    
    private SharedStorage() {
    }
    
    public static synchronized SharedStorage getInstance() {
        if (SharedStorage.instance == null) {
            SharedStorage.instance = new SharedStorage();
            try {
                SharedStorage.instance.load();
            }
            catch (Exception ex) {
                Log.w("SharedStorage", "failed to load: " + ex.getMessage());
            }
        }
        return SharedStorage.instance;
    }
    
    public static void setDataPath(final String dataPath) {
        SharedStorage.dataPath = dataPath;
    }
    
    public synchronized void clearAll() {
        // Only the file is removed; entries already in this instance stay in memory, and a later
        // store writes them back.
        final File file = new File(SharedStorage.dataPath);
        if (file.exists()) {
            file.delete();
        }
    }
    
    public synchronized void load() throws IOException {
        final File file = new File(SharedStorage.dataPath);
        // A missing file is not an error: the properties stay as they are, which on first load
        // means empty.
        if (!file.exists()) {
            return;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            super.load(in);
        }
        finally {
            if (in != null) {
                in.close();
            }
        }
    }
    
    public synchronized void store() throws IOException {
        final File file = new File(SharedStorage.dataPath);
        if (!file.exists()) {
            // The parent directories and an empty file are created first so the output stream can
            // open the path.
            final File parentFile = file.getParentFile();
            parentFile.mkdirs();
            file.createNewFile();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            super.store(out, "");
        }
        finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
