// Stand-in for the monitoring agent's version class; the session-replay library only runs with its own version.
package com.dynatrace.android.agent;

import com.dynatrace.android.internal.api.SessionReplayVersion;

public final class Version {

    private Version() {
    }

    public static String getFullVersion() {
        return SessionReplayVersion.getFullVersion();
    }
}
