// Stand-in for the monitoring agent's app-facing callback class: starts the stand-in agent and passes connection calls on.
package com.dynatrace.android.callback;

import android.app.Application;

import com.dynatrace.android.agent.AgentCore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class Callback {

    private Callback() {
    }

    public static void onCreate(Application application) {
        AgentCore.start(application);
    }

    public static void openConnection(URLConnection connection) {
        // the stand-in agent does not tag web requests; the connection is used as it is
    }

    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
        return connection.getOutputStream();
    }
}
