// Stand-in for the monitoring agent's privacy rules (the user's privacy options in force).
package com.dynatrace.android.agent.conf;

public final class PrivacyRules {

    private final UserPrivacyOptions privacySettings;

    public PrivacyRules(UserPrivacyOptions privacySettings) {
        this.privacySettings = privacySettings;
    }

    public UserPrivacyOptions getPrivacySettings() {
        return privacySettings;
    }
}
