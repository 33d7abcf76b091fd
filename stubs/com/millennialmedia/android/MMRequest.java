// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

import java.util.Map;

/**
 * What an ad request tells the ad network about its audience.
 */
public class MMRequest {
    Map<String, String> metaValues;

    public void setMetaValues(Map<String, String> metaValues) {
        this.metaValues = metaValues;
    }
}
