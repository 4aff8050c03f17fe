/*
 * Exposes fixed version constants through static getters; each version string is major, minor,
 * revision and build number joined by dots.
 */
package com.dynatrace.android.internal.api;

public final class SessionReplayVersion {
    private static final int buildNumber = 1004;
    /**
     * Holds the same string as version, so getVersion and getFullVersion return equal values;
     * change both together with the numeric fields.
     */
    private static final String fullVersion = "8.283.1.1004";
    private static final int major = 8;
    private static final int minor = 283;
    private static final int revision = 1;
    private static final String version = "8.283.1.1004";

    public static String getVersion() {
        return version;
    }

    public static String getFullVersion() {
        return fullVersion;
    }

    public static int getBuildNumber() {
        return buildNumber;
    }

    public static int getMajor() {
        return major;
    }

    public static int getMinor() {
        return minor;
    }

    public static int getRevision() {
        return revision;
    }
}
