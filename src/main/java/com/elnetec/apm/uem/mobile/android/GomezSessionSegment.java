/*
 * Builds session-level segment events and serialises them as a brace-wrapped, pipe-separated list
 * of key:value pairs. The static factories create either a purge event or an end-session event by
 * setting the inherited lcEventType to 24 or 9. createEventData switches on that value to decide
 * which fields to add before the common d, e, r and t fields.
 */
package com.elnetec.apm.uem.mobile.android;

import com.elnetec.android.app.LcContext;
import com.elnetec.apm.uem.mobile.android.data.Session;

public class GomezSessionSegment extends CustomSegment {
	private static final int PURGE_EVENT_TYPE = 24;
    private static final int END_SESSION_TYPE = 9;

    public GomezSessionSegment(String name) {
        super(name, 4, 0);
    }

	/**
	 * The end-session factory uses this constructor; it passes 5 rather than 4 to the superclass.
	 */
	public GomezSessionSegment(String name, boolean isSession) {
		super(name, 5, 0);
	}

	@Override
    protected StringBuffer createEventData() {
        StringBuffer data = new StringBuffer("{o:a");
        data.append("|a:" + getName());

        // End-session events write b as 0, c as the end time and s1 as 99999. Purge events write b
        // as the start time and s1 as the sequence number. Other event types add neither. For
        // example, an end-session event yields
        // {o:a|a:Session_...|b:0|c:<end>|s1:99999|d:0|e:<type>|r:9|t:<now>}.
        switch (getLcEventType()) {
            case END_SESSION_TYPE:
                data.append("|b:" + 0);
                data.append("|c:" + getEndTime());
                data.append("|s1:99999");
                break;
            case PURGE_EVENT_TYPE:
                data.append("|b:" + getStartTime());
                data.append("|s1:" + getLcSeqNum());
            default:
                break;
        }

        data.append("|d:" + 0);
        data.append("|e:" + getType());
        data.append("|r:" + getLcEventType());
        // The timestamp is taken at serialisation time, so two toString calls on the same event
        // can differ in t.
        data.append("|t:" + System.currentTimeMillis());

        return data.append("}");
    }

    static GomezSessionSegment createPurgeEvent() {
        GomezSessionSegment event = new GomezSessionSegment("Purge_" + LcContext.getInstance().getAppName(null));
        event.setSessionPurgeEvent();
        return event;
    }

    static GomezSessionSegment createEndSessionEvent() {
        return createEndSessionEvent(Session.currentSession().getRunningTime());
    }

    /**
     * The event type is set before updateEndTime receives the running time.
     */
    static GomezSessionSegment createEndSessionEvent(long runningTimeMs) {
        GomezSessionSegment event = new GomezSessionSegment("Session_" + LcContext.getInstance().getAppName(null), true);
        event.setSessionEndEvent();
        event.updateEndTime(runningTimeMs);
        return event;
    }

    private void setSessionPurgeEvent() {
        lcEventType = PURGE_EVENT_TYPE;
    }

    private void setSessionEndEvent() {
        lcEventType = END_SESSION_TYPE;
    }

    @Override
    public String toString() {
        return createEventData().toString();
    }

    /**
     * Writes the inherited end-time field directly, bypassing updateEndTime.
     */
    void setEndTime(Long endTime) {
        mEventEndTime = endTime;
    }
}
