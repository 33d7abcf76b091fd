// Stand-in for the Millennial Media ad SDK, which no registry serves: only what this app calls.
package com.millennialmedia.android;

/**
 * The SDK's settings.
 */
public final class MMSDK {
    private static final int DEFAULT_AD_ID = 0x1D0AD;

    static int logLevel;
    static boolean broadcastEvents;

    private MMSDK() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** Whether ad views send MMBroadcastReceiver's actions when a request is answered. */
    public static void setBroadcastEvents(boolean enabled) {
        broadcastEvents = enabled;
    }

    public static int getDefaultAdId() {
        return DEFAULT_AD_ID;
    }
}
