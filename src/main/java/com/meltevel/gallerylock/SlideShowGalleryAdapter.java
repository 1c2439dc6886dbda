package com.meltevel.gallerylock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;

/**
 * Adapter to display the thumbnail previews in the gallery.
 */
public final class SlideShowGalleryAdapter extends BaseAdapter {
	
	/*** Reference to the outer activity */
	final SlideShowActivity activity;
	
	private Context context;

	public SlideShowGalleryAdapter(SlideShowActivity activity, Context c) {
		this.activity = activity;
		context = c;
	}

	public int getCount() {
		return activity.items.size();
	}

	/**
	 * Returns the position itself, not the MediaItem; items are read from activity.items directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every created thumbnail rewrites the counter, and the current item's also the title. The
	 * counter uses activity.position, not this position: with 10 items and activity.position 2 it
	 * shows 3/10. Any failure yields a blank ImageView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(context);
		try {
			// Load the image
			MediaItem temp = activity.items.get(position);
			if (position == activity.position) {
				activity.titleView.setText(temp.getFileName().replaceAll("\\.glk$", ".jpg"));
			}
			activity.positionView.setText((activity.position + 1) + "/" + activity.items.size());
			
			// The bitmap is read off the UI thread, so the view is returned empty and filled
			// later.
			new Thread(new ThumbnailLoadRunnable2(this, temp, iv)).start();
			
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new Gallery.LayoutParams(
							Constants.listPreviewWidth,
							Constants.listPreviewHeight));
		} catch (Exception e) {
			// Exception ignored
		}

		return iv;
	}

}
