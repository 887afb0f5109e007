/*
 * Relays connectivity broadcasts to the screen it was created for. On each broadcast it calls
 * setNetworkdetail on that screen when it is an EnterActivity or an EndActivity. Built with the
 * no-argument constructor, the stored context stays null, so both instanceof checks fail and
 * nothing happens.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.EndActivity;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.EnterActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Uses the context stored at construction, not the one passed to onReceive, so the
        // callback reaches the activity that registered this receiver.
        if (this.context instanceof EnterActivity) {
            ((EnterActivity) this.context).setNetworkdetail();
        }
        if(this.context instanceof EndActivity) {
            ((EndActivity) this.context).setNetworkdetail();
        }
    }
}
