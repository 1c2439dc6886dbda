/*
 * Writes timestamped text entries to log files at the root of external storage, and turns
 * throwables into strings for them. Exception entries are appended to one file, which is discarded
 * once it passes 5,000,000 bytes. System info overwrites its own file on each call. Every I/O
 * error is printed and swallowed, so logging never throws to the caller.
 */
package com.meltevel.gallerylock.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {
	
	private static boolean verboseEnabled = true;
	private static boolean debugEnabled = true;
	
	/**
	 * Prints the full stack trace, causes included, into an in-memory StringWriter and returns it
	 * as text.
	 */
	public static String stackTraceToString(Throwable t) {
		
		StringWriter out = new StringWriter();
		
		try {
			
			PrintWriter writer=new PrintWriter(out,true);
			
			t.printStackTrace(writer);
			
			writer.flush();
			
			out.flush();
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return out.toString();
	}
	
	public static void logException(Object object, String text) {
		// Prefixes the text with the runtime class name of object, so a null object throws
		// NullPointerException before anything is written.
		writeLog("gl_exception.log", object.getClass().getName() + ":" + text + "\n", true);
	}
	
	public static void logSystemInfo(String text) {
		writeLog("gl_system_info.log", text, false);
	}
	
	private static void writeLog(String filename, String text, boolean append) {
		
    	String filePath = android.os.Environment.getExternalStorageDirectory() + "/" + filename;
    	BufferedWriter bufferedWriter = null;

    	try {
			/* open log file in sdcard */
			SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			Date date = new Date();
			String strDate = formater.format(date);
			
			/* If logfile exists, delete if it has 5M over */
			if(append) {
				File file = new File(filePath);
				if( file.exists() ) {
					if (file.isFile()) {
						// Deleting an over-limit file first makes the append below start a fresh
						// file. For example, a 6,000,000-byte log is removed and then holds only
						// this entry.
						if(file.length() > 5000000L) {
							file.delete();
							Log.i("asdf", "Logfile was deleted.");
						}
					}
				}
			}

			if(append == false) {
				File file = new File(filePath);
				file.createNewFile();
			}
	    	// With append false, FileWriter truncates the file, so each system-info call keeps
	    	// only its latest entry.
	    	bufferedWriter = new BufferedWriter(new FileWriter(new File(filePath), append));

	    	bufferedWriter.write(strDate + "\n");
	    	bufferedWriter.write(text);
	    	bufferedWriter.write("\n");
	    	bufferedWriter.flush();

    	} catch(FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
		    	if(bufferedWriter != null) bufferedWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
    }
}
