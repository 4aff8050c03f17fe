// Stand-in for the monitoring agent's configuration factory: tells whether full sessions are recorded (a shipped setting).
package com.dynatrace.android.agent.conf;

public final class ConfigurationFactory {

    private static volatile boolean fullSessionEnabled;

    private ConfigurationFactory() {
    }

    public static boolean isFullSessionEnabled() {
        return fullSessionEnabled;
    }

    public static void setFullSessionEnabled(boolean enabled) {
        fullSessionEnabled = enabled;
    }
}
