// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the SDK's ad broadcasts and hands each to getAdSuccess or getAdFailure.
 */
public class MMBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_GETAD_SUCCEEDED = "com.millennialmedia.android.GETAD_SUCCEEDED";
    public static final String ACTION_GETAD_FAILED = "com.millennialmedia.android.GETAD_FAILED";

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_GETAD_SUCCEEDED);
        filter.addAction(ACTION_GETAD_FAILED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_GETAD_SUCCEEDED.equals(intent.getAction())) {
            getAdSuccess(null);
        } else if (ACTION_GETAD_FAILED.equals(intent.getAction())) {
            getAdFailure(null);
        }
    }

    public void getAdSuccess(MMAd mmAd) {
    }

    public void getAdFailure(MMAd mmAd) {
    }
}
