/*
 * Service-side binder methods that work directly on AlbumService's shared worker thread and
 * callback list.
 */
package com.meltevel.gallerylock.service;

final class AlbumServiceImpl extends RemoteAlbumServiceStub {

	final AlbumService service;

	AlbumServiceImpl(AlbumService service) {
		this.service=service;
	}

	@Override
	public final boolean isServiceRunning() {
		// Running means a worker thread exists and has not yet finished.
		return (service.worker!=null && service.worker.isAlive());
	}

	@Override
	public final boolean registerCallback(IRemoteAlbumServiceCallback callback) {
		if(callback!=null){
			service.callbacks.register(callback);
		}
	
		// Always answers false, whether or not the callback was registered. A null callback is
		// ignored.
		return false;
	}

	@Override
	public final boolean unregisterCallback(IRemoteAlbumServiceCallback callback) {
		if(callback!=null){
			service.callbacks.unregister(callback);
		}
		
		return false;
	}

}
