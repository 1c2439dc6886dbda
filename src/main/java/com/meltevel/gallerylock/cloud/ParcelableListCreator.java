/*
 * Lets Android rebuild a ParcelableList from a Parcel through its Parcel constructor, and make
 * typed arrays of it.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableListCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new ParcelableList(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new ParcelableList[size];
	}

}
