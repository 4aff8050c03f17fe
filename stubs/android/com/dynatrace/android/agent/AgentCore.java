// Stand-in for the monitoring agent's core: reads the shipped settings, starts session replay through its component provider, opens sessions and feeds window events, fragments, dialogs, rage taps and crashes to the listeners.
package com.dynatrace.android.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.ConfigurationFactory;
import com.dynatrace.android.agent.conf.DataCollectionLevel;
import com.dynatrace.android.agent.conf.PrivacyRules;
import com.dynatrace.android.agent.conf.ReplayConfiguration;
import com.dynatrace.android.agent.conf.ServerConfiguration;
import com.dynatrace.android.agent.conf.UserPrivacyOptions;
import com.dynatrace.android.agent.crash.CrashListener;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.internal.api.InstrumentorApi;
import com.dynatrace.android.ragetap.detection.RageTap;
import com.dynatrace.android.ragetap.detection.RageTapListener;
import com.dynatrace.android.sessionreplay.core.manager.SessionReplayComponentProviderImpl;
import com.dynatrace.android.window.WindowListenerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgentCore {

    static final String SETTINGS_ASSET = "dynatrace.properties";
    private static final String TAG = "dtxAgent";
    private static final String PREFS = "dynatrace_agent_standin";

    private static final List<CrashListener> crashListeners = new CopyOnWriteArrayList<>();
    private static Application application;
    private static AgentStateListener agentStateListener;
    private static WindowListenerFactory windowListenerFactory;
    private static RageTapListener rageTapListener;
    private static ServerConfiguration serverConfiguration;
    private static UserPrivacyOptions privacyOptions;
    private static long visitorId;
    private static long sessionId;
    private static Session session;
    private static String srParameter;
    private static String userTag;

    private AgentCore() {
    }

    public static synchronized void start(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        Properties settings = readSettings(app);
        Configuration configuration = new Configuration(
                settings.getProperty("applicationId", ""),
                settings.getProperty("beaconUrl", ""),
                Boolean.parseBoolean(settings.getProperty("debugLogLevel", "false")),
                Boolean.parseBoolean(settings.getProperty("certificateValidation", "true")),
                Boolean.parseBoolean(settings.getProperty("userOptIn", "true")));
        boolean fullSession = Boolean.parseBoolean(settings.getProperty("fullSession", "false"));
        ConfigurationFactory.setFullSessionEnabled(fullSession);
        serverConfiguration = new ServerConfiguration(
                new ReplayConfiguration(
                        fullSession,
                        Boolean.parseBoolean(settings.getProperty("capture", "true")),
                        Boolean.parseBoolean(settings.getProperty("crashes", "true")),
                        Integer.parseInt(settings.getProperty("trafficControlPercentage", "100")),
                        Integer.parseInt(settings.getProperty("retentionTimeInMinutes", "0")),
                        Integer.parseInt(settings.getProperty("protocolVersion", "1")),
                        Integer.parseInt(settings.getProperty("selfMonitoring", "0"))),
                Integer.parseInt(settings.getProperty("serverId", "1")),
                Integer.parseInt(settings.getProperty("maxBeaconSizeKb", "150")));

        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        visitorId = prefs.getLong("visitor_id", 0L);
        if (visitorId == 0L) {
            visitorId = Math.abs(new SecureRandom().nextLong() >> 1) + 1;
            prefs.edit().putLong("visitor_id", visitorId).apply();
        }
        privacyOptions = UserPrivacyOptions.builder()
                .withDataCollectionLevel(DataCollectionLevel.valueOf(prefs.getString("data_collection_level", DataCollectionLevel.OFF.name())))
                .withCrashReportingOptedIn(prefs.getBoolean("crash_reporting", false))
                .withCrashReplayOptedIn(prefs.getBoolean("crash_replay", false))
                .build();

        SessionReplayComponentProvider provider = new SessionReplayComponentProviderImpl();
        agentStateListener = provider.generateAgentStateListener();
        windowListenerFactory = provider.generateWindowListenerFactory();
        rageTapListener = provider.generateRageTapListener();
        app.registerActivityLifecycleCallbacks(new WindowWatcher());
        Looper.getMainLooper().getQueue().addIdleHandler(new DialogWatcher());
        installCrashHandler();

        agentStateListener.onAgentStarted(app, configuration, serverConfiguration, new PrivacyRules(privacyOptions));
        startNewSession();
    }

    /**
     * Stored like the agent's own privacy settings; a change ends the session and starts a new one
     * under the new options.
     */
    public static synchronized void applyUserPrivacyOptions(UserPrivacyOptions options) {
        privacyOptions = options;
        if (application == null) {
            return;
        }
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("data_collection_level", options.getDataCollectionLevel().name())
                .putBoolean("crash_reporting", options.isCrashReportingOptedIn())
                .putBoolean("crash_replay", options.isCrashReplayOptedIn())
                .apply();
        startNewSession();
    }

    public static synchronized void identifyUser(String tag) {
        userTag = tag;
    }

    public static void addCrashListener(CrashListener listener) {
        crashListeners.add(listener);
    }

    /** The session replay parameter the library reported for the current session. */
    public static synchronized String getSrParameter() {
        return srParameter;
    }

    /** A rage tap the window callback found, given to the library with the current session. */
    static synchronized void reportRageTap(RageTap rageTap) {
        rageTapListener.onRageTap(session, rageTap, false);
    }

    private static void startNewSession() {
        sessionId++;
        session = new Session(visitorId, sessionId, null, new PrivacyRules(privacyOptions), true);
        AgentStateListener.SrParameterListener listener = (s, parameter) -> {
            synchronized (AgentCore.class) {
                srParameter = parameter;
            }
        };
        agentStateListener.onNewSessionStarted(serverConfiguration, session, serverConfiguration.serverId, listener);
        // the server confirms the session's configuration with its first answer
        agentStateListener.onSessionStatusChanged(session, serverConfiguration, listener);
    }

    private static void installCrashHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            for (CrashListener listener : crashListeners) {
                try {
                    listener.notifyJavaCrash(thread, throwable);
                } catch (RuntimeException e) {
                    Log.e(TAG, "crash listener failed", e);
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private static Properties readSettings(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w(TAG, "no agent settings in the app: " + e.getMessage());
        }
        return properties;
    }

    /**
     * Puts the window listeners in front of each activity's window callback, and reports the fragments of
     * each FragmentActivity (nested ones too) as the agent's instrumented Fragment.onViewCreated and
     * Fragment.onCreateAnimator would.
     */
    private static final class WindowWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Window window = activity.getWindow();
            if (!(window.getCallback() instanceof WindowCallback)) {
                window.setCallback(new WindowCallback(window.getCallback(),
                        windowListenerFactory.generateOnTouchEventListener(window),
                        windowListenerFactory.generateOnKeyEventListener()));
            }
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(new FragmentWatcher(), true);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static final class FragmentWatcher extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            InstrumentorApi.fragmentViewCreated(f, v, savedInstanceState);
            // the fragment enters; with no animation resource named (0) the library tracks it once its view is measured
            InstrumentorApi.onCreateFragmentAnimator(f, 0, true, 0, f.getContext());
        }
    }

    /**
     * Reports dialogs as the agent's instrumented Dialog.show() and dismiss()/hide() would: each time the main
     * thread goes idle, the app's dialog windows (TYPE_APPLICATION; an activity's is TYPE_BASE_APPLICATION) that
     * are laid out and visible are compared with those seen before. The window list needs API 29.
     */
    private static final class DialogWatcher implements MessageQueue.IdleHandler {
        private final List<View> shown = new ArrayList<>();

        @Override
        public boolean queueIdle() {
            // Returning false removes this idle handler, so below API 29 this stub never reports a
            // dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return false;
            }
            List<View> dialogs = new ArrayList<>();
            for (View root : WindowInspector.getGlobalWindowViews()) {
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION
                        && root.isShown() && root.getWidth() > 0) {
                    dialogs.add(root);
                }
            }
            for (View view : shown) {
                if (!dialogs.contains(view)) {
                    InstrumentorApi.dialogHidden(view);
                }
            }
            for (View view : dialogs) {
                if (!shown.contains(view)) {
                    InstrumentorApi.dialogShown(view);
                }
            }
            shown.clear();
            shown.addAll(dialogs);
            return true;
        }
    }
}
