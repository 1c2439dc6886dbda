/*
 * Adapts ProgressListener to the service: every item received is passed straight to the service's
 * sendProgress.
 */
package com.meltevel.gallerylock.cloud;

final class ServiceProgressRelay implements ProgressListener {
   final FileTransferService service;

   ServiceProgressRelay(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final void onProgress(ProgressItem item) {
      this.service.sendProgress(item);
   }
}
