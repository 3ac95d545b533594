package com.dradatro.android.pushup.commonconfig;

import android.content.Context;

import app.ui.DeviceInfo;
import app.ui.ExerciseDefinitions;
import app.ui.SessionEvent;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.squats.pro.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The configuration of this app: Squats, the pro version.
 */
public class FacConfiguration extends ProjectConfiguration {

    /** Reports screens by name; they reach the tracking listener as session events. */
    public static final class TrackingReporter {
        public void track(Context context, String name) {
            EventBus.getDefault().post(new SessionEvent(name));
        }
    }

    private final TrackingReporter trackingReporter = new TrackingReporter();

    public TrackingReporter getTrackingReporter() {
        return trackingReporter;
    }

    @Override
    public boolean isPro() {
        return true;
    }

    @Override
    public String getProAppMarketUrl() {
        return "market://details?id=com.dradatro.android.squats.pro";
    }

    public String getAppMarketUrl() {
        return "market://details?id=com.dradatro.android.squats.pro";
    }

    public int getAppMarketRatingTextId() {
        return R.string.rate_app;
    }

    @Override
    public String getAppname(Context context) {
        return context.getString(R.string.app_name);
    }

    /** Docomo accounts exist in Japan only. */
    @Override
    public boolean isDocomoSupported(Context context) {
        return "JP".equalsIgnoreCase(DeviceInfo.getCountryCode(context));
    }

    @Override
    public String getMainActivityClassName() {
        return "com.dradatro.android.pushup.activities.MainActivity";
    }

    @Override
    public String getTargetAppBranch() {
        return "squats";
    }

    @Override
    public String getLogTag() {
        return "Squats";
    }

    /** Squats are counted from the length of the acceleration (no axis) and from the counter button. */
    public ExerciseDefinitions.ExerciseType getMotionType() {
        return ExerciseDefinitions.ExerciseType.PUSH_UP;
    }

    public int getPluralsSportTypeStringId() {
        return R.plurals.squats;
    }

    /** The sport type stored with each session. */
    public int getSportType() {
        return 1;
    }

    public String getGamificationAppBranch() {
        return "squats";
    }

    public String getAdIdSessionBanner() {
        return "squats_session_banner";
    }
}
