/*
 * Builds the event progress view and shows it as managed dialog 95. It wires the detail,
 * recommend, approval and cert buttons to listeners that read this task's fields. It fills in the
 * date, the filled count, a row of carrot icons and the device id. The finished view is left in
 * the static BaseActivity.sharedView right before showDialog is called. The context must be an
 * Activity, and because the task builds views, it runs on the main thread.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;

final class EventDialogTask implements Runnable {
    final Context context;
    final int carrotTotal;
    final int carrotFilled;
    final String eventDate;

    EventDialogTask(Context context, int carrotTotal, int carrotFilled, String eventDate) {
		this.context = context;
		this.carrotTotal = carrotTotal;
		this.carrotFilled = carrotFilled;
		this.eventDate = eventDate;
	}

	@Override
	public void run() {
		// One SoundPool with up to 5 streams is created per run and handed to
		// ApprovalClickListener, which plays the loaded sound when approval is refused.
		SoundPool sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// SoundPool.load is asynchronous, so a very early click may play nothing until loading
		// finishes.
		final int sid = sp.load(context, R.raw.not_donkey, 1);
		LayoutInflater factory = LayoutInflater.from(context);
		final View eventInputView = factory.inflate(R.layout.dialog_event_progress, null);
		Button btn = (Button)eventInputView.findViewById(R.id.btn_detail);
		btn.setOnClickListener(new ShowDetailDialogListener(EventDialogTask.this));
		btn = (Button)eventInputView.findViewById(R.id.btn_recommend);
		btn.setOnClickListener(new RecommendClickListener(EventDialogTask.this));
		btn = (Button)eventInputView.findViewById(R.id.btn_approval);
		btn.setOnClickListener(new ApprovalClickListener(EventDialogTask.this, sp, sid));
		btn = (Button)eventInputView.findViewById(R.id.btn_cert);
		btn.setOnClickListener(new CertSubmitListener(EventDialogTask.this, eventInputView));
		
		String msg = context.getResources().getString(R.string.dialog_event_summary);
		msg = msg.replaceAll("@1", carrotTotal + "");
		msg = msg.replaceAll("@2", carrotTotal + "");
		msg = msg.replaceAll("@3", eventDate + "");
		
		TextView tv = (TextView)eventInputView.findViewById(R.id.event_date);
		// In the Korean locale a tilde sits between the start label and the date. Other locales
		// append the end label, then a space and the date.
		if (context.getResources().getConfiguration().locale.getCountry().equals("KR")) {
			tv.setText(context.getResources().getString(R.string.col_date) + "~" + eventDate + context.getResources().getString(R.string.col_date_end_char));
		} else {
			tv.setText(context.getResources().getString(R.string.col_date) + context.getResources().getString(R.string.col_date_end_char) + " " + eventDate);
		}
		tv = (TextView)eventInputView.findViewById(R.id.event_current_cnt);
		
		String currentDonation = context.getResources().getString(R.string.col_event_current_cnt);
		// Every '@' in the template is replaced with carrotFilled, so with 4 filled the label
		// shows 4 in that place.
		currentDonation = currentDonation.replaceAll("@", carrotFilled + "");
		tv.setText(currentDonation);
		
		LinearLayout layout = (LinearLayout)eventInputView.findViewById(R.id.carrot_layout);
		// One icon per carrot: indexes below carrotFilled get the coloured icon and the rest the
		// gray one. A total of 5 with 2 filled gives two coloured icons, then three gray.
		for (int x = 0; x < carrotTotal; x++) {
			ImageView iv = new ImageView(context);
			if (x >= carrotFilled) {
				iv.setImageResource(R.drawable.ic_carrot_gray);
			} else {
				iv.setImageResource(R.drawable.ic_carrot);
			}
			// Inserting at position x places the icons in the first carrotTotal slots of the
			// layout, in loop order.
			layout.addView(iv, x);
		}
		
		tv = (TextView)eventInputView.findViewById(R.id.myid);
		// This is the same id that CertSubmitListener rejects as a self-recommendation.
		tv.setText(GalleryLockUtils.getDeviceId2(context));
		eventInputView.findViewById(R.id.edit_recommend_id);
		
		// The progress indicator is hidden only now, after the whole view is built.
		BaseActivity.hideProgress((Activity) context);
		BaseActivity.sharedView = eventInputView;
	    ((Activity) context).showDialog(95);
	}
}
