// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

/**
 * An ad that the SDK serves; the request listener is handed one.
 */
public interface MMAd {
}
