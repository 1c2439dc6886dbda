/*
 * Feeds CloudStorageActivity's folders list into a list view, one row per entry. getView reuses
 * row views through a CloudFolderHolder kept in each view's tag. It then sets every widget from
 * the item's progress, span count and row count, which act as small state codes. Each bind
 * attaches new click listeners that hold the adapter and item, and starts a thread that loads the
 * thumbnail. Listeners change the item's codes and call notifyDataSetChanged, which runs getView
 * again and redraws the rows from those codes.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.cloud.ProgressItem;

public final class CloudFolderAdapter extends BaseAdapter {
	String countFormat = "", percentFormat = "";
	final CloudStorageActivity activity;

	public CloudFolderAdapter(CloudStorageActivity activity, Context context) {
		this.activity = activity;
		// inflater is declared at the bottom of the class. It is set here, before any getView call
		// can use it.
		this.inflater = LayoutInflater.from(context);
		countFormat = activity.getResources().getString(R.string.up_dn_pics_vids_str);
		percentFormat = activity.getResources().getString(R.string.filename_progress_percent);
	}

	/**
	 * Fills both count views with the template, each placeholder replaced by a dash. Span codes 1,
	 * 5 and 6 use it, since they show no real counts.
	 */
	private void setSummaryText(TextView downCountView, TextView upCountView) {
		downCountView.setText(countFormat.replaceAll("@1", "-").replaceAll("@2", "-"));
		upCountView.setText(countFormat.replaceAll("@1", "-").replaceAll("@2", "-"));

	}

	/**
	 * Returns the progress views to the waiting message, with empty percent and count text and an
	 * empty bar. StartTransferListener also calls this before it queues a folder.
	 */
	final void resetProgressViews(TextView fileNameView, TextView progressPercentView, ProgressBar progressBar,
			TextView progressText) {
		fileNameView.setText(activity.getResources().getString(R.string.msg_waiting_transfer));
		progressPercentView.setText("");
		progressBar.setProgress(0);
		progressText.setText("");

	}

	/**
	 * The same reset, plus hiding the whole progress block.
	 */
	private void resetRowViews(TextView fileNameView, TextView progressPercentView, ProgressBar progressBar,
			TextView progressText, LinearLayout progressLayout) {
		resetProgressViews(fileNameView, progressPercentView, progressBar, progressText);
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Count and items read activity.folders directly, so a change to that list shows at the next
	 * redraw.
	 */
	public int getCount() {
		return activity.folders.size();
	}

	public Object getItem(int position) {
		return activity.folders.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the row's place, not the folder.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row. Later steps override earlier ones, so the order of the blocks below sets
	 * which text wins.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CloudFolderHolder folderHolder = null;
		// On the first use of a row view, each child is inflated and looked up once. The holder is
		// stored in the tag so reused views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_folder_row, null);
			folderHolder = new CloudFolderHolder(activity);
			folderHolder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
			folderHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			folderHolder.folderUpDownIcon = (ImageView) convertView.findViewById(R.id.icon_folder_updown);
			folderHolder.uploadDownloadButton = (ImageButton) convertView.findViewById(R.id.btn_updown);
			folderHolder.refreshButton = (ImageButton) convertView.findViewById(R.id.btn_folder_refresh);
			folderHolder.readCountView = (TextView) convertView.findViewById(R.id.read_cnt);
			folderHolder.downCountView = (TextView) convertView.findViewById(R.id.down_cnt_txt);
			folderHolder.upCountView = (TextView) convertView.findViewById(R.id.up_cnt_txt);
			folderHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progressLayout);
			folderHolder.fileNameView = (TextView) convertView.findViewById(R.id.filename_txt);
			folderHolder.progressPercentView = (TextView) convertView.findViewById(R.id.filename_progress_percent_txt);
			folderHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.folder_progress_bar);
			folderHolder.progressText = (TextView) convertView.findViewById(R.id.folder_progress_txt);
			folderHolder.errorLogButton = (ImageButton) convertView.findViewById(R.id.btn_error_log);
			// A placeholder that is replaced by the bound item at the end of every bind.
			folderHolder.item = new FolderItem();
			convertView.setTag(folderHolder);
		} else {
			folderHolder = (CloudFolderHolder) convertView.getTag();
		}

		final TextView folderName = folderHolder.folderName;
		final ImageView icon = folderHolder.icon;
		final ImageView folderUpDownIcon = folderHolder.folderUpDownIcon;
		final ImageButton uploadDownloadButton = folderHolder.uploadDownloadButton;
		final ImageButton refreshButton = folderHolder.refreshButton;
		final TextView readCountView = folderHolder.readCountView;
		final TextView downCountView = folderHolder.downCountView;
		final TextView upCountView = folderHolder.upCountView;
		final LinearLayout progressLayout = folderHolder.progressLayout;
		final TextView fileNameView = folderHolder.fileNameView;
		final TextView progressPercentView = folderHolder.progressPercentView;
		final ProgressBar progressBar = folderHolder.progressBar;
		final TextView progressText = folderHolder.progressText;

		final FolderItem item = activity.folders.get(position);
		final ImageButton errorLogButton = folderHolder.errorLogButton;
		// Buttons inside a list row are made non-focusable so the row can still take focus and
		// clicks.
		refreshButton.setFocusable(false);
		uploadDownloadButton.setFocusable(false);
		// Every bind starts from the waiting text. The progress and span branches below may
		// overwrite it.
		fileNameView.setText(activity.getResources().getString(R.string.msg_waiting_transfer));
		ProgressItem progressItem = item.getProgress();
		// Finish code 1 means done: finished text, a full bar and the folder text. Unless a cancel
		// marked the item hidden, the item moves to span 5.
		if (progressItem != null) {
			if (progressItem.getFinish() == 1) {
				fileNameView.setText(activity.getResources().getString(R.string.msg_transfer_finish));
				fileNameView.setTextColor(activity.getResources().getColor(R.color.upload_color));
				progressPercentView.setText("");
				progressBar.setProgress(100);
				progressText.setText(progressItem.getFolderProgressText());
				if (!item.isHidden()) {
					item.setSpanCount(5);
				}
			} else if (progressItem.getFinish() == 2) {
				fileNameView.setText(progressItem.getFileName());
				fileNameView.setTextColor(activity.getResources().getColor(R.color.download_color));
				progressPercentView.setText(percentFormat.replaceAll("@1", "" + progressItem.getFileProgress()));
				progressBar.setProgress(progressItem.getFolderProgress());
				progressText.setText(progressItem.getFolderProgressText());
			}
		}
		// Span 5 forces row code 1, the gray refresh icon. Span 6 replaces the text with the
		// cancelled message.
		if (item.getSpanCount() == 5) {
			item.setRowCount(1);
		} else if (item.getSpanCount() == 6) {
			fileNameView.setText(activity.getResources().getString(R.string.msg_transfer_cancel));
			fileNameView.setTextColor(activity.getResources().getColor(R.color.upload_color));
			progressPercentView.setText("");
		}
		// Only selected items show the error log button, with a listener for this item.
		if (item.isSelected()) {
			errorLogButton.setVisibility(View.VISIBLE);
			errorLogButton.setOnClickListener(new ErrorLogClickListener(activity, item));
		} else {
			errorLogButton.setVisibility(View.GONE);
		}

		// A new loader thread starts on every bind, reused rows included. The bitmap is posted
		// back to the UI thread by ThumbnailLoadTask.
		Thread thread = new Thread(new ThumbnailLoadTask(this, item, icon));
		thread.start();

		folderName.setText(item.getName());
		// The name, both count views and the thumbnail all open the folder through the same
		// vibrate-then-openFolder pair.
		folderName.setOnClickListener(new FolderClickListener(this, item));
		// Names in queuedIds get the up sign and names in pendingIds the down sign. queuedIds is
		// checked first, so a name in both shows up. Otherwise the image and listener are cleared
		// so a reused row shows nothing stale.
		if (activity.queuedIds != null && activity.queuedIds.contains(item.getName())) {
			folderUpDownIcon.setImageResource(R.drawable.sign_up);
			folderUpDownIcon.setOnClickListener(new UploadIconListener(this));
		} else if (activity.pendingIds != null && activity.pendingIds.contains(item.getName())) {
			folderUpDownIcon.setImageResource(R.drawable.sign_down);
			folderUpDownIcon.setOnClickListener(new DownloadIconListener(this));
		} else {
			folderUpDownIcon.setImageBitmap(null);
			folderUpDownIcon.setOnClickListener(null);
		}

		// For example, a template of "@1 / @2" with 12 images and 3 videos reads "12 / 3". The
		// upper view uses the upload count and the sort index as its two values.
		downCountView.setText(countFormat.replaceAll("@1", "" + item.getImageCount()).replaceAll("@2",
				"" + item.getVideoCount()));
		downCountView.setOnClickListener(new TransferCountClickListener(this, item));
		upCountView.setText(countFormat.replaceAll("@1", "" + item.getUploadCount()).replaceAll("@2",
				"" + item.getSortIndex()));
		upCountView.setOnClickListener(new UploadCountClickListener(this, item));

		// Span codes: 2 is running (stop button, progress shown); 3 is ready (start button,
		// progress hidden). Codes 1 and 4 have no button and hidden progress, and 1 also dashes
		// the counts. Codes 5 and 6 have no button, dashed counts and progress shown. Any other
		// value leaves these views as the reused row had them.
		if (item.getSpanCount() == 2) {
			uploadDownloadButton.setVisibility(View.VISIBLE);
			uploadDownloadButton.setImageResource(R.drawable.ic_stop);
			progressLayout.setVisibility(View.VISIBLE);
			uploadDownloadButton.setOnClickListener(new CancelTransferListener(this, item));

		} else if (item.getSpanCount() == 3) {
			uploadDownloadButton.setVisibility(View.VISIBLE);
			uploadDownloadButton.setImageResource(R.drawable.ic_updown);
			resetRowViews(fileNameView, progressPercentView, progressBar, progressText, progressLayout);
			// The row's progress views go to the listener so it can reset them before it starts
			// the transfer.
			uploadDownloadButton.setOnClickListener(new StartTransferListener(this, uploadDownloadButton, item,
					fileNameView, progressPercentView, progressBar, progressText, progressLayout));
		} else if (item.getSpanCount() == 1) {
			uploadDownloadButton.setVisibility(View.GONE);
			setSummaryText(downCountView, upCountView);
			resetRowViews(fileNameView, progressPercentView, progressBar, progressText, progressLayout);
		} else if (item.getSpanCount() == 4) {
			uploadDownloadButton.setVisibility(View.GONE);
			resetRowViews(fileNameView, progressPercentView, progressBar, progressText, progressLayout);
		} else if (item.getSpanCount() == 5) {
			uploadDownloadButton.setVisibility(View.GONE);
			setSummaryText(downCountView, upCountView);
			progressLayout.setVisibility(View.VISIBLE);
		} else if (item.getSpanCount() == 6) {
			uploadDownloadButton.setVisibility(View.GONE);
			setSummaryText(downCountView, upCountView);
			progressLayout.setVisibility(View.VISIBLE);
		}

		// Row codes set the refresh button: 1 is gray, 2 is the spinning sync icon with the read
		// count and progress hidden, 3 is green, 4 is red and 5 hides the button. The listener
		// below is attached for every code.
		if (item.getRowCount() == 1) {
			refreshButton.setVisibility(View.VISIBLE);
			CloudStorageActivity.hideSyncProgressIcon(refreshButton);
			refreshButton.setImageResource(R.drawable.refresh_gray);
			readCountView.setVisibility(View.GONE);
		} else if (item.getRowCount() == 2) {
			resetRowViews(fileNameView, progressPercentView, progressBar, progressText, progressLayout);
			refreshButton.setVisibility(View.VISIBLE);
			CloudStorageActivity.showSyncProgressIcon(refreshButton);
			readCountView.setVisibility(View.VISIBLE);
		} else if (item.getRowCount() == 3) {
			refreshButton.setVisibility(View.VISIBLE);
			CloudStorageActivity.hideSyncProgressIcon(refreshButton);
			refreshButton.setImageResource(R.drawable.refresh_green);
			readCountView.setVisibility(View.GONE);
		} else if (item.getRowCount() == 4) {
			refreshButton.setVisibility(View.VISIBLE);
			CloudStorageActivity.hideSyncProgressIcon(refreshButton);
			refreshButton.setImageResource(R.drawable.refresh_red);
			readCountView.setVisibility(View.GONE);
		} else if (item.getRowCount() == 5) {
			refreshButton.setVisibility(View.GONE);
		}
		refreshButton.setOnClickListener(new SyncIconClickListener(this, item));

		// An index of -1 means no read count, so the text is cleared.
		if (item.getIndex() != -1) {
			readCountView.setText("" + item.getIndex());
		} else {
			readCountView.setText("");
		}

		// The holder now tracks the item this row shows.
		folderHolder.item = item;

		return convertView;
	}

	private LayoutInflater inflater;
}
