// Stand-in for the replay part of the monitoring agent's server configuration.
package com.dynatrace.android.agent.conf;

public final class ReplayConfiguration {

    public final boolean fullSessionConfigReceived;
    private final boolean captureOn;
    public final boolean crashesEnabled;
    public final int trafficControlPercentage;
    public final int retentionTimeInMinutes;
    public final int protocolVersion;
    public final int selfMonitoring;

    public ReplayConfiguration(boolean fullSessionConfigReceived, boolean captureOn, boolean crashesEnabled,
                               int trafficControlPercentage, int retentionTimeInMinutes, int protocolVersion, int selfMonitoring) {
        this.fullSessionConfigReceived = fullSessionConfigReceived;
        this.captureOn = captureOn;
        this.crashesEnabled = crashesEnabled;
        this.trafficControlPercentage = trafficControlPercentage;
        this.retentionTimeInMinutes = retentionTimeInMinutes;
        this.protocolVersion = protocolVersion;
        this.selfMonitoring = selfMonitoring;
    }

    public boolean isCaptureOn() {
        return captureOn;
    }

    @Override
    public String toString() {
        return "ReplayConfiguration{fullSession=" + fullSessionConfigReceived + ", capture=" + captureOn
                + ", crashes=" + crashesEnabled + ", trafficControl=" + trafficControlPercentage
                + ", retention=" + retentionTimeInMinutes + ", protocol=" + protocolVersion
                + ", selfMonitoring=" + selfMonitoring + "}";
    }
}
