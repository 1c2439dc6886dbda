/*
 * Holds a name and a list of items behind a synchronized ArrayList, and can be sent through a
 * Parcel. writeToParcel writes the name and then the list, and the Parcel constructor reads them
 * back in that same order. CREATOR is built by ParcelableListCreator.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParcelableList implements Parcelable  {

    private String name = "";
    List items = null;

    public ParcelableList(){
        items = Collections.synchronizedList(new ArrayList());
    }

    public ParcelableList(Parcel in) {
        name = in.readString();
        items = Collections.synchronizedList(new ArrayList());
        // Elements are read back with this class's class loader.
        in.readList(items, ParcelableList.class.getClassLoader());
    }

    public final Object getItem(int index) {
        return items.get(index);
    }

    public final String getName() {
        return name;
    }

    public final void addItem(Object item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Object peekFirst(){
        // Returns null on an empty list instead of throwing, which is how transferList detects the
        // end.
        if (items.size() == 0) {
            return null;
        }
        return items.get(0);
    }

    public final void removeItem(Object item) {
        synchronized (items) {
            items.remove(item);
        }
    }

    public final void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public final int size(){
        return items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeList(items);
    }

    public static final Creator<ParcelableList> CREATOR = new ParcelableListCreator();

}
