/*
 * Transfers one queued list on its own thread. It registers the list in pendingLists, runs
 * transferList and prints any exception, then always drops the list's progress count and pending
 * entry.
 */
package com.meltevel.gallerylock.cloud;

final class TransferTaskRunnable implements Runnable {

	final ParcelableList task;
	final TransferWorker worker;

	TransferTaskRunnable(TransferWorker worker, ParcelableList task) {
		this.worker = worker;
		this.task = task;
	}

	@Override
	public void run() {
		worker.binder.service.pendingLists.put(task.getName(), task);
		try {
			worker.binder.service.transferList(task);
		} catch (Exception e) {
			e.printStackTrace();
		}

		worker.binder.service.progressTracker.removeProgress(task.getName());
		worker.binder.service.pendingLists.remove(task.getName());

	}
}
