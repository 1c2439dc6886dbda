/*
 * Writes a file or directory tree into a zip archive and reports progress to a Handler. zipFiles
 * checks its inputs, opens the output stream chain and calls addToZip. addToZip recurses through
 * directories, skipping any named .metadata, and stores each file under its path relative to
 * sourcePath. Messages carry what 0 with the child count on entering a directory, 1 with the
 * 1-based child index before each child, and 2 on interruption, after which an exception aborts
 * the whole archive.
 */
package com.meltevel.gallerylock.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

	private static void addToZip(final File sourceFile, final String sourcePath,
			final ZipOutputStream zos, final Handler zipHandler)
			throws Exception {
		if (sourceFile.isDirectory()) {
			String fileName = sourceFile.getName();
			if (!fileName.equalsIgnoreCase(".metadata")) {
				// A directory whose listFiles returns null makes the .length reads below throw;
				// this branch also calls zipHandler with no null check.
				final File[] fileArray = sourceFile.listFiles();
				final Message message = new Message();
				message.what = 0;
				message.obj = fileArray.length;
				// Each progress message is sent with a 100 ms delay.
				zipHandler.sendMessageDelayed(message, 100);
				for (int i = 0; i < fileArray.length; i++) {
					Log.e("asdf", "fileArray.length:" + fileArray.length);
					Log.e("asdf", "progress" + i);
					// interrupted() clears the flag, so throw to leave every enclosing level and
					// abort the whole archive.
					if (Thread.currentThread().interrupted()) {
						if (zipHandler != null) {
							zipHandler.sendEmptyMessageDelayed(2, 100);
						}
						throw new Exception("interrupt");
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = i + 1;
					zipHandler.sendMessageDelayed(msg, 100);
					addToZip(fileArray[i], sourcePath, zos, zipHandler);

				}
			}
		} else {
			BufferedInputStream bis = null;
			try {
				final String sFilePath = sourceFile.getPath();
				// The entry name is the path after sourcePath and its separator: with sourcePath
				// /a, the file /a/b/c.jpg is stored as b/c.jpg. When the file is sourcePath
				// itself, only its name is used.
				final String zipEntryName = sFilePath.length() > sourcePath.length()
						? sFilePath.substring(sourcePath.length() + 1, sFilePath.length())
						: sourceFile.getName();
				bis = new BufferedInputStream(new FileInputStream(sourceFile));
				final ZipEntry zentry = new ZipEntry(zipEntryName);
				// The entry keeps the source file's modification time.
				zentry.setTime(sourceFile.lastModified());
				zos.putNextEntry(zentry);
				// Interruption is checked once per 32 KB chunk, so a large file can be aborted
				// partway through.
				final byte[] buffer = new byte[32768];
				int cnt = 0;
				while ((cnt = bis.read(buffer, 0, 32768)) != -1) {
					if (Thread.currentThread().interrupted()) {
						if (zipHandler != null) {
							zipHandler.sendEmptyMessageDelayed(2, 100);
						}
						throw new Exception("interrupt");
					}
					zos.write(buffer, 0, cnt);
				}
				// The entry is closed only after a full copy; the finally block closes only the
				// input stream.
				zos.closeEntry();
			} finally {
				if (bis != null) {
					bis.close();
				}
			}
		}
	}

	public static void zipFiles(final String sourcePath, final String zipFilePath, final Handler zipHandler)
			throws Exception {
		
		
		// 저장할 디렉토리 생성.
		File zipPath = new File(Constants.backupPath);

		if (!zipPath.exists()) {
			zipPath.mkdirs();
		}

		File sourceFile = new File(sourcePath);

		// Fails when sourcePath is neither a file nor a directory, for example a missing path.
		if (!sourceFile.isFile() && !sourceFile.isDirectory()) {
			throw new Exception("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		}

		// Only a zip extension in any letter case passes; a path with no dot gives the whole path
		// as its extension and fails this test.
		if (!FormatUtils.getFileExtension(zipFilePath).equalsIgnoreCase("zip")) {
			throw new Exception("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03f8\ufffd\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\u06b8\ufffd \u022e\ufffd\ufffd\ufffd\u03fc\ufffd\ufffd\ufffd");
		}
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ZipOutputStream zos = null;

		try {
			fos = new FileOutputStream(zipFilePath);
			bos = new BufferedOutputStream(fos);
			zos = new ZipOutputStream(bos);
			// ZipOutputStream.DEFLATED is 8, so this sets compression level 8.
			zos.setLevel(ZipOutputStream.DEFLATED);

			addToZip(sourceFile, sourcePath, zos, zipHandler);
			// finish writes the archive's central directory before the streams are closed.
			zos.finish();
		} finally {
			if (zos != null) {
				zos.close();
			}
			if (bos != null) {
				bos.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

	}
}
