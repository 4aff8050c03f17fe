// Stand-in for the monitoring agent's hook through which it gets the session-replay listeners.
package com.dynatrace.android.agent;

import com.dynatrace.android.ragetap.detection.RageTapListener;
import com.dynatrace.android.window.WindowListenerFactory;

public interface SessionReplayComponentProvider {

    AgentStateListener generateAgentStateListener();

    RageTapListener generateRageTapListener();

    WindowListenerFactory generateWindowListenerFactory();
}
