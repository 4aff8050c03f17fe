package com.dynatrace.android.sessionreplay.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's JobScheduler keeps jobs but never runs them and drops their work items, so the
 * work given to a JobIntentService is queued here and run by {@link JobQueue#runPending()}.
 */
@Implements(JobIntentService.class)
public class ShadowJobIntentService {

    @Implementation
    protected static void enqueueWork(Context context, ComponentName component, int jobId, Intent work) {
        // jobId is ignored: every call is queued and run on its own, and none are merged.
        JobQueue.add(component, work);
    }
}
