/*
 * Base notification rule with a nested job service that, when run, reads a Notification and an id
 * from the job's extras and posts it through the system NotificationManager.
 */
package com.dradatro.android.common.behaviour2.rules;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import base.Rule;

public abstract class BaseNotificationRule extends Rule {

    Context context;

    public static class NotificationSchedulerService extends JobService {

        @Override
        public final boolean onStartJob(JobParameters jobParameters) {
            // Post the notification carried in the job extras, if any
            if (jobParameters.getExtras() != null && jobParameters.getExtras().containsKey("notificationExtra")) {
                Notification notification = (Notification) jobParameters.getExtras().getParcelable("notificationExtra");
                // A missing id falls back to 0, so such notifications replace one another.
                int notificationId = jobParameters.getExtras().getInt("notificationIdExtra", 0);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
            }
            // False reports the work finished synchronously, with nothing left running.
            return false;
        }

        @Override
        public final boolean onStopJob(JobParameters jobParameters) {
            // False asks the dispatcher not to retry a stopped job.
            return false;
        }
    }
}
