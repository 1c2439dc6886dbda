/*
 * Supplies the startup instruction pages to a ViewPager, inflating each page layout when the pager
 * asks for it and removing it on destroy. The page count comes from the activity's pageCount.
 * Pages are keyed by their own views, so isViewFromObject compares identity, and no state is
 * saved.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class StartupPagerAdapter extends PagerAdapter {
	
	/*** Reference to the outer activity */
	final StartupActivity activity;
	
	private LayoutInflater inflater;
	
	public StartupPagerAdapter(StartupActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public void destroyItem(View pager, int position, Object view) {
		((ViewPager) pager).removeView((View) view);
	}

	public void finishUpdate(View arg0) {
		
	}

	public int getCount() {
		return activity.pageCount;
	}

	public Object instantiateItem(View pager, int position) {
		View view = null;
		
		// Positions 0 to 2 have their own layouts and every later position reuses the fourth, so a
		// pageCount of 6 would show the fourth layout three times.
		if (position == 0) {
			view = inflater.inflate(R.layout.startup_one, null);
		} else if (position == 1) {
			view = inflater.inflate(R.layout.startup_two, null);
			TextView txtSummary = (TextView) view.findViewById(R.id.summary);
			// The "@1" marker becomes a bold coloured plus sign, rendered as HTML.
			txtSummary.setText(Html.fromHtml(activity.getResources().getString(R.string.msg_startup_two_summary).replace("@1", "<font color='#84CD00'><b>+</b></font>")));
		} else if (position == 2) {
			view = inflater.inflate(R.layout.startup_three, null);
		} else {
			view = inflater.inflate(R.layout.startup_four, null);
		}
		
		((ViewPager) pager).addView(view, 0);

		return view;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View pager) {
	
	}
	
}
