// Stand-in for the monitoring agent's start configuration (settings shipped with the app).
package com.dynatrace.android.agent.conf;

public final class Configuration {

    public final String appIdEncoded;
    public final String beaconUrl;
    public final boolean debugLogLevel;
    public final boolean certificateValidation;
    public final boolean userOptIn;

    public Configuration(String appIdEncoded, String beaconUrl, boolean debugLogLevel, boolean certificateValidation, boolean userOptIn) {
        this.appIdEncoded = appIdEncoded;
        this.beaconUrl = beaconUrl;
        this.debugLogLevel = debugLogLevel;
        this.certificateValidation = certificateValidation;
        this.userOptIn = userOptIn;
    }
}
