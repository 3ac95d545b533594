/*
 * Runs the shared screen for one counted exercise session: a subclass supplies the layout and
 * decides the count direction, whether the session is running and what happens when time runs out.
 * onCreate builds the views, loads the record to beat, shows a prepare text and starts a
 * five-second countdown; reps are ignored until that countdown calls endCountdown. After that,
 * reps from the motion sensor or from taps go through onRepCounted, which debounces them, moves
 * count, updates the text and posts voice-feedback events on the default EventBus. A separate
 * once-per-second tick task counts remainingSeconds down on the UI thread and hands over to
 * onSessionFinished. Timers, the crack image and the record counter are shared state that the
 * UI-thread callbacks read and change.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.pushup.commonconfig.FacConfiguration;
import com.dradatro.android.pushup.contentProvider.ContentProviderManager;
import com.dradatro.android.pushup.data.Session;
import com.dradatro.android.pushup.events.voiceFeedback.CrackSpeakEvent;
import com.dradatro.android.pushup.events.voiceFeedback.GetReadyEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushButtonEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushMotivationEvent;
import com.dradatro.android.pushup.events.voiceFeedback.PushSpeakEvent;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCounterActivity extends BaseSportActivity implements ViewSwitcher.ViewFactory, MotionListener {
    /**
     * Posted ten seconds after onCreate and removed in onDestroy, so it only runs for screens that
     * stay open that long. It lazily creates the tracker singleton and logs an app session while
     * one is pending. It then logs at most one core-activity event per tracked session, using the
     * coreActivityTracked flag.
     */
    private final Runnable trackCoreRunnable = new Runnable() {
        @Override
        public final void run() {
            // The singleton is created on first use, so this runnable never works with a null
            // tracker.
            if (AdjustSessionTracker.instance == null) {
                AdjustSessionTracker.instance = new AdjustSessionTracker();
            }
            AdjustSessionTracker tracker = AdjustSessionTracker.instance;
            // A tracker without a context has not been set up yet, so nothing is sent and no flags
            // change.
            if (tracker.context == null) {
                AppLogger.tag("AdjustTracker").debug("AdjustTracker not initialized");
                return;
            }
            tracker.sessionPaused = false;
            // A pending app session is sent first. It also clears coreActivityTracked, so the same
            // run goes on to send a core activity for the new session.
            if (tracker.appSessionPending) {
                tracker.trackEvent("AppSession", AdjustSessionTracker.createParameters(tracker.context));
                tracker.appSessionPending = false;
                tracker.appSessionTracked = true;
                tracker.coreActivityTracked = false;
            }
            if (!tracker.coreActivityTracked) {
                // minimum duration check against the 10 s posting delay; never true here
                if (10000L < 10000L && 10000L != -1L) {
                    AppLogger.tag("AdjustTracker").info("No CoreActivity tracked: Activity too short");
                    return;
                }
                // Reached only when no core activity has been recorded for the current session;
                // the flag set next stops any repeat until a new app session resets it.
                tracker.trackEvent("CoreActivity", AdjustSessionTracker.createParameters(tracker.context));
                tracker.coreActivityTracked = true;
                return;
            }
            AppLogger.tag("AdjustTracker").info("No CoreActivity tracked: Session has already a CoreActivity");
        }
    };
    /**
     * True from the start of animateCount until its end listener runs.
     */
    boolean animating;
    protected LinearLayout buttonPanel;
    protected ImageView crackImage;
    protected ImageView iconImage;
    /**
     * Switched off in initData when the record is below 20, which turns off the crack images and
     * the crack speech in onRepCounted.
     */
    protected boolean cracksEnabled;
    /**
     * The count on screen. isAddMode decides whether a rep raises it or lowers it, and in lowering
     * mode it never goes below 0.
     */
    protected int count;
    protected TextView counterText;
    protected TextSwitcher doneTextSwitcher;
    protected TextView elapsedPauseText;
    protected LayoutInflater inflater;
    protected boolean isPro;
    protected int lastCount;
    protected RelativeLayout mainLayout;
    /**
     * Starts as the best record from initData and drops by one for every rep counted while the
     * session runs, so it holds the reps still missing to beat the record. It can go below zero.
     */
    protected int maxCount;
    protected TextView motivationText;
    protected RelativeLayout recordLayout;
    protected TextView recordText;
    protected SessionRepository recordStore;
    protected RelativeLayout toGoLayout;
    protected TextView toGoText;
    protected int toGoCount;
    protected TextView setsRemainingText;
    private AdController adController;
    protected View adContainer;
    /**
     * Runs the start countdown; it is separate from mainTimer and cancels itself when the
     * countdown reaches 0.
     */
    Timer countdownTimer;
    TimerTask countdownTask;
    /**
     * Seconds left in the start countdown. It is kept so resetSession can resume the countdown
     * from where it stopped.
     */
    private int countdownSeconds;
    /**
     * Reused by formatTime for every call, so formatTime needs initData to have run and must stay
     * on the UI thread.
     */
    private Calendar calendar;
    protected long elapsedTime;
    /**
     * Set in initData and used by createSession as the session start.
     */
    private long startTime;
    private Handler handler;
    Timer mainTimer;
    TimerTask tickTask;
    protected TextView subtextView;
    protected TextView subtextSmallView;
    /**
     * Time of the last rep that was accepted. It starts at 0, so the first rep always passes the
     * 500 ms check.
     */
    private long lastPressTime;
    /**
     * True from startCountdown until the countdown task reaches 0.
     */
    boolean countdownActive = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The subclass layout has to be in place before any of the findViewById calls below.
        initContentView(inflateContentView());
        // Keeps the display on during the session while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String tag = extras.getString("com.dradatro.android.common.notification.NotificationTag");
            int notificationId = extras.getInt("com.dradatro.android.common.notification.NotificationId");
            // Only a notification with exactly this tag and id is cancelled. Other launches, or
            // extras without them, leave notifications alone.
            if (786 == notificationId && "dradatroNotification".equals(tag)) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(tag, notificationId);
            }
        }
        this.isPro = ProjectConfiguration.getInstance().isPro();
        // Gives a fresh mainTimer. The tick task built next is not scheduled here; resetSession
        // schedules it, or the subclass does.
        resetTimers();
        // Each tick lowers remainingSeconds and shows it as mm:ss. At 5 it posts a get-ready event
        // and at 3, 2 and 1 a spoken count. A tick that finds 1 calls onSessionFinished instead,
        // so this task never shows 00:00. Example: from 3 the ticks show 00:02 and 00:01, then
        // finish.
        this.tickTask = new TimerTask() {
            @Override
            public final void run() {
                BaseCounterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (BaseCounterActivity.this.remainingSeconds == 1) {
                            BaseCounterActivity.this.onSessionFinished();
                            return;
                        }
                        BaseCounterActivity.this.remainingSeconds--;
                        BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.formatTime(BaseCounterActivity.this.remainingSeconds));
                        if (BaseCounterActivity.this.remainingSeconds == 5) {
                            EventBus.getDefault().post(new GetReadyEvent());
                        }
                        if (BaseCounterActivity.this.remainingSeconds <= 3) {
                            EventBus.getDefault().post(new PushSpeakEvent(BaseCounterActivity.this.remainingSeconds));
                        }
                    }
                });
            }
        };
        // Must run before initViews, which shows maxCount, and before any formatTime call, which
        // needs calendar.
        initData();
        this.mainLayout = (RelativeLayout) findViewById(R.id.push_up_rl_main);
        this.counterText = (TextView) findViewById(R.id.push_up_txt_counter);
        this.subtextView = (TextView) findViewById(R.id.push_up_txt_counter_subtext);
        this.subtextSmallView = (TextView) findViewById(R.id.push_up_txt_counter_subtext_small);
        this.setsScroll = (HorizontalScrollView) findViewById(R.id.push_up_scroll_sets);
        this.setsLayout = (LinearLayout) findViewById(R.id.push_up_ll_sets);
        this.recordLayout = (RelativeLayout) findViewById(R.id.push_up_rl_record);
        this.recordText = (TextView) findViewById(R.id.push_up_txt_record);
        this.recordDescText = (TextView) findViewById(R.id.push_up_txt_record_desc);
        this.toGoLayout = (RelativeLayout) findViewById(R.id.push_up_rl_to_go);
        this.toGoText = (TextView) findViewById(R.id.push_up_txt_to_go);
        this.toGoDescText = (TextView) findViewById(R.id.push_up_txt_to_go_desc);
        this.motivationText = (TextView) findViewById(R.id.push_up_txt_motivation);
        this.crackImage = (ImageView) findViewById(R.id.push_up_img_crack);
        this.doneTextSwitcher = (TextSwitcher) findViewById(R.id.push_up_txts_done);
        this.buttonPanel = (LinearLayout) findViewById(R.id.push_up_ll_button_panel);
        this.elapsedPauseText = (TextView) findViewById(R.id.push_up_txt_elapsed_pause);
        initViews();
        // Sets isCountingDown first, so taps and sensor reps are dropped until countdownListener
        // clears it through endCountdown.
        showPrepareText();
        // countdownListener is a field initializer, so it already exists here, before onCreate
        // continues.
        startCountdown(5, this.countdownListener);
        this.adController = AdHelper.createBanner(this.adContainer, this, ((FacConfiguration) ProjectConfiguration.getInstance()).getAdIdSessionBanner());
        this.handler = new Handler();
        // The same handler and runnable are used in onDestroy to cancel this post if the screen
        // closes within ten seconds.
        this.handler.postDelayed(this.trackCoreRunnable, 10000L);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FacebookSessionManager.forActivity(this).onResume(this);
        // The motion tracker and its sensor listener only run while the screen is in the
        // foreground; onPause undoes both in the same order.
        this.motionTracker.start(this.motionType);
        this.motionTracker.sensors.register(this);
        if (this.adController != null) {
            this.adController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so sensor reps cannot arrive while the screen is paused.
        this.motionTracker.stop(this.motionType);
        this.motionTracker.sensors.unregister(this);
        if (this.adController != null) {
            this.adController.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timers are cancelled only when the activity is really closing, so a screen that is
        // just hidden keeps its session clock running.
        if (isFinishing()) {
            this.mainTimer.cancel();
            this.tickTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adController != null) {
            this.adController.destroy();
        }
        EventTracker.track("SportSession.Finished", new TrackingParameter[0]);
        // Stops the delayed tracking post from firing after the activity is gone.
        this.handler.removeCallbacks(this.trackCoreRunnable);
        // A screen destroyed without finishing leaves no timer updating it.
        if (this.mainTimer != null) {
            this.mainTimer.cancel();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action-bar up arrow behaves the same as the back key.
        onBackPressed();
        return true;
    }

    @Override
    @SuppressLint({"NewApi"})
    public View makeView() {
        // Text views for doneTextSwitcher, centred, filling the switcher and in all
        // caps.
        TextView textView = new TextView(this);
        textView.setTextAppearance(getApplicationContext(), R.style.button_bar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setAllCaps(true);
        return textView;
    }

    /**
     * Sensor reps are dropped during the start countdown and whenever the subclass reports that
     * the session is not running.
     */
    @Override
    public final void onPushDetected() {
        if (this.isCountingDown) {
            return;
        }
        if (isSessionRunning()) {
            onRepCounted(2);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        int action = keyEvent.getAction();
        // swallow the menu key
        if (keyCode == KeyEvent.KEYCODE_MENU && (action == KeyEvent.ACTION_UP || action == KeyEvent.ACTION_DOWN)) {
            // Returning true for both press and release consumes the menu key before the base
            // class handles it.
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        EventTracker.track("SportSession.Started", new TrackingParameter[0]);
    }

    /**
     * Taps are dropped during the start countdown. Afterwards a tap counts when the session is not
     * running or when the motion type is PUSH_UP.
     */
    public void onCounterPressed(View view) {
        if (this.isCountingDown) {
            return;
        }
        if (!isSessionRunning() || this.motionType == ExerciseDefinitions.ExerciseType.PUSH_UP) {
            onRepCounted(1);
        }
    }

    protected void initData() {
        this.motionTracker = new ExerciseDefinitions(getApplicationContext());
        this.motionType = ((FacConfiguration) FacConfiguration.getInstance()).getMotionType();
        this.recordStore = SessionRepository.getInstance(getApplicationContext());
        this.inflater = LayoutInflater.from(getApplicationContext());
        this.startCount = 0;
        this.pausedFlag = false;
        this.cracksEnabled = true;
        SessionRepository sessionRepository = this.recordStore;
        String gamificationAppBranch = ((FacConfiguration) ProjectConfiguration.getInstance()).getGamificationAppBranch();
        // The record is the higher of the locally stored maximum and the gamification record for
        // this app branch. Example: local 15 and provider 25 give 25, so cracks stay on.
        this.maxCount = Math.max(sessionRepository.getMaxCount(), ContentProviderManager.getInstance(this).getGamificationRecord(gamificationAppBranch));
        // Below 20 there are not enough reps to walk through all crack stages in onRepCounted, so
        // cracks are switched off.
        if (this.maxCount < 20) {
            this.cracksEnabled = false;
        }
        this.calendar = Calendar.getInstance();
        // Wall-clock start of the screen, taken before the countdown. createSession uses it, not
        // the end of the countdown.
        this.startTime = System.currentTimeMillis();
        AppLogger.tag("dradatro").debug("initData");
    }

    /**
     * Needs the views found in onCreate and maxCount from initData.
     */
    protected void initViews() {
        this.recordText.setText(String.valueOf(this.maxCount));
        this.recordText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.recordDescText.setText(this.recordDescText.getText().toString().toUpperCase());
        this.recordDescText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.toGoText.setText(String.valueOf(this.toGoCount));
        this.toGoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.toGoDescText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.motivationText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.counterText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.subtextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.elapsedPauseText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        this.subtextSmallView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChaletComprime-CologneEight.otf"));
        // The small subtext starts with the plural form for a quantity of 10, in upper case.
        this.subtextSmallView.setText(getResources().getQuantityString(((FacConfiguration) ProjectConfiguration.getInstance()).getPluralsSportTypeStringId(), 10).toUpperCase());
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        this.doneTextSwitcher.setInAnimation(fadeIn);
        this.doneTextSwitcher.setOutAnimation(fadeOut);
        // With the factory set, makeView supplies the switcher's two text views, and the fade
        // animations apply when their text changes.
        this.doneTextSwitcher.setFactory(this);
    }

    /**
     * Restarts the sensors and the timing after a dialog, closing the dialog first when possible.
     * The session clock resumes if timerRunning is set; otherwise, if the start countdown was
     * still going, it resumes from countdownSeconds.
     */
    protected final void resetSession(DialogInterface dialogInterface) {
        this.motionTracker.start(this.motionType);
        this.motionTracker.sensors.register(this);
        // Dismissing a dialog whose window is already detached can throw IllegalArgumentException.
        // That case is ignored so the reset still completes.
        if (!isFinishing() && dialogInterface != null) {
            try {
                dialogInterface.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // A cancelled Timer or TimerTask cannot be scheduled again, so a new Timer and a new tick
        // task are made before anything is rescheduled.
        resetTimers();
        this.tickTask = new TimerTask() {
            @Override
            public final void run() {
                BaseCounterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (BaseCounterActivity.this.remainingSeconds == 1) {
                            BaseCounterActivity.this.onSessionFinished();
                            return;
                        }
                        BaseCounterActivity.this.remainingSeconds--;
                        BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.formatTime(BaseCounterActivity.this.remainingSeconds));
                        if (BaseCounterActivity.this.remainingSeconds == 5) {
                            EventBus.getDefault().post(new GetReadyEvent());
                        }
                        if (BaseCounterActivity.this.remainingSeconds <= 3) {
                            EventBus.getDefault().post(new PushSpeakEvent(BaseCounterActivity.this.remainingSeconds));
                        }
                    }
                });
            }
        };
        // The first tick comes one second after the reset, so the current second is not cut short.
        if (this.timerRunning) {
            this.mainTimer.scheduleAtFixedRate(this.tickTask, 1000L, 1000L);
            return;
        }
        // Only when the clock was not running; the countdown goes on from the value it had
        // reached.
        if (this.isCountingDown) {
            startCountdown(this.countdownSeconds, this.countdownListener);
        }
    }

    /**
     * The curve used by animateCount's evaluator; animateCount fixes it to Decelerator.
     */
    public enum Easing {
        Linear,
        Accelerator,
        Decelerator
    }

    ExerciseDefinitions.ExerciseType motionType;
    ExerciseDefinitions motionTracker;
    private MenuItem muteItem;
    private MenuItem volumeItem;
    private SeekBar volumeSeekBar;
    private MenuItem volumeUpItem;
    protected HorizontalScrollView setsScroll;
    protected LinearLayout setsLayout;
    protected TextView recordDescText;
    protected TextView toGoDescText;
    protected int pendingCount;
    protected boolean timerRunning;
    protected boolean pausedFlag;
    protected int startCount;
    protected int totalReps;
    protected int warmupCount;

    /**
     * Animates the counter between the values from and to over duration ms. When asTime is true,
     * endText is a number of seconds shown through formatTime once the animation ends. Otherwise
     * a positive endText is a string resource shown in upper case, and 0 or less leaves the final
     * count visible.
     */
    protected final void animateCount(final int from, final int to, final int endText, int duration, final boolean asTime) {
        // Fixed here, so only the Decelerator branch of the evaluator runs for this method.
        final Easing easing = Easing.Decelerator;
        this.animating = true;
        ValueAnimator valueAnimator = new ValueAnimator();
        // The values are strings because the evaluator parses them back to ints. It always
        // receives these two keyframe strings, never its own formatted output, so parsing works
        // even when asTime is set.
        valueAnimator.setObjectValues(String.valueOf(from), String.valueOf(to));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Writing the end value makes the text land exactly on to. It is replaced right
                // away when asTime is true or endText is positive.
                BaseCounterActivity.this.counterText.setText(String.valueOf(to));
                BaseCounterActivity.this.subtextSmallView.setText(BaseCounterActivity.this.getResources().getQuantityString(((FacConfiguration) ProjectConfiguration.getInstance()).getPluralsSportTypeStringId(), to).toUpperCase());
                if (asTime) {
                    BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.formatTime(endText));
                } else if (endText > 0) {
                    BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.getString(endText).toUpperCase());
                }
                BaseCounterActivity.this.animating = false;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                BaseCounterActivity.this.counterText.setText((CharSequence) animation.getAnimatedValue());
            }
        });
        // Maps the animation fraction to a whole count between from and to and returns it as text,
        // or as mm:ss when asTime is set.
        valueAnimator.setEvaluator(new TypeEvaluator() {
            @Override
            public final Object evaluate(float fraction, Object startValue, Object endValue) {
                int value;
                int start = Integer.parseInt(((CharSequence) startValue).toString());
                int end = Integer.parseInt(((CharSequence) endValue).toString());
                int distance = Math.abs(end - start);
                switch (easing) {
                    case Accelerator: {
                        // The step equals distance times fraction squared. Example: distance 20 at
                        // half the duration gives 100 / 20 = 5, so it starts slowly. A distance of
                        // 0 gives NaN, which the int cast turns into 0.
                        int step = (int) (Math.pow(distance * fraction, 2.0d) / distance);
                        if (start > end) {
                            value = start - step;
                            break;
                        }
                        value = step + start;
                        break;
                    }
                    case Decelerator:
                        // The step is sqrt(fraction) times the distance, so most of it is covered early.
                        // Example: from 0 to 20 at a quarter of the duration gives sqrt(5 * 20) =
                        // 10.
                        value = (int) (Math.sqrt(distance * fraction) * Math.sqrt(distance));
                        if (start > end) {
                            // Counting down takes the step from the start: 20 to 0 at a quarter
                            // of the duration shows 20 - 10 = 10 and reaches 0 at the end.
                            value = start - value;
                        } else {
                            value = start + value;
                        }
                        break;
                    default:
                        // Moves at an even rate: 0 to 20 at half the duration gives 10.
                        value = (int) (start + (distance * fraction));
                        break;
                }
                // Each frame becomes the text of counterText through the update listener.
                if (asTime) {
                    return BaseCounterActivity.this.formatTime(value);
                }
                return String.valueOf(value);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Switches the screen out of countdown look: it clears the remaining-sets background, changes
     * the main background and fades out any visible crack image.
     */
    @SuppressLint({"NewApi"})
    protected final void animateCounterReset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from API 16; older devices use the deprecated method that
            // does the same thing.
            this.setsRemainingText.setBackground(null);
        } else {
            this.setsRemainingText.setBackgroundDrawable(null);
        }
        this.setsRemainingText.setTextAppearance(getApplicationContext(), R.style.set_text_remaining);
        // Requires the main layout's background to be a TransitionDrawable, or this cast fails.
        TransitionDrawable transitionDrawable = (TransitionDrawable) this.mainLayout.getBackground();
        transitionDrawable.setCrossFadeEnabled(true);
        // The cross-fade runs backward while a session is running and forward otherwise, over 500
        // ms.
        if (isSessionRunning()) {
            transitionDrawable.reverseTransition(500);
        } else {
            transitionDrawable.startTransition(500);
        }
        if (this.crackImage.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator;
            // From API 11 the view's float alpha property is animated; older devices use
            // ImageView's int alpha from 255 to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                objectAnimator = ObjectAnimator.ofFloat(this.crackImage, "alpha", 1.0f, 0.0f);
            } else {
                objectAnimator = ObjectAnimator.ofInt(this.crackImage, "alpha", 255, 0);
            }
            objectAnimator.setDuration(1000L);
            objectAnimator.start();
            // After the one-second fade the image is removed from layout, so onRepCounted's case
            // 20 has to make it visible again.
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    BaseCounterActivity.this.crackImage.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pushup, menu);
        this.volumeItem = menu.findItem(R.id.menu_pushup_volume);
        this.muteItem = menu.findItem(R.id.menu_pushup_volume_mute);
        this.volumeUpItem = menu.findItem(R.id.menu_pushup_volume_up);
        this.volumeSeekBar = (SeekBar) this.volumeItem.getActionView().findViewById(R.id.actionbar_volume_volume);
        // The seek bar starts at the stored voice volume.
        this.volumeSeekBar.setProgress(VoiceFeedbackSettings.get().volume.get().intValue());
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is saved only when the user lets go of the bar, not at each change in
                // progress.
                VoiceFeedbackSettings.get().volume.set(Integer.valueOf(seekBar.getProgress()));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Only one of the two icons is made visible here, matching whether voice feedback is
        // currently on.
        if (VoiceFeedbackSettings.get().enabled.get().booleanValue()) {
            this.volumeUpItem.setVisible(true);
            this.volumeSeekBar.setEnabled(true);
        } else {
            this.muteItem.setVisible(true);
            this.volumeSeekBar.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The first tap on either icon opens the volume action view. Only a tap while it is
            // open changes the setting.
            case R.id.menu_pushup_volume_mute:
                // Tapping the mute icon while the view is open turns voice feedback on, enables
                // the bar and swaps to the volume-up icon.
                if (this.volumeItem.isActionViewExpanded()) {
                    VoiceFeedbackSettings.get().enabled.set(true);
                    this.volumeSeekBar.setEnabled(true);
                    this.muteItem.setVisible(false);
                    this.volumeUpItem.setVisible(true);
                    break;
                } else {
                    this.volumeItem.expandActionView();
                    break;
                }
            // The opposite of the mute case: voice feedback goes off and the mute icon comes back.
            case R.id.menu_pushup_volume_up:
                if (this.volumeItem.isActionViewExpanded()) {
                    VoiceFeedbackSettings.get().enabled.set(false);
                    this.volumeSeekBar.setEnabled(false);
                    this.muteItem.setVisible(true);
                    this.volumeUpItem.setVisible(false);
                    break;
                } else {
                    this.volumeItem.expandActionView();
                    break;
                }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns true when the rep is ignored and false when it changed the count. It is dropped when
     * count is already 0 in lowering mode, or within 500 ms of the last accepted rep.
     */
    @SuppressLint({"NewApi"})
    protected boolean onRepCounted(int source) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.count == 0 && !isAddMode()) {
            return true;
        }
        // ignore presses closer than 500 ms to the previous one
        if (this.lastPressTime > currentTimeMillis - 500L) {
            return true;
        }
        // Only accepted reps move the debounce window, so a burst of fast presses cannot keep
        // pushing it forward.
        this.lastPressTime = currentTimeMillis;
        if (isAddMode()) {
            this.count++;
        } else {
            this.count--;
        }
        if (this.counterText != null) {
            this.counterText.setText(String.valueOf(this.count));
        }
        // The unit text follows the plural rule for the new count.
        this.subtextSmallView.setText(getResources().getQuantityString(((FacConfiguration) ProjectConfiguration.getInstance()).getPluralsSportTypeStringId(), this.count).toUpperCase());
        // Voice feedback and the record countdown happen only while the session runs, so reps
        // outside it change just the displayed count.
        if (isSessionRunning()) {
            boolean feedbackSent = false;
            // The stage is picked by the reps still missing before maxCount is lowered. With a
            // record of 20: rep 1 shows stage 1, rep 6 stage 2, rep 11 stage 3, rep 14 a
            // motivation line, rep 16 stage 4 and rep 21 stage 5.
            if (this.cracksEnabled) {
                // crack stages follow the reps still missing to the record
                switch (this.maxCount) {
                    case 0:
                        this.crackImage.setImageResource(R.drawable.cracks_state_5);
                        EventBus.getDefault().post(new CrackSpeakEvent(5));
                        feedbackSent = true;
                        break;
                    case 5:
                        this.crackImage.setImageResource(R.drawable.cracks_state_4);
                        EventBus.getDefault().post(new CrackSpeakEvent(4));
                        feedbackSent = true;
                        break;
                    case 7:
                        // The random index ranges from 0 to 9, and rounding makes 0 and 9 half as
                        // likely as the others.
                        EventBus.getDefault().post(new PushMotivationEvent((int) Math.round(Math.random() * 9.0d)));
                        feedbackSent = true;
                        break;
                    case 10:
                        this.crackImage.setImageResource(R.drawable.cracks_state_3);
                        EventBus.getDefault().post(new CrackSpeakEvent(3));
                        feedbackSent = true;
                        break;
                    case 15:
                        this.crackImage.setImageResource(R.drawable.cracks_state_2);
                        EventBus.getDefault().post(new CrackSpeakEvent(2));
                        feedbackSent = true;
                        break;
                    // The first stage also brings back the crack image at 80% opacity (204 of 255
                    // on old devices), since animateCounterReset may have hidden it.
                    case 20:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            this.crackImage.setAlpha(0.8f);
                        } else {
                            this.crackImage.setAlpha(204);
                        }
                        this.crackImage.setVisibility(View.VISIBLE);
                        this.crackImage.setImageResource(R.drawable.cracks_state_1);
                        EventBus.getDefault().post(new CrackSpeakEvent(1));
                        feedbackSent = true;
                        break;
                    default:
                        break;
                }
            }
            // Reps that posted a crack or motivation event get no second sound.
            if (!feedbackSent) {
                // Every nonzero multiple of 10 is spoken aloud, for example 10, 20, 30; any other
                // rep posts only a button-sound event.
                if (this.count % 10 == 0 && this.count != 0) {
                    EventBus.getDefault().post(new PushSpeakEvent(this.count));
                } else {
                    EventBus.getDefault().post(new PushButtonEvent());
                }
            }
            // Lowered after the switch, so the stage matches the value before this rep.
            this.maxCount--;
        }
        return false;
    }

    /**
     * A stage day id is set only when stageDayId > 0. The id returned by insert becomes the
     * internal session id, and the session becomes the current one.
     */
    protected final Session createSession(TrainingTypes.SessionKind sessionKind, int stageDayId) {
        Session session = new Session();
        if (stageDayId > 0) {
            session.setStageDayId(stageDayId);
        }
        session.setType(sessionKind);
        session.setStartTime(this.startTime);
        session.setUserId(AppContext.get().user.getId().longValue());
        session.setSportType(((FacConfiguration) ProjectConfiguration.getInstance()).getSportType());
        session.setInternalSessionId(this.recordStore.insert(session));
        AppSessionHolder.getInstance().session = session;
        return session;
    }

    /**
     * Gates rep counting: set by showPrepareText and cleared only by endCountdown.
     */
    boolean isCountingDown = false;
    /**
     * Seconds left on the session clock, lowered by the tick task; reaching 1 at a tick ends the
     * session.
     */
    protected int remainingSeconds;
    /**
     * Runs endCountdown on the UI thread when the start countdown reaches 0. The countdown already
     * calls it from the UI thread, so runOnUiThread runs it at once.
     */
    private TickCallback countdownListener = new TickCallback() {
        @Override
        public final void onTick() {
            BaseCounterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BaseCounterActivity.this.endCountdown();
                }
            });
        }
    };

    /**
     * Must come before startCountdown so that reps made while preparing are ignored.
     */
    protected void showPrepareText() {
        this.isCountingDown = true;
        this.subtextView.setVisibility(View.VISIBLE);
        this.subtextView.setText(getString(R.string.prepare).toUpperCase());
    }

    /**
     * Subclasses that override this should call it, or reps stay blocked.
     */
    protected void endCountdown() {
        this.isCountingDown = false;
    }

    protected abstract View inflateContentView();

    /**
     * Like the timer part of resetSession, but it does not schedule the new tick task; the caller
     * has to schedule it on mainTimer.
     */
    protected final void restartTimer() {
        resetTimers();
        this.tickTask = new TimerTask() {
            @Override
            public final void run() {
                BaseCounterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (BaseCounterActivity.this.remainingSeconds == 1) {
                            BaseCounterActivity.this.onSessionFinished();
                            return;
                        }
                        BaseCounterActivity.this.remainingSeconds--;
                        BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.formatTime(BaseCounterActivity.this.remainingSeconds));
                        if (BaseCounterActivity.this.remainingSeconds == 5) {
                            EventBus.getDefault().post(new GetReadyEvent());
                        }
                        if (BaseCounterActivity.this.remainingSeconds <= 3) {
                            EventBus.getDefault().post(new PushSpeakEvent(BaseCounterActivity.this.remainingSeconds));
                        }
                    }
                });
            }
        };
    }

    /**
     * Leaves a fresh, empty mainTimer. The old tick task is cancelled but stays in the field until
     * the caller replaces it.
     */
    protected final void resetTimers() {
        if (this.mainTimer != null) {
            this.mainTimer.cancel();
        }
        this.mainTimer = new Timer();
        if (this.tickTask != null) {
            this.tickTask.cancel();
        }
    }

    /**
     * Uses the shared calendar, so it must run on the UI thread after initData.
     */
    protected final String formatTime(int seconds) {
        // The lenient calendar rolls minutes above 59 into the hour, which the pattern does not
        // show, so the text covers 00:00 to 59:59. Example: 125 gives minute 2 and second 5, shown
        // as 02:05.
        this.calendar.set(0, 0, 0, 0, seconds / 60, seconds % 60);
        return String.format("%tM:%tS", this.calendar, this.calendar);
    }

    /**
     * Fires at once and then every second, showing seconds, seconds-1 … 0. At 0 it runs the reset
     * animation and the callback, then stops. Example: seconds = 5 ends about 5 s after the start.
     */
    private void startCountdown(int seconds, final TickCallback tickCallback) {
        this.countdownActive = true;
        // Saved in the field so resetSession can start again from the current value.
        this.countdownSeconds = seconds;
        this.countdownTask = new TimerTask() {
            @Override
            public final void run() {
                BaseCounterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        BaseCounterActivity.this.counterText.setText(BaseCounterActivity.this.formatTime(BaseCounterActivity.this.countdownSeconds));
                        // The 0 tick ends the countdown before any speech, so only 3, 2 and 1 are
                        // spoken.
                        if (BaseCounterActivity.this.countdownSeconds == 0) {
                            BaseCounterActivity.this.animateCounterReset();
                            tickCallback.onTick();
                            BaseCounterActivity.this.countdownActive = false;
                            // Inside the Runnable this calls the enclosing TimerTask's cancel. The
                            // Timer is cancelled next so its thread ends.
                            cancel();
                            BaseCounterActivity.this.countdownTimer.cancel();
                            return;
                        }
                        if (BaseCounterActivity.this.countdownSeconds == 5) {
                            EventBus.getDefault().post(new GetReadyEvent());
                        }
                        if (BaseCounterActivity.this.countdownSeconds <= 3) {
                            EventBus.getDefault().post(new PushSpeakEvent(BaseCounterActivity.this.countdownSeconds));
                        }
                        // Lowered after display, so the value shown is the one checked by the
                        // speech rules above.
                        BaseCounterActivity.this.countdownSeconds--;
                    }
                });
            }
        };
        this.countdownTimer = new Timer();
        // Zero delay shows the starting value at once; each later value follows one second apart.
        this.countdownTimer.scheduleAtFixedRate(this.countdownTask, 0L, 1000L);
    }

    /**
     * A pause arrow sized to its image, with 4 dp of margin on each side converted to pixels, for
     * a horizontal LinearLayout.
     */
    protected final ImageView createPauseArrow() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.arrow_pause);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DeviceInfo.dpToPx(this, 4.0f);
        layoutParams.rightMargin = DeviceInfo.dpToPx(this, 4.0f);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Called once when the start countdown reaches 0, after animateCounterReset.
     */
    interface TickCallback {
        void onTick();
    }

    /**
     * True makes each rep raise count; false lowers it and stops at 0.
     */
    protected abstract boolean isAddMode();

    /**
     * Called by the tick task when a tick finds remainingSeconds at 1.
     */
    protected abstract void onSessionFinished();

    /**
     * Decides whether sensor reps count, whether voice feedback and record tracking run, and the
     * direction of the background transition.
     */
    protected abstract boolean isSessionRunning();
}
