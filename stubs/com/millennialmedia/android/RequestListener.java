// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

/**
 * Told when an ad request has been answered.
 */
public interface RequestListener {

    void requestCompleted(MMAd mmAd);
}
