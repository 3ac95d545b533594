package app.ui;

import android.content.Context;

import com.dradatro.android.pushup.data.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sessions stored on the device: a JSON list kept in the app's preferences. A session's id is
 * its place in the list, from 1.
 */
public final class SessionRepository {
    private static SessionRepository instance;

    private final PrefField<String> sessions = new PrefField<>("sessions", "[]");
    /** How far the user is in the training plan: the day reached. */
    private final PrefField<Integer> trainingPlanDay = new PrefField<>("training_plan_day", 0);

    public static synchronized SessionRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SessionRepository();
        }
        return instance;
    }

    /** Stores the session and returns its new id. */
    public synchronized long insert(Session session) {
        JSONArray list = load();
        long id = list.length() + 1;
        list.put(toJson(session, id));
        sessions.set(list.toString());
        return id;
    }

    /** Stores the session again under its id. */
    public synchronized void update(Session session) {
        JSONArray list = load();
        try {
            list.put((int) session.getInternalSessionId() - 1, toJson(session, session.getInternalSessionId()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessions.set(list.toString());
    }

    /** The most repetitions of any stored session, 0 when there is none. */
    public synchronized int getMaxCount() {
        JSONArray list = load();
        int max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.optJSONObject(i).optInt("pushupsRecord"));
        }
        return max;
    }

    /** Starts the training plan over from its first day. */
    public void resetTrainingPlan() {
        trainingPlanDay.set(null);
    }

    private JSONArray load() {
        try {
            return new JSONArray(sessions.get());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(Session session, long id) {
        try {
            return new JSONObject()
                    .put("id", id)
                    .put("stageDayId", session.getStageDayId())
                    .put("type", String.valueOf(session.getType()))
                    .put("startTime", session.getStartTime())
                    .put("userId", session.getUserId())
                    .put("sportType", session.getSportType())
                    .put("pushupsRecord", session.getPushupsRecord());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
