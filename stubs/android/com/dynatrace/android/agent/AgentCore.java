// Stand-in for the monitoring agent's core: keeps the application, the user's privacy options and the user tag.
package com.dynatrace.android.agent;

import android.app.Application;

import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class AgentCore {

    private static Application application;
    private static UserPrivacyOptions privacyOptions = UserPrivacyOptions.builder().build();
    private static String userTag;

    private AgentCore() {
    }

    public static synchronized void start(Application app) {
        if (application != null) {
            return;
        }
        application = app;
    }

    public static synchronized void applyUserPrivacyOptions(UserPrivacyOptions options) {
        privacyOptions = options;
    }

    public static synchronized void identifyUser(String tag) {
        userTag = tag;
    }
}
