// Stand-in for the monitoring agent's crash listener interface.
package com.dynatrace.android.agent.crash;

public interface CrashListener {

    void notifyJavaCrash(Thread thread, Throwable throwable);

    void notifyCustomCrash(String platformType, String crashName, String reason, String stacktrace);
}
