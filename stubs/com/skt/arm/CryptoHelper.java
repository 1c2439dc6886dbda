// Stand-in for the SKT ARM licence plug-in's check task: no licence server answers here, so it reports a refusal.
package com.skt.arm;

import android.os.AsyncTask;

final class CryptoHelper extends AsyncTask<String, Void, Integer> {

    private final ArmServiceConnection connection;

    CryptoHelper(ArmServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return ArmManager.STATE_NOT_LICENSED;
    }

    @Override
    protected void onPostExecute(Integer state) {
        connection.manager.procErrorMsg(state, true, true);
    }
}
