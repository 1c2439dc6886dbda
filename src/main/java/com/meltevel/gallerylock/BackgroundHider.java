/*
 * Runs HideQueuedFilesTask on a new thread over a list of paths. setPaths must be called before
 * startHiding, because the task reads paths when it runs.
 */
package com.meltevel.gallerylock;

import java.util.ArrayList;

final class BackgroundHider
{
	final ChooseAlbumGalleryActivity activity;
	Runnable t;
	ArrayList<String> paths;
	
	
	BackgroundHider(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
		
		// The default is an empty list, so starting without setPaths runs a thread that does
		// nothing.
		paths = new ArrayList<String>();
		t  = new HideQueuedFilesTask(this);
	}


	public final void startHiding()
	{
		// Each call starts a new thread with the same task, so two calls process the same list
		// twice.
		if (paths != null)
			new Thread(t).start();
	}
	

	public final void setPaths(ArrayList<String> paths)
	{
		this.paths = paths;		
	}
}
