/*
 * Runs when a license check times out. It logs the timeout, cancels the request's result handler
 * on the checker reached through request.checker, then finishes the request with
 * LicenseChecker2.finishRequest. It mirrors ResponseRunnable, which handles the case where a
 * response arrives in time.
 */
package com.meltevel.gallerylock.util;

import android.util.Log;

/**
 * Handles a response timeout.
 */
final class TimeoutRunnable implements Runnable
{
  // The request whose check timed out.
  final TimeoutLicenseResultListener request;
  
  final LicenseChecker2 checker;
  
  TimeoutRunnable(TimeoutLicenseResultListener request, LicenseChecker2 checker)
  {
    this.request = request;
    this.checker = checker;
  }

  @Override
  public final void run()
  {
    Log.i("LicenseChecker", "Check timed out.");
    request.checker.cancelRequest(request.resultHandler);
    LicenseChecker2.finishRequest(request.checker, request.resultHandler);
  }
}
