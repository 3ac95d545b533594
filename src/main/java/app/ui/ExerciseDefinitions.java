/*
 * Runs one repetition detector at a time on a device sensor. start swaps in a detector for the
 * chosen type, gives it the shared listener set and registers this object for orientation or
 * accelerometer samples at game rate. onSensorChanged routes each sample to the current detector
 * until stop unregisters and drops it. The listener set outlives the detectors, so registrations
 * carry over between start calls.
 */
package app.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercises the motion sensor can count. start creates the detector of a type and feeds it the
 * sensor's samples until stop; the listeners registered with sensors hear each repetition.
 */
public final class ExerciseDefinitions implements SensorEventListener {

    public enum ExerciseType {
        PUSH_UP,
        PULL_UP,
        BETTER_SIT_UP,
        BETTER_PULL_UP,
        EVEN_BETTER_SIT_UP
    }

    /** The listeners told of each detected repetition. */
    public static final class Listeners {
        private final List<MotionListener> listeners = new ArrayList<MotionListener>();

        public void register(MotionListener listener) {
            // Registering the same listener twice keeps a single entry, so it hears each
            // repetition once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(MotionListener listener) {
            listeners.remove(listener);
        }

        void notifyRepetition() {
            // Iterates a copy so a listener may register or unregister while it is being notified.
            for (MotionListener listener : new ArrayList<MotionListener>(listeners)) {
                listener.onPushDetected();
            }
        }
    }

    public final Listeners sensors = new Listeners();
    private final SensorManager sensorManager;
    private ExerciseDetector detector;

    public ExerciseDefinitions(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Sit-ups of the EVEN_BETTER_SIT_UP kind are counted from orientation angles, the rest from acceleration. */
    @SuppressWarnings("deprecation")
    public void start(ExerciseType type) {
        // Unregistering first means a second start without a stop does not stay registered on the
        // previous sensor as well.
        sensorManager.unregisterListener(this);
        detector = createDetector(type);
        detector.listeners = sensors;
        int sensorType = type == ExerciseType.EVEN_BETTER_SIT_UP ? Sensor.TYPE_ORIENTATION : Sensor.TYPE_ACCELEROMETER;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop(ExerciseType type) {
        sensorManager.unregisterListener(this);
        detector = null;
    }

    private static ExerciseDetector createDetector(ExerciseType type) {
        switch (type) {
            case PULL_UP:
                return new PullUpDetectorSimple();
            case BETTER_SIT_UP:
                return new BetterSitUpDetector();
            case BETTER_PULL_UP:
                return new PullUpDetector();
            case EVEN_BETTER_SIT_UP:
                return new EvenBetterSitUpDetector();
            default:
                // PUSH_UP, and any type not listed above, lands here with a push-up detector built
                // with 0f.
                return new PushUpDetector(0f);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSensorChanged(SensorEvent event) {
        // Samples that arrive before the first start or after stop are ignored.
        if (detector == null) {
            return;
        }
        // Only EVEN_BETTER_SIT_UP registers the orientation sensor, so its detector receives the
        // three angles instead of acceleration.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            ((EvenBetterSitUpDetector) detector).processAngles(event.values);
        } else {
            detector.onAccelerometer(event.values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
