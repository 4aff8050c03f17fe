/*
 * Queued component and intent pairs run in FIFO order, with one service created per class name and
 * then reused. runPending takes one item at a time under the class lock. Work that onHandleWork
 * adds is therefore picked up by the same loop. It returns how many items ran.
 */
package com.dynatrace.android.sessionreplay.support;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** Work enqueued for JobIntentServices, run in order on the test thread as the job scheduler would. */
public final class JobQueue {

    private static final Deque<Map.Entry<ComponentName, Intent>> pending = new ArrayDeque<>();
    /**
     * Static, so a service created once keeps its state across runPending calls and tests in the
     * same class loader.
     */
    private static final Map<String, Service> services = new HashMap<>();

    private JobQueue() {
    }

    static synchronized void add(ComponentName component, Intent work) {
        // Map.entry rejects null keys and values, so a null component or intent throws here.
        pending.add(Map.entry(component, work));
    }

    private static synchronized Map.Entry<ComponentName, Intent> next() {
        // poll returns null when the deque is empty, which ends the loop.
        return pending.poll();
    }

    /** Runs queued work (and work it enqueues) until none is left; returns how many items ran. */
    public static int runPending() throws Exception {
        int count = 0;
        Map.Entry<ComponentName, Intent> item;
        while ((item = next()) != null) {
            Service service = service(item.getKey().getClassName());
            // getDeclaredMethod looks only at the service's own class. A class that inherits
            // onHandleWork without declaring it fails with NoSuchMethodException.
            Method onHandleWork = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            // An exception from onHandleWork arrives wrapped in InvocationTargetException, and
            // items still queued stay for the next call.
            onHandleWork.invoke(service, item.getValue());
            count++;
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static Service service(String className) throws Exception {
        Service service = services.get(className);
        if (service == null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(className);
            // Robolectric builds the service and runs its onCreate before it handles any work.
            service = Robolectric.buildService(cls).create().get();
            services.put(className, service);
        }
        return service;
    }
}
