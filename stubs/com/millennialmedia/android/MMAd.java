// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

/**
 * An ad that the SDK serves; the listener and the broadcast receiver are handed one.
 */
public interface MMAd {
}
