package com.meltevel.gallerylock.util;

public interface CameraCallback 
{
}
