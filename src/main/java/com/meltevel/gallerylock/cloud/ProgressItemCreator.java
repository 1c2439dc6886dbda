/*
 * Lets Android rebuild a ProgressItem from a Parcel and allocate ProgressItem arrays for CREATOR.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new ProgressItem(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new ProgressItem[size];
	}

}
