/*
 * Broadcast receiver that logs each delivery and forwards its Context to
 * BF_InternetEnableService.receiveNetworkNotification; the Intent content is not read.
 */
package fr.ralrofen.lorvalin.services.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("HERE", "onReceive: ");
        BF_InternetEnableService.receiveNetworkNotification(context);

    }
}
