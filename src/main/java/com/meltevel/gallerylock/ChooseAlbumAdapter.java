/*
 * Feeds the choose-album grid from activity.images and loads each cell's .glk thumbnail on its own
 * ImageLoaderThread. getView binds a cell and asks the loader for the image. The loader reports
 * back through onImageLoaded or onPlaceholderLoaded. Those post tasks to activity.handler, so the
 * ImageView is set by whatever thread that handler serves. The cell's AlbumItemViewHolder is the
 * token passed through the loader, so each result lands in the cell that asked for it.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FileRecord;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.ImageLoadListener;
import com.meltevel.gallerylock.util.ImageLoaderThread;

public final class ChooseAlbumAdapter extends BaseAdapter implements ImageLoadListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	public ChooseAlbumAdapter(ChooseAlbumGalleryActivity activity, Context c)
	{
		this.activity = activity;
		
		inflater    = LayoutInflater.from(c);		
		// The loader thread starts as soon as the adapter is built and lives as long as the
		// adapter.
		imageLoader = new ImageLoaderThread(this);
		
		imageLoader.start();
	}
	
	
	private LayoutInflater inflater;
	
	private ImageLoaderThread imageLoader = null;


	@Override
	public final void onImageLoaded(Object viewToUpdate, int position, Object data, final Bitmap bitmap)
	{
		// The bitmap is handed on with the holder the request came from. position and data are not
		// used.
		activity.handler.post(new SetHolderBitmapTask(this,viewToUpdate,bitmap));
	}
	
	@Override
	public final void onPlaceholderLoaded(Object viewToUpdate, final Bitmap bitmap)
	{
		// Unlike the final image, a null placeholder is skipped by SetBitmapIfHolderTask.
		activity.handler.post(new SetBitmapIfHolderTask(this,bitmap,viewToUpdate));
	}

	@Override
	public final int getCount()
	{
		// This and getItem read activity.images directly, so the list must not be null while the
		// grid is shown.
		return activity.images.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return activity.images.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		AlbumItemViewHolder holder;
		
		// A new cell is inflated only when there is no view to recycle. Otherwise its holder comes
		// back from the view tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.album_gallery_item, null);
			
			RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.item);
			ImageView icon 		  = (ImageView)convertView.findViewById(R.id.icon);
			TextView filename	  = (TextView)convertView.findViewById(R.id.filename);
			
			// Every cell gets the fixed preview size from Constants, whatever its content.
			layout.setLayoutParams(new AbsListView.LayoutParams(Constants.gridPreviewWidth, 
									   Constants.gridPreviewHeight));
			
			holder = new AlbumItemViewHolder(activity);
    		  		holder.layout = layout;
    		  		holder.icon = icon;
    		  		holder.filename = filename;
    		  		
    		convertView.setTag(holder);
    		
		} else {
			holder = (AlbumItemViewHolder)convertView.getTag();			
		}
		
		
		FileRecord item     = activity.images.get(position);
		
		// The background is set on every bind, so a recycled cell never keeps the selection color
		// of its earlier item.
		if (item.isSelected())
			holder.layout.setBackgroundColor(BaseActivity.holoColor);
		else holder.layout.setBackgroundColor(BaseActivity.blackColor);
		
		
		// The file name is shown only when the display path starts with "video", and it is hidden
		// otherwise.
		if (item.getDisplayPath().startsWith("video"))
		{
			holder.filename.setText( FormatUtils.getFileBaseName(item.getOwner()) );
			holder.filename.setVisibility(View.VISIBLE);
		}			
		else holder.filename.setVisibility(View.GONE);
		
		
		// For an owner whose base name is IMG_1, this gives albumThumbnailPath + "/IMG_1.glk".
		// AlbumScrollListener, HideQueuedFilesTask and PendingAlbumEncryptor build the same name.
		final String displayPath = Constants.albumThumbnailPath+"/"+FormatUtils.getFileBaseName(item.getOwner())+".glk";		
		
		imageLoader.loadImage(activity.getApplicationContext(), displayPath, holder, position, item);
				
		// The item is bound after the load request, so the holder names the current record before
		// any result arrives.
		holder.item = item;
		
		return convertView;
	}
}
