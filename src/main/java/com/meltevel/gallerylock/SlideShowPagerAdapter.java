/*
 * Supplies slideshow pages to a ViewPager, one per activity item. Each page is a frame layout
 * whose GestureImageView is wired to tap and zoom listeners and filled by a background thread;
 * destroying a page clears its bitmap before removing it. The count reads the activity's item list
 * on every call, so the list may only change together with notifyDataSetChanged.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.view.GestureImageView;

/**
 * Adapter to handle reading and providing individual views for a slide show
 * view pager.
 */
final class SlideShowPagerAdapter extends PagerAdapter {
	
	/*** Reference to the outer activity */
	final SlideShowActivity activity;
	
	private Context context;
	
	public SlideShowPagerAdapter(SlideShowActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	public void destroyItem(View pager, int position, Object view) {
		// Release the displayed bitmap
		try { 
			// Child 0 is the image view only once its load has finished; before that getChildAt
			// returns null, hence the check.
			ImageView image = (ImageView) ((FrameLayout) view).getChildAt(0);
			if (image != null) image.setImageBitmap(null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		((ViewPager) pager).removeView((View) view);
	}

	public void finishUpdate(View pager) {
		
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object instantiateItem(View pager, int position) {
		final String path = Constants.protectedPath + "/" + activity.items.get(position).getFileName();
		final FrameLayout layout = new FrameLayout(activity.getApplicationContext());
		layout.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		
		GestureImageView imageView = new GestureImageView(activity.getApplicationContext());
		imageView.setParentPager(activity.viewPager);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		
		imageView.setTapListener(new GestureCallbackListener(this));
		
		// Set the scale listener
		imageView.setScaleListener(new ImageQualityListener(this, path, imageView));
		
		// Load the page image in the background
		new Thread(new PageImageLoadRunnable(this, position, path, imageView, layout)).start();
		
		// Add the page layout to the pager and return it
		((ViewPager) pager).addView(layout, 0);
		
		// The returned layout is the page key, matched by identity in isViewFromObject.
		return layout;
		
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	public Parcelable saveState() {
		// No pager state is saved or restored.
		return null;
	}

	public void startUpdate(View pager) {
		
	}
	
}
