/*
 * Exposes the transfer service's operations over the remote interface by acting directly on the
 * FileTransferService fields it holds: the task queue, the per-name pending lists, the error log,
 * the callback list and the worker thread.
 */
package com.meltevel.gallerylock.cloud;

final class FileTransferBinder extends RemoteServiceStub {

    final FileTransferService service;

    FileTransferBinder(FileTransferService service) {
        this.service = service;
    }

    // starts the worker thread unless one is already running
    @Override
    public void startTransfers() {
        // A thread that has finished after draining the queue is replaced, so calling this after
        // adding items starts processing again.
        if (service.workerThread == null || service.workerThread.isAlive() != true) {
            	service.workerThread = new Thread(new TransferWorker(this));
            	service.workerThread.start();
        }
    }

    @Override
    public void stopTransfer(String folderName) {
    	// Drops the queued list, empties the items of a list already in progress under that name,
    	// and cancels any running download for it.
    	service.taskQueue.removeByFolderName(folderName);
        ParcelableList pendingFiles = service.pendingLists.get(folderName);
        if (null != pendingFiles) {
            pendingFiles.clearItems();
        }
        
        if(service.transferManager != null) 
        	service.transferManager.cancelDownload(folderName);
    }

    @Override
    public boolean addItems(ParcelableList folder) {
    	// Returns false when a list with the same name is already queued.
    	return service.taskQueue.addIfAbsent(folder);
    }

    @Override
    public boolean registerCallback(IRemoteServiceCallback cb) {
        if (cb != null) {
            service.callbacks.register(cb);
        }
        return false;
    }

    @Override
    public String getStatus(String name) {
        return service.errorLog.get(name);
    }	
    
    @Override
    public boolean unregisterCallback(IRemoteServiceCallback cb) {
        if (cb != null) {
            service.callbacks.unregister(cb);
        }
        return false;
    }

    @Override
    public String[] getFileNames() {
        return service.pendingLists.keySet().toArray(new String[service.pendingLists.size()]);
    }

    @Override
    public void removeItem(String folderName) {
    	// Clears only the error entry; queued and pending lists are left as they are.
    	service.errorLog.remove(folderName);
    }
	
}
