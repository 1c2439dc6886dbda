package com.meltevel.gallerylock.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevel.gallerylock.R;

import java.text.NumberFormat;

public final class MessageDialog extends AlertDialog
{
	private MessageDialog(Context context) {
		super(context, R.style.MyTheme_Dialog);

		this.context = context;
	}
	
	public MessageDialog(Context context, boolean showDetails) {
		this(context);
		
		this.showDetails = showDetails;
	}
	
	TextView countText;
	private TextView messageView;
	ProgressBar countBar;
	TextView sizeText;
	ProgressBar sizeBar;
	String countPattern;
	NumberFormat percentFormat;
	private Context context;
	private Handler updateHandler;
	private boolean started;
	private CharSequence pendingMessage;
	private boolean pendingIndeterminate;
	private Drawable pendingIndeterminateDrawable;
	private Drawable pendingProgressDrawable;
	private int pendingSecondaryProgress;
	private int pendingSecondaryIncrement;
	private int pendingCountIncrement;
	private int pendingSizeIncrement;
	private boolean showDetails = false;
	private int style = STYLE_HORIZONTAL;
	private int pendingSizeProgress;
	private int pendingCountProgress;
	private int pendingCountMax;
	private int pendingSizeMax;
	
	final private static int STYLE_HORIZONTAL = 0;
	final public static int STYLE_HORIZONTAL2 = 1;
	
	private TextView fileNameView;
	
	private void postUpdate() {
		if(style == STYLE_HORIZONTAL2) {
			updateHandler.sendEmptyMessage(0);
		}
	}
	
	public final void setSizeProgress(int size) {
		if (started) {
			sizeBar.setProgress(size);
			postUpdate();
		} else {
			pendingSizeProgress = size;
		}
	}
	
	public final void setMessageText(String str) {
		messageView.setText(str);
	}
	
	public final void setCountMax(int max) {
		if (countBar != null) {
			countBar.setMax(max);
			postUpdate();
		} else {
			pendingCountMax = max;
		}
	}
	
	public final void setFileName(String fileName) {
		fileNameView.setText(fileName);
	}
	
	public final void setSizeMax(int max) {
		if (sizeBar != null) {
			sizeBar.setMax(max);
			postUpdate();
		} else {
			pendingSizeMax = max;
		}
	}
	
	public final void incrementCount(int diff) {
		if (countBar != null) {
			countBar.incrementProgressBy(diff);
			postUpdate();
		} else {
			pendingCountIncrement += diff;
		}
	}

	public final void incrementSize(int diff) {
		if (sizeBar != null) {
			sizeBar.incrementProgressBy(diff);
			postUpdate();
		} else {
			pendingSizeIncrement += diff;
		}
	}

	
	public final void setStyle (int style) {
		this.style = style;
	}
	
	@Override
	protected final void onCreate(Bundle icicle) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		if (style == STYLE_HORIZONTAL2) {
			updateHandler = new ProgressUpdateHandler(this);
			View view = inflater.inflate(R.layout.alert_dialog_progress, null);
			countBar = (ProgressBar) view.findViewById(R.id.progress);
			sizeBar = (ProgressBar) view.findViewById(R.id.progress2);
			countText = (TextView) view.findViewById(R.id.progress_number);
			sizeText = (TextView) view.findViewById(R.id.progress_number2);
			countPattern = "%d/%d";
			countPercentView = (TextView) view.findViewById(R.id.progress_percent);
			sizePercentView = (TextView) view.findViewById(R.id.progress_percent2);
			percentFormat = NumberFormat.getPercentInstance();
			percentFormat.setMaximumFractionDigits(0);
			
			fileNameView = (TextView) view.findViewById(R.id.filename);
			
			setView(view);
		} else {
			View view = inflater.inflate(R.layout.progress_dialog, null);
			countBar = (ProgressBar) view.findViewById(R.id.progress);
			messageView = (TextView) view.findViewById(R.id.message);
			setView(view);
		}
		
		// Apply values that were set before the views existed
		if (pendingCountMax > 0) {
			setCountMax(pendingCountMax);
		}
		
		if (pendingSizeMax > 0) {
			setSizeMax(pendingSizeMax);
		}
		
		if (pendingCountProgress > 0) {
			if (started) {
				countBar.setProgress(pendingCountProgress);
				postUpdate();
			}
		}
		
		if (pendingSizeProgress > 0) {
			if (sizeBar != null) sizeBar.setProgress(pendingSizeProgress);
		}
		
		if (pendingSecondaryProgress > 0) {
			if (countBar != null) {
				countBar.setSecondaryProgress(pendingSecondaryProgress);
				postUpdate();
			}
		}
		
		if (pendingCountIncrement > 0) {
			incrementCount(pendingCountIncrement);
		}
		
		if (pendingSizeIncrement > 0) {
			incrementSize(pendingSizeIncrement);
		}
		
		if (pendingSecondaryIncrement > 0) {
			if (countBar != null) {
				countBar.incrementSecondaryProgressBy(pendingSecondaryIncrement);
				postUpdate();
			} else {
				pendingSecondaryIncrement += pendingSecondaryIncrement;
			}
		}
		
		if (pendingProgressDrawable != null) {
			if (countBar != null) {
				countBar.setProgressDrawable(pendingProgressDrawable);
			}
		}
		
		if (pendingIndeterminateDrawable != null) {
			if (countBar != null) {
				countBar.setIndeterminateDrawable(pendingIndeterminateDrawable);
			}
		}
		
		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}
		
		if (countBar != null) {
			countBar.setIndeterminate(pendingIndeterminate);
		}
		
		postUpdate();

		super.onCreate(icicle);
	}

	@Override
	public final void onStart() {
		super.onStart();
		
		started = true;
		
		if (style == STYLE_HORIZONTAL2) {
			if(showDetails) {
				sizeBar.setVisibility(View.VISIBLE);
				sizeText.setVisibility(View.VISIBLE);
				sizePercentView.setVisibility(View.VISIBLE);
				fileNameView.setVisibility(View.VISIBLE);
			}
			else {
				sizeBar.setVisibility(View.GONE);
				sizeText.setVisibility(View.GONE);
				sizePercentView.setVisibility(View.GONE);
				fileNameView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
		
		started = false;
	}

	@Override
	public final void setMessage(CharSequence message) {
		if (countBar != null) {
			 if (style == STYLE_HORIZONTAL2) {
				 
				 super.setMessage(message);
			 } else {
				 messageView.setText(message);
			}
		} else {
			pendingMessage = message;
		}
	}
	
	TextView countPercentView;
	TextView sizePercentView;
}
