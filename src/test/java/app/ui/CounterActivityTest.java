/*
 * Robolectric tests that drive the counting activity through its countdown, taps, sensor events,
 * volume menu and finishing, and check what it shows and which voice-feedback events it posts. A
 * Recorder on the default EventBus logs each event as a short string and, from the get-ready event
 * on, each distinct counter text. Most tests run the countdown out at once with endCountdown,
 * which also empties the log, and then press the main view with paused main-looper time between
 * presses.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dradatro.android.pushup.data.Session;
import com.dradatro.android.pushup.events.voiceFeedback.CrackSpeakEvent;
import com.dradatro.android.pushup.events.voiceFeedback.GetReadyEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushButtonEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushMotivationEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushSpeakEvent;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The counting screen: BaseCounterActivity as CounterActivity joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.ui") // app.ui reads System.currentTimeMillis: the test clock
public class CounterActivityTest {
    /** The voice feedback events in order, and the counter's texts from "get ready" on. */
    public static final class Recorder {
        final List<String> events = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        /**
         * start() sets this before setup(), so the get-ready handler has the activity even if the
         * event is posted during setup.
         */
        CounterActivity activity;

        @Subscribe public void on(GetReadyEvent e) {
            events.add("ready");
            // The text shown when get-ready arrives becomes the first entry. The watcher below
            // then adds the later ones.
            texts.add(activity.counterText.getText().toString());
            activity.counterText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
                @Override public void afterTextChanged(Editable s) {
                    // A text equal to the last entry is skipped, so setting the same value again
                    // leaves one entry. The list is never empty here, because the first add runs
                    // before the watcher is attached.
                    if (!s.toString().equals(texts.get(texts.size() - 1))) {
                        texts.add(s.toString());
                    }
                }
            });
        }

        @Subscribe public void on(PushSpeakEvent e) { events.add("speak:" + e.number); }

        @Subscribe public void on(PushButtonEvent e) { events.add("button"); }

        @Subscribe public void on(CrackSpeakEvent e) { events.add("crack:" + e.stage); }

        @Subscribe public void on(PushMotivationEvent e) { events.add("motivation"); }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh recorder with empty
     * lists.
     */
    private final Recorder recorder = new Recorder();
    private ActivityController<CounterActivity> controller;

    @Before
    public void register() {
        // Registering before the activity starts catches the events posted during its startup.
        EventBus.getDefault().register(recorder);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(recorder);
        if (controller != null) {
            // Cancelling the timer after each test keeps its real-time thread from posting ticks
            // into a later test.
            controller.get().countdownTimer.cancel();
        }
    }

    private CounterActivity start() {
        controller = Robolectric.buildActivity(CounterActivity.class);
        recorder.activity = controller.get();
        // buildActivity only creates the instance; setup() takes it through create, start and
        // resume.
        return controller.setup().get();
    }

    private CounterActivity startCounting() {
        return endCountdown(start());
    }

    /** Runs the rest of the 5 s countdown at once: its timer's own task, on the main thread. */
    private CounterActivity endCountdown(CounterActivity activity) {
        // With the timer cancelled, only the manual runs below move the countdown; idle(0) runs
        // anything the timer has already posted.
        activity.countdownTimer.cancel();
        idle(0);
        // At most six runs, one per shown second from 5 to 0. The loop stops early once
        // isCountingDown turns false.
        for (int i = 0; i < 6 && activity.isCountingDown; i++) {
            activity.countdownTask.run();
        }
        idle(0);
        // Clearing the log makes each test's event list begin with its first press.
        recorder.events.clear();
        return activity;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs whatever comes due. The tests
        // make the gaps between presses this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void press(CounterActivity activity, long afterMillis) {
        idle(afterMillis);
        activity.findViewById(R.id.push_up_rl_main).performClick();
    }

    private static String counter(CounterActivity activity) {
        return ((TextView) activity.findViewById(R.id.push_up_txt_counter)).getText().toString();
    }

    @Test
    public void countdownShowsFiveToZeroSpeaksThenCountingStarts() {
        CounterActivity activity = start();
        assertEquals("GET READY", ((TextView) activity.findViewById(R.id.push_up_txt_counter_subtext)).getText().toString());
        // Each pass idles 10 ms and sleeps 10 ms, so the loop gives up after about 20 s.
        for (int i = 0; i < 1000 && activity.isCountingDown; i++) {
            idle(10); // the countdown's timer runs in real time and posts each second to this thread
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse(activity.isCountingDown);
        // Only 3, 2 and 1 are spoken, although 5 to 0 are all shown.
        assertEquals(Arrays.asList("ready", "speak:3", "speak:2", "speak:1"), recorder.events);
        // A timer tick caught up late may show 00:00 and 0 once more; the start is what counts.
        assertEquals(Arrays.asList("00:05", "00:04", "00:03", "00:02", "00:01", "00:00", "0"), recorder.texts.subList(0, 7));
        assertEquals(View.GONE, activity.findViewById(R.id.push_up_txt_counter_subtext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.push_up_rl_to_go).getVisibility());
        // 600 ms is more than the half-second gap a counted press needs.
        press(activity, 600);
        assertEquals(1, activity.count);
        // Idles 10 s so the tracker's delayed step comes due.
        idle(10000); // the 10 s tracking step
        assertTrue(AdjustSessionTracker.instance.coreActivityTracked);
    }

    @Test
    public void counterPressesCountAfterTheCountdownOnlyHalfASecondApart() {
        CounterActivity activity = start();
        press(activity, 600);
        // A press during the countdown does not count.
        assertEquals(0, activity.count);
        endCountdown(activity);
        press(activity, 600);
        assertEquals("1", counter(activity));
        assertEquals("SQUAT", ((TextView) activity.findViewById(R.id.push_up_txt_counter_subtext_small)).getText().toString());
        // 400 ms after the last counted press is too soon, so the count stays at 1.
        press(activity, 400);
        assertEquals(1, activity.count);
        // Nine presses exactly 500 ms apart all count, so 500 ms is enough: 1 + 9 = 10.
        for (int i = 0; i < 9; i++) {
            press(activity, 500);
        }
        assertEquals("10", counter(activity));
        // Each rep posts a plain button event except the 10th, which speaks its number instead.
        List<String> expected = new ArrayList<>(Collections.nCopies(9, "button"));
        expected.add("speak:10");
        assertEquals(expected, recorder.events);
    }

    @Test
    public void cracksFollowTheRepsToAStoredRecord() {
        storeRecord(25);
        CounterActivity activity = startCounting();
        assertEquals("25", ((TextView) activity.findViewById(R.id.push_up_txt_record)).getText().toString());
        // With a record of 25, five reps show no crack and the sixth shows stage 1.
        for (int i = 0; i < 5; i++) {
            press(activity, 600);
        }
        assertEquals(View.GONE, activity.crackImage.getVisibility());
        press(activity, 600);
        assertEquals(View.VISIBLE, activity.crackImage.getVisibility());
        assertEquals(R.drawable.cracks_state_1, shadowOf(activity.crackImage.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 20; i++) {
            press(activity, 600);
        }
        // 26 reps, one past the record of 25, reach stage 5, the broken record.
        assertEquals(26, activity.count);
        assertEquals(R.drawable.cracks_state_5, shadowOf(activity.crackImage.getDrawable()).getCreatedFromResId());
        // Apart from the five crack stages, the 10th and 20th reps are spoken, and one motivation
        // line comes between stage 3 and the 20th rep.
        assertEquals(Arrays.asList("crack:1", "speak:10", "crack:2", "crack:3", "motivation", "speak:20", "crack:4", "crack:5"), feedback());
    }

    private static void storeRecord(int reps) {
        // The session's count becomes the stored record that the next start shows.
        Session record = new Session();
        record.setPushupsRecord(reps);
        SessionRepository.getInstance(RuntimeEnvironment.getApplication()).insert(record);
    }

    @Test
    public void aRecordBelowTwentyBringsNoCracks() {
        storeRecord(19);
        CounterActivity activity = startCounting();
        for (int i = 0; i < 20; i++) {
            press(activity, 600);
        }
        // With a record of 19, twenty reps pass it but bring only the spoken tens and no crack
        // image.
        assertEquals(Arrays.asList("speak:10", "speak:20"), feedback());
        assertEquals(View.GONE, activity.crackImage.getVisibility());
    }

    /** The voice feedback events other than the plain counted rep. */
    private List<String> feedback() {
        // The log is copied, so removing the button entries leaves recorder.events as it was.
        List<String> feedback = new ArrayList<>(recorder.events);
        feedback.removeAll(Arrays.asList("button"));
        return feedback;
    }

    /** Push-ups count only from taps; each other type's detector counts a rep from the sensor, none from a still phone. */
    @Test
    public void eachExerciseTypesDetectorButPushUpsCountsARepFromTheSensor() {
        CounterActivity activity = startCounting();
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        int expected = 0;
        // The count carries over across types, so expected grows by one per type.
        for (ExerciseDefinitions.ExerciseType type : ExerciseDefinitions.ExerciseType.values()) {
            activity.motionType = type;
            // After motionType changes, the activity is paused and resumed, and half a second
            // passes before samples are fed.
            controller.pause().resume();
            idle(500);
            if (type == ExerciseDefinitions.ExerciseType.EVEN_BETTER_SIT_UP) {
                // The sit-up is fed orientation angles falling from 70 to 45 in 50 ms steps.
                for (float angle : new float[] {70, 65, 60, 55, 50, 45}) {
                    idle(50);
                    sensors.sendSensorEventToListeners(event(Sensor.TYPE_ORIENTATION, new float[] {0, 0, angle}));
                }
            } else {
                // Pull-ups are fed on axis 1 and the other types on axis 2, with gravity of 9.8
                // added to that axis.
                int axis = type == ExerciseDefinitions.ExerciseType.PULL_UP ? 1 : 2;
                for (int i = 0; i < 500; i++) { // 10 s at 50 Hz of a still phone, 0.01 m/s2 noise
                    // The noise terms are i%3-1 in {-1,0,1}, i%2 in {0,1} and i%5/2-1 in {-1,0,1}.
                    // Scaled by 0.01, every axis stays within 0.01 of rest.
                    float[] sample = {0.01f * (i % 3 - 1), 0.01f * (i % 2), 0.01f * (i % 5 / 2 - 1)};
                    sample[axis] += 9.8f;
                    idle(20);
                    sensors.sendSensorEventToListeners(event(Sensor.TYPE_ACCELEROMETER, sample));
                }
                // 500 still samples, 10 s at 20 ms each, must not add a rep.
                assertEquals(type.name(), expected, activity.count);
                for (float value : pullSamples()) {
                    float[] sample = new float[3];
                    sample[axis] = value;
                    idle(50);
                    sensors.sendSensorEventToListeners(event(Sensor.TYPE_ACCELEROMETER, sample));
                }
            }
            if (type == ExerciseDefinitions.ExerciseType.PUSH_UP) {
                // Push-ups get nothing from the sensor; the tap below adds their rep.
                assertEquals(0, activity.count);
                press(activity, 600);
            }
            assertEquals(type.name(), ++expected, activity.count);
        }
    }

    /** At rest, lower then higher acceleration: one pull-up or squat. */
    private static float[] pullSamples() {
        // At 50 ms per sample: 250 ms at rest (9.8), 1 s at 3 below gravity (6.8), then 0.5 s at 3
        // above (12.8).
        float[] samples = new float[35];
        Arrays.fill(samples, 0, 5, 9.8f);
        Arrays.fill(samples, 5, 25, 6.8f);
        Arrays.fill(samples, 25, 35, 12.8f);
        return samples;
    }

    private static android.hardware.SensorEvent event(int type, float[] values) {
        // Every event carries the same timestamp, 1.
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(1).build();
    }

    @Test
    public void volumeMenuExpandsTogglesVoiceFeedbackAndSavesTheVolumeOnRelease() {
        CounterActivity activity = start();
        idle(0);
        // With voice feedback enabled, the volume-up item is the one shown.
        assertTrue(activity.findViewById(R.id.menu_pushup_volume_up).isShown());
        // The first click only expands the volume bar; the second click turns voice feedback off
        // and disables the bar.
        shadowOf(activity).clickMenuItem(R.id.menu_pushup_volume_up);
        SeekBar volume = activity.findViewById(R.id.actionbar_volume_volume);
        assertTrue(volume.isShown());
        assertTrue(VoiceFeedbackSettings.get().enabled.get());
        shadowOf(activity).clickMenuItem(R.id.menu_pushup_volume_up);
        assertFalse(VoiceFeedbackSettings.get().enabled.get());
        assertFalse(volume.isEnabled());
        idle(0);
        // After a looper pass the menu shows the mute item, which turns voice feedback back on.
        assertTrue(activity.findViewById(R.id.menu_pushup_volume_mute).isShown());
        shadowOf(activity).clickMenuItem(R.id.menu_pushup_volume_mute);
        assertTrue(VoiceFeedbackSettings.get().enabled.get());
        assertTrue(volume.isEnabled());
        volume.setProgress(30);
        // setProgress alone saves nothing, so the default of 80 stays. The value is stored only
        // when onStopTrackingTouch runs.
        assertEquals(80, (int) VoiceFeedbackSettings.get().volume.get());
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(30, (int) VoiceFeedbackSettings.get().volume.get());
    }

    @Test
    public void doneStoresTheSessionForTheRecordAndTheSessionHolder() {
        UserProfile.getInstance().id.set(42L);
        CounterActivity activity = startCounting();
        for (int i = 0; i < 3; i++) {
            press(activity, 600);
        }
        // Clicking the button panel ends the session and finishes the activity.
        activity.findViewById(R.id.push_up_ll_button_panel).performClick();
        assertTrue(activity.isFinishing());
        Session session = AppSessionHolder.getInstance().session;
        assertEquals(3, session.getPushupsRecord());
        assertEquals(42L, session.getUserId());
        assertEquals(3, SessionRepository.getInstance(activity).getMaxCount());
        // The first session stored in the test's database gets internal id 1.
        assertEquals(1, session.getInternalSessionId());
    }
}
