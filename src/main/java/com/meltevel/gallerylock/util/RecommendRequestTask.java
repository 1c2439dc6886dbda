/*
 * Background runnable started by CertSubmitListener. It posts the encrypted recommendation to the
 * event server and turns the text reply into a toast posted back on the UI thread.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.os.Build;

import java.util.HashMap;

final class RecommendRequestTask implements Runnable {
    final CertSubmitListener owner;
    final String recommendId;

    RecommendRequestTask(CertSubmitListener owner, String recommendId) {
        this.owner = owner;
        this.recommendId = recommendId;
    }
    
    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            new TripleDesCipher();
            // The plain payload joins the device id, recommender id, MCC and Build.DEVICE with
            // '|'. TripleDesCipher.encrypt then turns it into the single q parameter.
            params.put("q", TripleDesCipher.encrypt(GalleryLockUtils.getDeviceId2(owner.owner.context) + "|" + recommendId + "|" + GalleryLockUtils.getMcc(owner.owner.context) + "|" + Build.DEVICE));
            String ret = HttpUtils.post("https://event.example/service/event/gallerylock/insertRecCertData.jsp", params);

            // Only four replies are handled: ERR_1 means a duplicate, ERR_2 an invalid id, false a
            // server error and true success. Any other reply, including null, shows nothing.
            if ("ERR_1".equals(ret)) {
                ((Activity) owner.owner.context).runOnUiThread(new DuplicateIdToastTask(RecommendRequestTask.this));
            } else if ("ERR_2".equals(ret)) {
                ((Activity) owner.owner.context).runOnUiThread(new InvalidIdToastTask(RecommendRequestTask.this));
            } else if ("false".equals(ret)) {
                ((Activity) owner.owner.context).runOnUiThread(new ServerErrorToastTask(RecommendRequestTask.this));
            } else if ("true".equals(ret)) {
                ((Activity) owner.owner.context).runOnUiThread(new RecommendOkToastTask(RecommendRequestTask.this));
            }
        } catch (Exception e) {
            // Any exception from encryption or the request ends here and shows the
            // connection-error toast. The Activity cast requires the context to be one.
            e.printStackTrace();
            ((Activity) owner.owner.context).runOnUiThread(new ConnectErrorToastTask(RecommendRequestTask.this));
        }
    }
}
