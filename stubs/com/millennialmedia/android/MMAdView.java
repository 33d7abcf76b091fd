// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
// There is no ad server here, so every request is filled with a blank grey banner.
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

/**
 * A banner view that requests and shows an ad.
 */
public class MMAdView extends View implements MMAd {
    String apid;
    /** In dp. */
    int width;
    /** In dp. */
    int height;
    MMRequest request;
    RequestListener listener;

    public MMAdView(Context context) {
        super(context);
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMMRequest(MMRequest request) {
        this.request = request;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; the answer comes once the view is on screen, as a served ad would. */
    public void getAd() {
        post(new Runnable() {
            public void run() {
                setBackgroundColor(Color.GRAY);
                if (listener != null) {
                    listener.requestCompleted(MMAdView.this);
                }
                if (MMSDK.broadcastEvents) {
                    getContext().sendBroadcast(new Intent(MMBroadcastReceiver.ACTION_GETAD_SUCCEEDED));
                }
            }
        });
    }
}
