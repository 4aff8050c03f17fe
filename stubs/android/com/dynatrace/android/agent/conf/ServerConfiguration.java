// Stand-in for the monitoring agent's server configuration.
package com.dynatrace.android.agent.conf;

/**
 * Holds replay configuration, server id and beacon size limit (KB).
 */
public final class ServerConfiguration {

    public final ReplayConfiguration replayConfiguration;
    public final int serverId;
    public final int maxBeaconSizeKb;

    public ServerConfiguration(ReplayConfiguration replayConfiguration, int serverId, int maxBeaconSizeKb) {
        this.replayConfiguration = replayConfiguration;
        this.serverId = serverId;
        this.maxBeaconSizeKb = maxBeaconSizeKb;
    }

    @Override
    public String toString() {
        return "ServerConfiguration{serverId=" + serverId + ", maxBeaconSizeKb=" + maxBeaconSizeKb + ", " + replayConfiguration + "}";
    }
}
