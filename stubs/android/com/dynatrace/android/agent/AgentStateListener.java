// Stand-in for the monitoring agent's listener of agent and session state (implemented by the session-replay library).
package com.dynatrace.android.agent;

import android.app.Application;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.PrivacyRules;
import com.dynatrace.android.agent.conf.ServerConfiguration;
import com.dynatrace.android.agent.data.Session;

public interface AgentStateListener {

    void onAgentStarted(Application application, Configuration configuration, ServerConfiguration serverConfiguration, PrivacyRules privacyRules);

    void onNewSessionStarted(ServerConfiguration serverConfiguration, Session session, int serverId, SrParameterListener srParameterListener);

    void onServerConfigurationChanged(ServerConfiguration serverConfiguration);

    void onServerIdForceChanged(int serverId);

    void onSessionStatusChanged(Session session, ServerConfiguration serverConfiguration, SrParameterListener srParameterListener);

    interface SrParameterListener {
        void onSrParameterReady(Session session, String srParameter);
    }
}
