/*
 * Redirects each incoming GCM intent to GCMNotificationIntentService in this app's package and
 * starts it through WakefulBroadcastReceiver, which holds a wake lock while the service is
 * started.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.notiGCM;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands them, holding a wake lock, to GCMNotificationIntentService.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent itself is retargeted, so its extras reach the service unchanged.
        ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
    }
}
