/*
 * List adapter that shows ChooseAlbumActivity.albums as rows with a title, a file count and a
 * thumbnail. Each getView binds the text at once and starts a new thread running
 * ThumbnailLoadRunnable, which hands the thumbnail path to the ImageLoaderThread started in the
 * constructor. The loader reports back through onImageLoaded or onPlaceholderLoaded; both post a
 * runnable to the activity's handler, so the ImageView is set on that handler's thread. Rows are
 * recycled through an AlbumViewHolder kept in the view tag.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.util.ImageLoadListener;
import com.meltevel.gallerylock.util.ImageLoaderThread;

public final class AlbumListAdapter extends BaseAdapter implements ImageLoadListener {

	private LayoutInflater inflater;
	ImageLoaderThread loader = null;

	final ChooseAlbumActivity activity;

	public AlbumListAdapter(ChooseAlbumActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		loader = new ImageLoaderThread(this);
		loader.start();
	}

	@Override
	public void onImageLoaded(Object holder, int index, Object tag, Bitmap bitmap) {
		activity.handler.post(new ThumbnailSetRunnable(this, holder, bitmap));
	}

	@Override
	public void onPlaceholderLoaded(Object holder, Bitmap bitmap) {
		activity.handler.post(new ThumbnailSetIfPresentRunnable(this, bitmap, holder));
	}

	@Override
	public int getCount() {
		return activity.albums.size();
	}

	@Override
	public Object getItem(int index) {
		return activity.albums.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;

		// A fresh row has its views looked up once and cached in a new holder; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_row, null);
			holder = new AlbumViewHolder(activity);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.fileCount = (TextView) convertView.findViewById(R.id.file_cnt);
			holder.album = new FolderRecord();
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		TextView title = holder.title;
		TextView fileCount = holder.fileCount;

		final FolderRecord album = activity.albums.get(pos);

		title.setText(album.getTitle());
		// The count is wrapped in parentheses, so an album of 12 items shows as (12).
		fileCount.setText("(" + album.getCount() + ")");

		new Thread(new ThumbnailLoadRunnable(this, album, holder, pos)).start();

		holder.album = album;
		return convertView;
	}
}
