/*
 * Drains the task queue on the worker thread started by FileTransferBinder, and ends when getFirst
 * finds the queue empty.
 */
package com.meltevel.gallerylock.cloud;

final class TransferWorker implements Runnable {
	
    final FileTransferBinder binder;

    TransferWorker(FileTransferBinder binder) {
        this.binder = binder;
    }
    
    @Override
    public void run() {
    	
    	while(true){
    	
        ParcelableList list = binder.service.taskQueue.getFirst();
        
        if (list == null)
            break;
        // In multi-transfer mode each list gets its own thread and the loop moves on at once;
        // otherwise the list runs here and blocks the loop until it is done.
        if (binder.service.fileStorage.isMultiTransfer())
            new Thread(new TransferTaskRunnable(this, list)).start();
        else{
        	binder.service.pendingLists.put(list.getName(), list);
            try {
				binder.service.transferList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
            binder.service.progressTracker.removeProgress(list.getName());
            binder.service.pendingLists.remove(list.getName());        	
        }
        // Without this removal, getFirst would keep returning the same list and the loop would
        // never end.
        binder.service.taskQueue.removeItem(list);
    	}
        
    }    
    
	
}
