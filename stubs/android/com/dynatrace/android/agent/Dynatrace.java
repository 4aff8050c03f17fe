// Stand-in for the monitoring agent's app-facing API: passes privacy options and the user tag on to the stand-in agent.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {

    private Dynatrace() {
    }

    public static void applyUserPrivacyOptions(UserPrivacyOptions userPrivacyOptions) {
        AgentCore.applyUserPrivacyOptions(userPrivacyOptions);
    }

    public static void identifyUser(String userTag) {
        AgentCore.identifyUser(userTag);
    }
}
