package com.dradatro.android.pushup.data;

import app.ui.TrainingTypes;

/**
 * One training session as the app stores it: when and by whom it was trained, of which kind and
 * sport, the stage day of the training plan (0 outside a plan) and the most repetitions counted.
 */
public class Session {
    private long internalSessionId;
    private int stageDayId;
    private TrainingTypes.SessionKind type;
    private long startTime;
    private long userId;
    private int sportType;
    private int pushupsRecord;

    public long getInternalSessionId() {
        return internalSessionId;
    }

    public void setInternalSessionId(long internalSessionId) {
        this.internalSessionId = internalSessionId;
    }

    public int getStageDayId() {
        return stageDayId;
    }

    public void setStageDayId(int stageDayId) {
        this.stageDayId = stageDayId;
    }

    public TrainingTypes.SessionKind getType() {
        return type;
    }

    public void setType(TrainingTypes.SessionKind type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getPushupsRecord() {
        return pushupsRecord;
    }

    public void setPushupsRecord(int pushupsRecord) {
        this.pushupsRecord = pushupsRecord;
    }
}
