package com.tortavel.freeen;

import android.util.Log;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.RequestListener;

/**
 * Logs each ad request of the banner that completes.
 */
public class AdListener implements RequestListener {
	/**
	 * The tag is the fully qualified class name, so logcat filters need the package prefix.
	 */
	private static final String TAG = AdListener.class.getName();

	@Override
	public void requestCompleted(MMAd mmAd) {
		Log.d(TAG, "Ad request completed: " + mmAd);
	}
}
