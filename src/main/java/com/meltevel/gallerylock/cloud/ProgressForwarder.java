/*
 * Relays each progress report made through ProgressListener to the service's sendProgress.
 */
package com.meltevel.gallerylock.cloud;

final class ProgressForwarder implements ProgressListener {

    final FileTransferService service;

    ProgressForwarder(FileTransferService service) {
        this.service = service;
    }

    @Override
    public void onProgress(ProgressItem item) {
        service.sendProgress(item);
    }
}
