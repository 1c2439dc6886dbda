/*
 * Tracks how far the album grid has scrolled and queues the owner paths of newly reached items
 * that have no .glk thumbnail yet. When scrolling settles, it hands the queue to a BackgroundHider
 * thread. activity.lastVisiblePosition marks the end of the range already checked.
 * activity.selectedNames is shared with the activity as the pending queue.
 */
package com.meltevel.gallerylock;

import android.widget.AbsListView;

import com.meltevel.gallerylock.model.FileRecord;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;

final class AlbumScrollListener implements AbsListView.OnScrollListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	AlbumScrollListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;		
	}


	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (activity.images == null) return;
		
		// Only a change in the visible end triggers a pass. For example, with lastVisiblePosition
		// 12 and a new end of 15 (first 3 plus 12 visible), items 12 to 14 are checked.
		if ((firstVisibleItem + visibleItemCount) - activity.lastVisiblePosition != 0) {			
			final int startingPos = activity.lastVisiblePosition;
			activity.lastVisiblePosition  = firstVisibleItem + visibleItemCount;
			
			try {
				// Scrolling back up gives an empty range, but it still lowers lastVisiblePosition,
				// so later downward scrolls check those items again.
				for (int i = startingPos; i < activity.lastVisiblePosition; i++) {
					final FileRecord item = activity.images.get(i);
					
					// Paths already in the shared thumbnailQueue are skipped here. A path already
					// in selectedNames is not checked, so it can be added twice.
					if (item != null && !ChooseAlbumGalleryActivity.thumbnailQueue.contains(item.getOwner())) {
						final String destFilePath = Constants.albumThumbnailPath + "/" +
								FormatUtils.getFileBaseName(item.getOwner()) + ".glk";
						
						final File destFile = new File(destFilePath);
						if (!destFile.exists()) activity.selectedNames.add(item.getOwner());
					}
				}
				
			} catch (Exception e) { e.printStackTrace(); }
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.touchScrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
		
		// With nothing queued, the method still records the touch-scroll state and then does no
		// work.
		if (activity.selectedNames.size() == 0) return;
		
		// The batch starts when scrolling goes idle, or when a touch scroll begins while no range
		// has been checked yet.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
			(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && activity.lastVisiblePosition == 0)) {
			
			final BackgroundHider hider = new BackgroundHider(activity);
			
			hider.setPaths(activity.selectedNames);
			hider.startHiding();
			
			// A fresh list replaces the old one, so the hider thread keeps the handed-over list
			// while new paths gather separately.
			activity.selectedNames = new ArrayList<String>();
		}
	}
}
