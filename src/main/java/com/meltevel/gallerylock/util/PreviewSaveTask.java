package com.meltevel.gallerylock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PreviewSaveTask implements Runnable
{
	final PreviewFrameListener listener;
	final Camera camera;
	final byte[] data;
	
	PreviewSaveTask(PreviewFrameListener listener, Camera camera, byte[] data) {
		this.listener = listener;
		this.camera = camera;
		this.data = data;
	}
	
	// Clockwise turn that brings the camera's frames upright.
	private static int sensorDegrees(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.orientation;
	}
	
	@Override
	public final void run() {
		String fileName;
		
		if(listener.owner.cameraId == 1) {
			fileName = listener.owner.helper.frontName;
		}
		else {
			fileName = listener.owner.helper.backName;
		}
		
		// Get the camera's preview parameters
		Camera.Parameters params = camera.getParameters();
		int width = params.getPreviewSize().width;
		int height = params.getPreviewSize().height;
		params.getPreviewFormat(); 

		File file = new File(listener.owner.helper.folder);
		if(!file.exists()) {
			file.mkdirs();
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			int []rgbData = new int[width * height];
	
			/** Decode Yuv data to integer array */
			ImageUtils.yuvToArgb(rgbData, data, width, height);
			
			Bitmap imageBitmap =  Bitmap.createBitmap(rgbData, width, height, Bitmap.Config.RGB_565);
	        imageBitmap = BitmapUtils.rotateBitmap(imageBitmap, sensorDegrees(listener.cameraId));
	        
			FileOutputStream fs = null;
			
			try {
				fs = new FileOutputStream(listener.owner.helper.folder + "/" + fileName + ".wd");
				
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, 
						             fs);
			}
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (imageBitmap != null) {
					try {
						imageBitmap.recycle();
					}
					catch (Exception err) {
						
					}
				}
			}
		}
		else {
		    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
		    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		    yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, outputStream);
		    byte[] jbyte = outputStream.toByteArray();
	
		    Bitmap imageBitmap  = BitmapFactory.decodeStream(new ByteArrayInputStream(jbyte));
		    
		    imageBitmap = BitmapUtils.rotateBitmap(imageBitmap, sensorDegrees(listener.cameraId));
		    
		    FileOutputStream fs = null;
		    
		    try {
		    	fs = new FileOutputStream(listener.owner.helper.folder + "/" + fileName + ".wd");
		    	
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, 
									 fs);
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
		    finally {
		    	if (imageBitmap != null) {
					try {
						imageBitmap.recycle();
					}
					catch (Exception err) {
						
					}
				}
		    }
		}
		
        /** Make thumbnail **/
        String uri = listener.owner.helper.folder + "/" + fileName + ".wd";
        String uri2 = listener.owner.helper.folder + "/" + fileName + ".th";
        

        try {
			Bitmap tmpBitmap = BitmapFactory.decodeFile(uri, 
					                                    ImageUtils.computeSampleOptions(listener.owner.helper.context, uri));
						
			try {
				ExifInterface exif = new ExifInterface(uri);
				int orientationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
						                                   ExifInterface.ORIENTATION_NORMAL);
				
				int degrees = BitmapUtils.exifToDegrees(orientationExif);
				
				tmpBitmap = BitmapUtils.rotateBitmap(tmpBitmap, degrees);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (tmpBitmap == null) {
				throw new FileNotFoundException();
			}
			
			Matrix m2 = new Matrix();
			Bitmap scaleBitmap = BitmapUtils.scaleBitmap(m2, tmpBitmap, 180, 180);
			
			FileOutputStream out = null;
			
			try {
				out = new FileOutputStream(new File(uri2));
				
				if (tmpBitmap != null) {
					tmpBitmap.recycle();
		        	tmpBitmap = null;
				}
				
				if("XLARGE".equals(ScreenSizeUtils.getScreenSizeName(listener.owner.helper.context))) {
					scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
				}
				else {
					scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				
				throw e1;
			} finally {
				if (scaleBitmap != null) {
					try {
						scaleBitmap.recycle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		if(listener.owner.camera != null) {
			listener.owner.camera.stopPreview();
		}

		if(listener.owner.camera != null) {
			listener.owner.camera.release();
		}
		
		listener.owner.helper.stop();
		
		if(listener.owner.cameraId == 1) {
			listener.owner.readyListener.onCameraReady();
		}
	}
}
