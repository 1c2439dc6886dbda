/*
 * Binder marker interface that adds no methods to IInterface.
 */
package com.meltevel.gallerylock.util;

import android.os.IInterface;

public interface LicenseResultListener extends IInterface {
}
