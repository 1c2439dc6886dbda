package com.meltevel.gallerylock.util;

/**
 * 카메라 준비
 * */
public interface CameraReadyListener 
{
	public void onCameraReady();
}
