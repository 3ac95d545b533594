package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.pushup.data.Session;
import com.dradatro.android.squats.pro.R;

/**
 * The counting screen: after the countdown a free session counts up from 0, from the counter (a
 * tap anywhere on the screen) or the motion sensor, until the done button stores the session and
 * closes the screen. A free session has no target, so the "To go" part is hidden.
 */
public class CounterActivity extends BaseCounterActivity {

    @Override
    protected View inflateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_counter, null);
        this.setsRemainingText = (TextView) view.findViewById(R.id.push_up_txt_sets_remaining);
        this.adContainer = view.findViewById(R.id.push_up_fl_ad);
        view.findViewById(R.id.push_up_ll_button_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                onSessionFinished();
            }
        });
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.doneTextSwitcher.setCurrentText(getString(R.string.counter_done));
        this.toGoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void endCountdown() {
        super.endCountdown();
        this.subtextView.setVisibility(View.GONE);
        this.counterText.setText(String.valueOf(this.count));
    }

    @Override
    protected boolean isAddMode() {
        return true;
    }

    @Override
    protected boolean isSessionRunning() {
        return !this.isCountingDown;
    }

    @Override
    protected void onSessionFinished() {
        Session session = createSession(TrainingTypes.SessionKind.FREE, 0);
        session.setPushupsRecord(this.count);
        this.recordStore.update(session);
        finish();
    }
}
