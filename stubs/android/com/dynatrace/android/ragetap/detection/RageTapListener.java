// Stand-in for the monitoring agent's rage-tap listener interface.
package com.dynatrace.android.ragetap.detection;

import com.dynatrace.android.agent.data.Session;

public interface RageTapListener {

    void onRageTap(Session session, RageTap rageTap, boolean evaluateSessionSplit);
}
