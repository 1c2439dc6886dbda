package com.meltevel.gallerylock.util;

import android.util.Log;

/**
 * Handles a response.
 */
final class ResponseRunnable implements Runnable
{
  // The request that receives the response.
  final TimeoutLicenseResultListener request;
  final int responseCode;
  final String responseData;
  final String signature;

  ResponseRunnable(TimeoutLicenseResultListener request, int responseCode, String responseData, String signature)
  {
    this.request = request;
    this.responseCode = responseCode;
    this.responseData = responseData;
    this.signature = signature;
  }

  @Override
  public final void run()
  {
    Log.i("LicenseChecker", "Received response.");
    // Make sure that the checker is still waiting for this particular
    // request.
    if (request.checker.pendingListeners.contains(request.resultHandler))
    {
      TimeoutLicenseResultListener.clearTimeout(request);
      request.resultHandler.onResponse(request.checker.nonce, responseCode, responseData, signature);
      LicenseChecker2.finishRequest(request.checker, request.resultHandler);
    }
  }
}
