package com.meltevel.gallerylock.util;

/**
 * Device administrator component of the app (device_admin preference, policies in
 * res/xml/device_admin.xml). It only has to exist: while it is an active admin the app cannot
 * be uninstalled.
 */
public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {
}
