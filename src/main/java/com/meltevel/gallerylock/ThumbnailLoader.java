/*
 * Runs on a worker thread, takes its source path from item.getDescription(), and decodes the
 * thumbnail file named after that path's base name. It hands the bitmap to ThumbnailSetter on the
 * UI thread, which applies it to the given ImageView.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryHelper;

import java.io.File;
import java.io.FileInputStream;

/*
 * Creates the .glk thumbnail of an item when it is missing and then shows it in the given image view.
 */
final class ThumbnailLoader implements Runnable
{
	final ChooseAlbumGalleryActivity activity;
	
	final FolderRecord item;
	final ImageView imageView;
	
	
	ThumbnailLoader(ChooseAlbumGalleryActivity activity, FolderRecord item, ImageView imageView)
	{
		this.activity  = activity;		
		this.item      = item;		
		this.imageView = imageView;
	}


	@Override
	public final void run()
	{
		final String displayPath = item.getDescription();
		
		// The name follows the .glk rule used across the gallery, so a path with base name IMG_1
		// maps to IMG_1.glk.
		String hashedName = FormatUtils.getFileBaseName(displayPath)+".glk";
		
		try {
			File hidden = new File(Constants.albumThumbnailPath+"/"+hashedName);
			if (!hidden.exists())
				GalleryHelper.backupFile(activity.getApplicationContext(), displayPath);
				
		} catch(Exception e) { e.printStackTrace(); }
		
		
		// If the file is still missing, the open fails, the error is printed, and the image view
		// is left unchanged.
		try (FileInputStream fis = new FileInputStream(Constants.albumThumbnailPath+"/"+hashedName)) {
			// decodeStream returns null for data it cannot decode, and that null is passed on to
			// the setter.
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			
			activity.runOnUiThread(new ThumbnailSetter(this,bitmap));
			
		} catch (Exception e) { e.printStackTrace(); }
	}
}
