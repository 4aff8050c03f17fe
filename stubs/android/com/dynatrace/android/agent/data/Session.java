// Stand-in for the monitoring agent's session (visitor, session and sequence ids, privacy rules, state).
package com.dynatrace.android.agent.data;

import com.dynatrace.android.agent.conf.PrivacyRules;

/**
 * Holds visitor and session ids, sequence number, privacy rules and active flag.
 */
public final class Session {

    public final long visitorId;
    public final long sessionId;
    public final Integer sequenceNumber;
    public final PrivacyRules privacyRules;
    private final boolean active;

    public Session(long visitorId, long sessionId, Integer sequenceNumber, PrivacyRules privacyRules, boolean active) {
        this.visitorId = visitorId;
        this.sessionId = sessionId;
        this.sequenceNumber = sequenceNumber;
        this.privacyRules = privacyRules;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
