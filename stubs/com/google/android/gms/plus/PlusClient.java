// Stand-in for Google Play services' PlusClient: connect() reports onConnected on the main looper,
// disconnect() calls off one not yet reported.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient implements GooglePlayServicesClient {

    private final ConnectionCallbacks callbacks;

    private final Handler handler = new Handler(Looper.getMainLooper());

    PlusClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onConnected(null);
            }
        });
    }

    // A connect whose onConnected has not run yet is called off.
    @Override
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Builder {

        private final ConnectionCallbacks callbacks;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        // The stand-in asks for no scopes at all.
        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(callbacks);
        }
    }
}
