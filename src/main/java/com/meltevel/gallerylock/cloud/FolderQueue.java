/*
 * Holds the folder lists waiting for transfer in insertion order. TransferWorker reads the head
 * with getFirst and removes it with removeItem only after the transfer, so the head stays queued
 * while it runs. Each method synchronizes on the list itself, so its scans run as one step.
 */
package com.meltevel.gallerylock.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FolderQueue {

    private Context context;
    private List<ParcelableList> folders = Collections.synchronizedList(new ArrayList());

    public FolderQueue(Context context) {
        this.context = context;
    }

    /**
     * Peeks without removing anything; null means the queue is empty.
     */
    public ParcelableList getFirst() {
        ParcelableList it = null;
        synchronized (folders) {
            if (folders.size() != 0) {
                it = folders.get(0);
            }
        }
        
        return it;
    }

    public void removeItem(Object object) {
        synchronized (folders) {
            folders.remove(object);
        }
    }

    /**
     * name must be non-null, since equals is called on it.
     */
    public void removeByFolderName(String name) {
        synchronized (folders) {
            for (int i = 0; i < folders.size(); i++) {
                ParcelableList list = folders.get(i);
                if (name.equals(list.getName())) {
                    synchronized (folders) {
                        folders.remove(list);
                    }
                }
            }
        }
        
    }

    /**
     * Rejects a list whose name matches a queued list's name and returns whether it was added.
     * Example: with A and B queued, adding B returns false, while adding C returns true and puts
     * it last.
     */
    public boolean addIfAbsent(ParcelableList list) {
    	
    	boolean addList = true;
    	
        synchronized (folders) {
        	if (folders.size() != 0) {
	            for (Iterator iterator = folders.iterator(); iterator.hasNext();) {
	                ParcelableList o = (ParcelableList)iterator.next();
	                if(o==null) break;
	                try
	                {
		                if (o.getName().equals(list.getName()))
		    	        {
		    	        	addList = false;
		                    break;
		    	        }	
	                }
	                catch(Exception e)
	                {
	                	e.printStackTrace();
	                }
	            }
        	}
        	
            if(addList){
        		folders.add(list);	
            }

            
        }
        return addList;
    }	
	
}
